/*
 * One insurance coverage line: coverage name, sum insured (value) and premium. All are strings, so
 * any arithmetic on the amounts must parse them first.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 险种明细
 */
public class RistItem implements Serializable {

	/**
	 * Fixed serial version for Java serialization.
	 */
	private static final long serialVersionUID = 1L;

	/** 险种名称 */
	private String name;

	/** 保额 */
	private String value;

	/** 保费 */
	private String premium;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPremium() {
		return premium;
	}

	public void setPremium(String premium) {
		this.premium = premium;
	}

}
