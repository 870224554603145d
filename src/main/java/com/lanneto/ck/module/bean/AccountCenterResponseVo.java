package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * ClassName: AccountCenterResponseVo
 * Function:账户中心响应实体类
 */
public class AccountCenterResponseVo extends MessageResultVo{
	/**
	 * Keep this value fixed so instances serialized before a field change can still be read.
	 */
	private static final long serialVersionUID = -8152681592927683236L;
	/**
	 * A static, non-final field, so any code can reassign it for every instance.
	 */
	public static String simpleName = "AccountCenterResponseVo";
	/**
	 * 累计投资金额
	 */
	private String summaryInvesting;
	/**
	 * 可用余额
	 */
	private String nonFixedAmount;
	/**
	 * 预计每月收益
	 */
	private String monthlyInterest;
	/**
	 * 冻结金额
	 */
	private String amountFrozenInfo;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 绑定返回的用户认证状态:0待找回密码 2认证失败 - 待修改信息类型 4已认证 5认证中
	 */
	private String atCstatus;
	/**
	 * 提现状态 0：正常，1：暂停提现
	 */
	private String use_status;
	/**
	 * 再次绑卡状态 0：不可再次绑定，1：可再次绑定
	 */
	private String bank_atc_status;
	/**
	 * 暂停提现描述
	 */
	private String tx_reason;
	/**
	 * 银行图片地址
	 */
	private String bankImgUrl;
	/**
	 * 绑定银行卡号
	 */
	private String bankCard;
	/**
	 * 身份证号
	 */
	private String cardId;
	/**
	 * 真实姓名
	 */
	private String realName;
	/**
	 * 是否设置交易密码
	 */
	private String isPayPwd;
	/**
	 * 注册的手机号
	 */
	private String mobilePhone;
	/**
	 * 银行名称
	 */
	private String bankName;
	/**
	 * 城市信息是否必输:0不需要,大于0表示需要
	 */
	private String isNeedCity;
	/**
	 * 尊享标识 0：非尊享，1：尊享
	 */
	private String is_vip;
	/**
	 * 昨日收益
	 */
	private String yesterdayInterest;
	/**
	 * 资金账户总金额
	 */
	private String fa_total_amount;
	/**
	 * 资金可用余额
	 */
	private String fa_available_balance;
	/**
	 * 资金账户用户id
	 */
	private String clipUserId;
	/**
	 * 资金中心累计收益
	 */
	private String fa_total_collect;
	/**
	 * 已收本息
	 */
	private String receivedPrincipal;
	/**
	 * 累计投资
	 */
	private String cumulative;
	/**
	 * 待收本息
	 */
	private String unReceivedInterest;
	/**
	 * 顶部问候提示语
	 */
	private String greetingTip;
	/**
	 * 是否含有站内消息
	 */
	private String hasMessage;
	/**
	 * 开户相关参数--银行预留手机号
	 */
	private String bankReservedMobile;
	/**
	 * 是否需要银行名称
	 */
	private String isNeedBankName;
	/**
	 * 当前用户的类型为企业时必传
	 */
	private String typeCompanyPay;
	/**
	 * 银行卡集合
	 */
	private List<BankInfoVo> bankInfos;

	/**
	 * Carried as a string with no documented meaning or format.
	 */
	private String score;

	public String getSummaryInvesting() {
		return summaryInvesting;
	}


	public void setSummaryInvesting(String summaryInvesting) {
		this.summaryInvesting = summaryInvesting;
	}


	public String getNonFixedAmount() {
		return nonFixedAmount;
	}


	public void setNonFixedAmount(String nonFixedAmount) {
		this.nonFixedAmount = nonFixedAmount;
	}


	public String getMonthlyInterest() {
		return monthlyInterest;
	}


	public void setMonthlyInterest(String monthlyInterest) {
		this.monthlyInterest = monthlyInterest;
	}


	public String getAmountFrozenInfo() {
		return amountFrozenInfo;
	}


	public void setAmountFrozenInfo(String amountFrozenInfo) {
		this.amountFrozenInfo = amountFrozenInfo;
	}


	public String getUserId() {
		return userId;
	}


	public void setUserId(String userId) {
		this.userId = userId;
	}


	public String getAtCstatus() {
		return atCstatus;
	}


