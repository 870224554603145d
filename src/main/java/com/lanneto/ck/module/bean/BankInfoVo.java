/*
 * Serializable holder for a bank's code and name, both kept as strings.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 银行信息
 */
public class BankInfoVo implements Serializable {

	/**
	 * Serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 银行编码 */
	private String bankCode;

	/** 银行名称 */
	private String bankName;

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

}
