package com.lanneto.ck.module.bean;

/**
 * ClassName: AccountInvestDetailInputMsgVo
 * Function:资金账户投资详情请求实体类
 */
public class AccountInvestDetailInputMsgVo extends AccountPageInputMsgVo{
	/**
	 * Request for investment details, paged through AccountPageInputMsgVo.
	 */
	private String dp_status;
	private String lr_id;
	/**
	 * 版本
	 */
	private String bussinessVersion;
	public String getDp_status() {
		return dp_status;
	}
	public void setDp_status(String dp_status) {
		this.dp_status = dp_status;
	}
	public String getLr_id() {
		return lr_id;
	}
	public void setLr_id(String lr_id) {
		// A null argument is ignored and the earlier lr_id is kept, so this setter cannot clear
		// the field.
		if(lr_id != null){
			this.lr_id = lr_id.toString();
		}
	}
	/**
	 * This field hides the parent's own field, so these overrides never read or write the parent's
	 * copy.
	 */
	@Override
	public String getBussinessVersion() {
		return bussinessVersion;
	}
	@Override
	public void setBussinessVersion(String bussinessVersion) {
		this.bussinessVersion = bussinessVersion;
	}
	
}
