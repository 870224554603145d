/*
 * Plain bean for one repayment row: date, amount, type code and status, all as strings. repay_type
 * holds code text, so callers compare strings such as "1" rather than ints, and values outside the
 * listed codes pass through unchecked.
 */
package com.lanneto.ck.module.bean;

public class RepaymentPlanResponseVo {
	
	/**还款日期*/
	private String repay_date;
	/**还款金额（当前期收益）*/
	private String repay_money;
	/**还款类型（1：收本息，2：收利息）*/
	private String repay_type;
	/**还款状态*/
	private String repay_status;
	
	
	public String getRepay_date() {
		return repay_date;
	}
	public void setRepay_date(String repay_date) {
		this.repay_date = repay_date;
	}
	public String getRepay_money() {
		return repay_money;
	}
	public void setRepay_money(String repay_money) {
		this.repay_money = repay_money;
	}
	public String getRepay_type() {
		return repay_type;
	}
	public void setRepay_type(String repay_type) {
		this.repay_type = repay_type;
	}
	public String getRepay_status() {
		return repay_status;
	}
	public void setRepay_status(String repay_status) {
		this.repay_status = repay_status;
	}
	
	
	

}
