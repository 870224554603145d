/*
 * Carries the reply to a transfer out of the 活期宝, holding only the amount as a String.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝转出对象
 * 
 *
 */
public class HQBRollOutResponseVo extends MessageResultVo{

	private String strOutAmount;
public HQBRollOutResponseVo(){
	
}
	/**
	 * This constructor sets only the inherited resultcode.
	 */
	public HQBRollOutResponseVo(String resultcode){
		this.resultcode = resultcode;
	}

	public String getStrOutAmount() {
		return strOutAmount;
	}

	public void setStrOutAmount(String strOutAmount) {
		this.strOutAmount = strOutAmount;
	}
}
