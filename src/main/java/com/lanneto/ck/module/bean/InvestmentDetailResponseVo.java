/*
 * Holds one investment contract row as id, money, product and status fields. It orders rows by
 * lr_id_transient, so sorting a list puts the largest id first.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class InvestmentDetailResponseVo implements Serializable,Comparable<InvestmentDetailResponseVo> {


	private static final long serialVersionUID = 1L;

	private Integer dp_id;

	/**
	 * The only field compareTo reads. Collections.sort or a sorted collection fails on any row
	 * where it is null.
	 */
	private Integer lr_id_transient;

	private String dp_product_name;

	private String interest_date;

	/**
	 * Money amounts are kept as text, so totals need parsing first.
	 */
	private String investment_money;

	private String product_alias_name;

	private String product_alias_term;

	private String reday_money;

	private String wait_money;

	//用于标注当前合同状态  1|2|3 （当前|历史|取消）
	private String dp_status;

	/**
	 * Stored as given; the class does not check its form.
	 */
	private String contract_url;

	private String product_revenue;//投资回报

	public String getDp_status() {
		return dp_status;
	}

	public void setDp_status(String dp_status) {
		this.dp_status = dp_status;
	}

	public Integer getDp_id() {
		return dp_id;
	}

	public void setDp_id(Integer dp_id) {
		this.dp_id = dp_id;
	}

	public String getDp_product_name() {
		return dp_product_name;
	}

	public void setDp_product_name(String dp_product_name) {
		this.dp_product_name = dp_product_name;
	}

	public String getInterest_date() {
		return interest_date;
	}

	public void setInterest_date(String interest_date) {
		this.interest_date = interest_date;
	}

	public String getInvestment_money() {
		return investment_money;
	}

	public void setInvestment_money(String investment_money) {
		this.investment_money = investment_money;
	}

	public String getReday_money() {
		return reday_money;
	}

	public void setReday_money(String reday_money) {
		this.reday_money = reday_money;
	}

	public String getWait_money() {
		return wait_money;
	}

	public void setWait_money(String wait_money) {
		this.wait_money = wait_money;
	}

	public String getProduct_alias_name() {
		return product_alias_name;
	}

	public void setProduct_alias_name(String product_alias_name) {
		this.product_alias_name = product_alias_name;
	}

	public String getProduct_alias_term() {
		return product_alias_term;
	}

	public void setProduct_alias_term(String product_alias_term) {
		this.product_alias_term = product_alias_term;
	}

	public String getContract_url() {
		return contract_url;
	}

	public void setContract_url(String contract_url) {
		this.contract_url = contract_url;
	}

	public Integer getLr_id_transient() {
		return lr_id_transient;
	}

	public void setLr_id_transient(Integer lr_id_transient) {
		this.lr_id_transient = lr_id_transient;
	}

	public String getProduct_revenue() {
		return product_revenue;
	}

	public void setProduct_revenue(String product_revenue) {
		this.product_revenue = product_revenue;
	}

	/**
	 * Compares another's id with this one's, which reverses natural order. With this at 5 and
	 * another at 9, 9.compareTo(5) is positive, so this sorts after another and larger ids come
	 * first. Equal ids return 0. Both lr_id_transient values must be non-null, or intValue()
	 * throws NullPointerException. Only lr_id_transient is compared, so rows with equal ids but
	 * different other fields count as equal for sorting.
	 */
	@Override
	public int compareTo(InvestmentDetailResponseVo another) {
		int ret = 0;
		if(this.getLr_id_transient().intValue() != another.getLr_id_transient().intValue()){
			ret = another.getLr_id_transient().compareTo(this.getLr_id_transient());
		}
		return ret;
	}
}
