/*
 * Carries the reply for a gold-coin action on top of the common MessageResultVo result fields:
 * share text, link and callback, plus coin and voucher figures. All fields except op_num are
 * Strings. op_num is a primitive int, so it reads 0 until set.
 */
package com.lanneto.ck.module.bean;

/**
 * 摇金币返回对象
 * 
 *
 */
public class GoldCoinResponseVo extends MessageResultVo {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 分享文字
	 */
	private String share_desc;

	/**
	 * 分享链接
	 */
	private String share_link;

	/**
	 * 分享回调地址
	 */
	private String share_callback;
	
	/**
	 * 加金币类型  0:投资加金币 2:注册成功   3:邀请注册成功
	 */
	private int op_num;
	/**
	 *  0:充值金币 1:摇一摇金币  2:抽大奖金币  3:分享金币  4:邀请登录金币  5:兑换商品金币
	 */
	private String shakeType;
	/**
	 * Money and counts in these fields are Strings, so any number formatting is decided by whoever
	 * fills the object.
	 */
	private String voucher_money;
	private String userId;
	private String shake_remaining_number;
	private String coin_num;
	/**
	 * These accessors only store and return values, with no checks or conversions.
	 */
	public String getShare_desc() {
		return share_desc;
	}
	public void setShare_desc(String share_desc) {
		this.share_desc = share_desc;
	}
	public String getShare_link() {
		return share_link;
	}
	public void setShare_link(String share_link) {
		this.share_link = share_link;
	}
	public String getShare_callback() {
		return share_callback;
	}
	public void setShare_callback(String share_callback) {
		this.share_callback = share_callback;
	}
	public int getOp_num() {
		return op_num;
	}
	public void setOp_num(int op_num) {
		this.op_num = op_num;
	}
	public String getShakeType() {
		return shakeType;
	}
	public void setShakeType(String shakeType) {
		this.shakeType = shakeType;
	}
	public String getVoucher_money() {
		return voucher_money;
	}
	public void setVoucher_money(String voucher_money) {
		this.voucher_money = voucher_money;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getShake_remaining_number() {
		return shake_remaining_number;
	}
	public void setShake_remaining_number(String shake_remaining_number) {
		this.shake_remaining_number = shake_remaining_number;
	}
	public String getCoin_num() {
		return coin_num;
	}
	public void setCoin_num(String coin_num) {
		this.coin_num = coin_num;
	}
	
	
}
