/*
 * Carries the reply after a successful exchange: a coin count and the current ap count. Both are
 * Integers that remain null until set.
 */
package com.lanneto.ck.module.bean;

/**
 * 兑换成功返回对象
 * 
 *
 */
public class GoldExchangeGoodsResponseVo extends MessageResultVo {

	private Integer coin_num;

	private Integer current_ap_num;

	public Integer getCoin_num() {
		return coin_num;
	}

	public void setCoin_num(Integer coin_num) {
		this.coin_num = coin_num;
	}

	public Integer getCurrent_ap_num() {
		return current_ap_num;
	}

	public void setCurrent_ap_num(Integer current_ap_num) {
		this.current_ap_num = current_ap_num;
	}	
}
