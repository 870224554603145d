/*
 * Result of saving a recharge: order number, callback address, verification status, reserved
 * mobile number and receiving account name, plus lender_id, sdkSign and a nested YiLianRepVo.
 * toString serializes the whole object with fastjson, so any printed form includes each value
 * reachable through the getters, nested object included.
 */
package com.lanneto.ck.module.bean;

import com.alibaba.fastjson.JSON;

public class SaveRechargeResponseVo extends MessageResultVo {
	private String orderNo;  //返回的订单号
	private String callBackUrl; //回调地址
	/**
	 * The property is atCstatus with an upper-case C, unlike atcStatus in RechargeAtcInfo, so the
	 * two classes expose the status under different names.
	 */
	private String  atCstatus;  //实名状态：10：UnActive ；20：Actived
	private String  bankReservedMobile;  //银行预留移动电话号码
	private String  receiveAccountName;  //接收账户姓名
	//易联相关字段
	private String lender_id;
	private String sdkSign;
	private YiLianRepVo yiLianRepVo;

	public YiLianRepVo getYiLianRepVo() {
		return yiLianRepVo;
	}

	public void setYiLianRepVo(YiLianRepVo yiLianRepVo) {
		this.yiLianRepVo = yiLianRepVo;
	}

	public String getSdkSign() {
		return sdkSign;
	}

	public void setSdkSign(String sdkSign) {
		this.sdkSign = sdkSign;
	}

	public String getLender_id() {
		return lender_id;
	}

	public void setLender_id(String lender_id) {
		this.lender_id = lender_id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getCallBackUrl() {
		return callBackUrl;
	}

	public void setCallBackUrl(String callBackUrl) {
		this.callBackUrl = callBackUrl;
	}

	public String getAtCstatus() {
		return atCstatus;
	}

	public void setAtCstatus(String atCstatus) {
		this.atCstatus = atCstatus;
	}

	public String getBankReservedMobile() {
		return bankReservedMobile;
	}

	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}

	public String getReceiveAccountName() {
		return receiveAccountName;
	}

	public void setReceiveAccountName(String receiveAccountName) {
		this.receiveAccountName = receiveAccountName;
	}
	
	@Override
	public String toString(){
		// This writes text in one step, unlike the toJSON(...).toString() in
		// ProductEntryMobileResponseVo. By default, fastjson's toJSONString leaves out fields that
		// are null, so unset values do not appear.
		return JSON.toJSONString(this);
	}
}
