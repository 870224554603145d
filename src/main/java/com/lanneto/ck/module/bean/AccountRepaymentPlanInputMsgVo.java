package com.lanneto.ck.module.bean;

/**
 * ClassName: AccountRepaymentPlanInputMsgVo
 * Function:资金账户回款计划请求实体类
 */
public class AccountRepaymentPlanInputMsgVo extends AccountInputMsgVo{
	/**
	 * An Integer rather than an int, so it can stay null when unset.
	 */
	private Integer dp_id;

	public Integer getDp_id() {
		return dp_id;
	}

	public void setDp_id(Integer dp_id) {
		this.dp_id = dp_id;
	}

}
