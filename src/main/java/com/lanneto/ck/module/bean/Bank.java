/*
 * Pairs a bank name with its number. There are no setters, so both values are fixed when the
 * object is constructed.
 */
package com.lanneto.ck.module.bean;

/**
 * 银行（名称、联行号）
 */
public class Bank {

	/** 银行名称 */
	private String name;

	/** 联行号 */
	private String no;

	public Bank(String name, String no) {
		this.name = name;
		this.no = no;
	}

	public String getName() {
		return name;
	}

	public String getNo() {
		return no;
	}

}
