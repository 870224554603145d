/*
 * Response reporting two counts as text, coin_num and shake_remaining_number, on top of the result
 * fields inherited from MessageResultVo.
 */
package com.lanneto.ck.module.bean;

public class CoinTotalNumResponseVo extends MessageResultVo {
	private String coin_num; // 玩摇币数量
	private String shake_remaining_number;// 红包剩余数量
	public CoinTotalNumResponseVo() {
	}

	/**
	 * Fills only the inherited resultcode and reason; both counts stay null until their setters
	 * run.
	 */
	public CoinTotalNumResponseVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public String getCoin_num() {
		return coin_num;
	}

	public void setCoin_num(String coin_num) {
		this.coin_num = coin_num;
	}

	public String getShake_remaining_number() {
		return shake_remaining_number;
	}

	public void setShake_remaining_number(String shake_remaining_number) {
		this.shake_remaining_number = shake_remaining_number;
	}

}
