/*
 * Summarises one insurance order as seven String fields with plain accessors. Unlike the
 * Serializable beans beside it, this class implements no interface, so standard Java object
 * serialization cannot write it.
 */
package com.lanneto.ck.module.bean;

public class InsureOrderSimpleResponse {

	private String policyNo; //	保单号
	private String io_id_transient;	//  订单号
	private String in_p_type; //保险种类1:车险 2:航空险 3:健康险 4:意外险 5:历程险
	private String in_p_name;//	保险产品名称
	/**
	 * The fallback rule described here is not applied by this class. Whatever value a caller
	 * stores is returned unchanged.
	 */
	private String invalid_time;		//保单截至时间，如果没有截至时间也没有注册日期（注册日期是指保险公司的），则显示注册日期
	private String purchase_time; //		投保日期
	/**
	 * Free-form status text; this class defines and checks no values.
	 */
	private String status;

	public String getPolicyNo() {
		return policyNo;
	}

	public void setPolicyNo(String policyNo) {
		this.policyNo = policyNo;
	}

	public String getIo_id_transient() {
		return io_id_transient;
	}

	public void setIo_id_transient(String io_id_transient) {
		this.io_id_transient = io_id_transient;
	}

	public String getIn_p_type() {
		return in_p_type;
	}

	public void setIn_p_type(String in_p_type) {
		this.in_p_type = in_p_type;
	}

	public String getIn_p_name() {
		return in_p_name;
	}

	public void setIn_p_name(String in_p_name) {
		this.in_p_name = in_p_name;
	}

	public String getInvalid_time() {
		return invalid_time;
	}

	public void setInvalid_time(String invalid_time) {
		this.invalid_time = invalid_time;
	}

	public String getPurchase_time() {
		return purchase_time;
	}

	public void setPurchase_time(String purchase_time) {
		this.purchase_time = purchase_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
