/*
 * Plain holder of an int type and three order strings, all public fields with no checks.
 */
package com.lanneto.ck.module.bean;

public class PwdPayDialogInfo {
	public int type;
	public String orderInfoTitle;
	public String orderMoney;
	public String orderTel;
}
