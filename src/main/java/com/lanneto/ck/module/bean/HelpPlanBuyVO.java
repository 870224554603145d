/*
 * Carries a purchase request for a 互助计划: the plan type, payment platform, password, an optional
 * red packet id with its deduction, the purchase amount and the user. It extends
 * BaseInputMessageVo and also declares Serializable with its own serialVersionUID. All values are
 * Strings.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 互助计划请求对象
 * 
 *
 */
public class HelpPlanBuyVO extends BaseInputMessageVo implements Serializable {
	private static final long serialVersionUID = 3154743194740681801L;
	private String helpType;// 互助计划类型
	private String payType;// 支付平台 1连连钱包 4连连快捷
	private String payPwd;// 密码
	/**
	 * redId and redAmount are separate Strings, so nothing here ties the deduction to the packet
	 * or checks it against mutualAmount.
	 */
	private String redId;// 使用的红包ID
	private String redAmount;// 使用红包抵扣金额
	private String mutualAmount;// 购买的金额
	private String userId;// 用户的ID

	public String getHelpType() {
		return helpType;
	}

	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayPwd() {
		return payPwd;
	}

	public void setPayPwd(String payPwd) {
		this.payPwd = payPwd;
	}

	public String getRedId() {
		return redId;
	}

	public void setRedId(String redId) {
		this.redId = redId;
	}

	public String getRedAmount() {
		return redAmount;
	}

	public void setRedAmount(String redAmount) {
		this.redAmount = redAmount;
	}

	public String getMutualAmount() {
		return mutualAmount;
	}

	public void setMutualAmount(String mutualAmount) {
		this.mutualAmount = mutualAmount;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
