/*
 * Carries a request to switch automatic transfer into the 零钱宝 on or off and to set the amount to
 * keep in reserve. All three values are Strings.
 */
package com.lanneto.ck.module.bean;

/**
 * 开启和关闭、设置自动转入零钱宝数据
 *
 *
 */
public class HQBAutoIntoInputVO extends BaseInputMessageVo{
private String userId;
private String autoReservedAmount;
private String autoChargeInto;
public String getUserId() {
	return userId;
}
public void setUserId(String userId) {
	this.userId = userId;
}
public String getAutoReservedAmount() {
	return autoReservedAmount;
}
public void setAutoReservedAmount(String autoReservedAmount) {
	this.autoReservedAmount = autoReservedAmount;
}
public String getAutoChargeInto() {
	return autoChargeInto;
}
public void setAutoChargeInto(String autoChargeInto) {
	this.autoChargeInto = autoChargeInto;
}

}
