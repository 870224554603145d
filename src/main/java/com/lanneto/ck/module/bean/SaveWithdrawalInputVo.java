/*
 * Withdrawal request built on BaseInputMessageVo. It holds the user ID and amount, a credential to
 * authorise the withdrawal, and the province, city and branch of the receiving bank. pay_type
 * decides how payPassword is read: "0" means it holds the payment password, "1" means an SMS code.
 */
package com.lanneto.ck.module.bean;

/**
 * 提现请求实体类
 */
public class SaveWithdrawalInputVo extends BaseInputMessageVo {

	/** 用户ID */
	private String userId;

	/** 金额 */
	private String amount;

	/** 支付方式 0:支付密码 1:短信验证码 */
	private String pay_type;

	/** 支付密码或验证码 */
	private String payPassword;

	/** 开户行省份编码 */
	private String provinceCode;

	/** 开户行城市编码 */
	private String cityCode;

	/** 开户支行 */
	private String openedBranchName;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	/**
	 * The same field carries either credential depending on pay_type, so a caller switching modes
	 * must update both fields together.
	 */
	public String getPayPassword() {
		return payPassword;
	}

	public void setPayPassword(String payPassword) {
		this.payPassword = payPassword;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getOpenedBranchName() {
		return openedBranchName;
	}

	public void setOpenedBranchName(String openedBranchName) {
		this.openedBranchName = openedBranchName;
	}

}
