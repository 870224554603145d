/*
 * Carries a request to exchange gold coins for a product. It names the user, the activity and the
 * recharge product.
 */
package com.lanneto.ck.module.bean;

/**
 * 金币兑换流量输入对象
 * 
 *
 */
public class GoldExchangeGoodsInputVo extends BaseInputMessageVo {
	
	private String userId;
	//活动ID
	private Integer act_id;
	//充值流量ID
	private Integer ap_id;
	
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	public Integer getAct_id() {
		return act_id;
	}
	public void setAct_id(Integer act_id) {
		this.act_id = act_id;
	}
	public Integer getAp_id() {
		return ap_id;
	}
	public void setAp_id(Integer ap_id) {
		this.ap_id = ap_id;
	}
	
	
}