	public void setAtCstatus(String atCstatus) {
		this.atCstatus = atCstatus;
	}


	public String getBankImgUrl() {
		return bankImgUrl;
	}


	public void setBankImgUrl(String bankImgUrl) {
		this.bankImgUrl = bankImgUrl;
	}


	public String getBankCard() {
		return bankCard;
	}


	public void setBankCard(String bankCard) {
		this.bankCard = bankCard;
	}


	public String getCardId() {
		return cardId;
	}


	public void setCardId(String cardId) {
		this.cardId = cardId;
	}


	public String getRealName() {
		return realName;
	}


	public void setRealName(String realName) {
		this.realName = realName;
	}


	public String getIsPayPwd() {
		return isPayPwd;
	}


	public void setIsPayPwd(String isPayPwd) {
		this.isPayPwd = isPayPwd;
	}


	public String getMobilePhone() {
		return mobilePhone;
	}


	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}


	public String getBankName() {
		return bankName;
	}


	public void setBankName(String bankName) {
		this.bankName = bankName;
	}


	public String getIsNeedCity() {
		return isNeedCity;
	}

	public void setIsNeedCity(String isNeedCity) {
		this.isNeedCity = isNeedCity;
	}

	public String getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(String is_vip) {
		this.is_vip = is_vip;
	}

	public String getYesterdayInterest() {
		return yesterdayInterest;
	}

	public void setYesterdayInterest(String yesterdayInterest) {
		this.yesterdayInterest = yesterdayInterest;
	}

	public String getFa_total_amount() {
		return fa_total_amount;
	}

	public void setFa_total_amount(String fa_total_amount) {
		this.fa_total_amount = fa_total_amount;
	}

	public String getFa_available_balance() {
		return fa_available_balance;
	}

	public void setFa_available_balance(String fa_available_balance) {
		this.fa_available_balance = fa_available_balance;
	}

	public String getClipUserId() {
		return clipUserId;
	}

	public void setClipUserId(String clipUserId) {
		this.clipUserId = clipUserId;
	}

	public String getFa_total_collect() {
		return fa_total_collect;
	}

	public void setFa_total_collect(String fa_total_collect) {
		this.fa_total_collect = fa_total_collect;
	}

	public String getReceivedPrincipal() {
		return receivedPrincipal;
	}

	public void setReceivedPrincipal(String receivedPrincipal) {
		this.receivedPrincipal = receivedPrincipal;
	}

	public String getCumulative() {
		return cumulative;
	}

	public void setCumulative(String cumulative) {
		this.cumulative = cumulative;
	}

	public String getUnReceivedInterest() {
		return unReceivedInterest;
	}

	public void setUnReceivedInterest(String unReceivedInterest) {
		this.unReceivedInterest = unReceivedInterest;
	}

	public String getGreetingTip() {
		return greetingTip;
	}

	public void setGreetingTip(String greetingTip) {
		this.greetingTip = greetingTip;
	}

	public String getHasMessage() {
		return hasMessage;
	}

	public void setHasMessage(String hasMessage) {
		this.hasMessage = hasMessage;
	}

	public String getBankReservedMobile() {
		return bankReservedMobile;
	}

	public void setBankReservedMobile(String bankReservedMobile) {
		this.bankReservedMobile = bankReservedMobile;
	}

	public String getIsNeedBankName() {
		return isNeedBankName;
	}

	public void setIsNeedBankName(String isNeedBankName) {
		this.isNeedBankName = isNeedBankName;
	}

	public String getTypeCompanyPay() {
		return typeCompanyPay;
	}

	public void setTypeCompanyPay(String typeCompanyPay) {
		this.typeCompanyPay = typeCompanyPay;
	}

	public List<BankInfoVo> getBankInfos() {
		return bankInfos;
	}

	public void setBankInfos(List<BankInfoVo> bankInfos) {
		this.bankInfos = bankInfos;
	}

	public String getUse_status() {
		return use_status;
	}

	public void setUse_status(String use_status) {
		this.use_status = use_status;
	}

	public String getBank_atc_status() {
		return bank_atc_status;
	}

	public void setBank_atc_status(String bank_atc_status) {
		this.bank_atc_status = bank_atc_status;
	}

	public String getTx_reason() {
		return tx_reason;
	}

	public void setTx_reason(String tx_reason) {
		this.tx_reason = tx_reason;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
