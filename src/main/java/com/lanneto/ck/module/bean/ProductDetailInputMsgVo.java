/*
 * Input message that adds one product id string, dp_id, to what BaseInputMessageVo carries.
 */
package com.lanneto.ck.module.bean;

public class ProductDetailInputMsgVo extends BaseInputMessageVo{
	private String dp_id;

	public String getDp_id() {
		return dp_id;
	}

	public void setDp_id(String dp_id) {
		this.dp_id = dp_id;
	}
	
}
