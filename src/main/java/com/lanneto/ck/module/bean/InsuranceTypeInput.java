/*
 * Carries one insurance item as input parameters: its identity, selection flags and money amounts.
 * All are Strings behind plain accessors, with no checks or arithmetic.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 险种参数类
 */
public class InsuranceTypeInput  implements Serializable {

	private String id;// item id
	private String name;//item name
	private String isSelect;//是否选中 0：未选中 1:选中
	private String isForce;//交强险 1:交强险 0商业险
	/**
	 * Amounts are kept as text, so any total must parse them first. A null or non-numeric value
	 * would make that parsing fail.
	 */
	private String insuerAmount;//保额
	private String insuerFee;//保费
	/**
	 * This one field mixes snake_case with a capital letter. Its accessors, getNo_deductible_Price
	 * and setNo_deductible_Price, copy that spelling exactly.
	 */
	private String no_deductible_Price;//不计免赔价格
	/**
	 * Nothing here computes this value from insuerFee and no_deductible_Price. A caller must set
	 * it directly, and it can disagree with those two fields.
	 */
	private String insuerPrice;//险种含不计免赔的价格
	private String noDeductibleSelect;//	N	1：选中

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsForce() {
		return isForce;
	}

	public void setIsForce(String isForce) {
		this.isForce = isForce;
	}

	public String getInsuerAmount() {
		return insuerAmount;
	}

	public void setInsuerAmount(String insuerAmount) {
		this.insuerAmount = insuerAmount;
	}

	public String getInsuerFee() {
		return insuerFee;
	}

	public void setInsuerFee(String insuerFee) {
		this.insuerFee = insuerFee;
	}

	public String getInsuerPrice() {
		return insuerPrice;
	}

	public void setInsuerPrice(String insuerPrice) {
		this.insuerPrice = insuerPrice;
	}

	public String getNo_deductible_Price() {
		return no_deductible_Price;
	}

	public void setNo_deductible_Price(String no_deductible_Price) {
		this.no_deductible_Price = no_deductible_Price;
	}

	public String getIsSelect() {
		return isSelect;
	}

	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}

	public String getNoDeductibleSelect() {
		return noDeductibleSelect;
	}

	public void setNoDeductibleSelect(String noDeductibleSelect) {
		this.noDeductibleSelect = noDeductibleSelect;
	}
}
