package com.lanneto.ck.module.bean;

/**
 * ClassName: AccountTradeDetailInputMsgVo
 * Function:资金账户交易明细请求实体类
 */
public class AccountTradeDetailInputMsgVo extends AccountPageInputMsgVo{
	/**
	 * Both filters are strings sent as set. Paging comes from AccountPageInputMsgVo.
	 */
	private String fh_id;
	private String categories;
	public String getFh_id() {
		return fh_id;
	}
	public void setFh_id(String fh_id) {
		this.fh_id = fh_id;
	}
	public String getCategories() {
		return categories;
	}
	public void setCategories(String categories) {
		this.categories = categories;
	}
	
}
