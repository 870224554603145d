/*
 * Carries a query for a 互助计划 by its type, held as a String.
 */
package com.lanneto.ck.module.bean;

/**
 * 互助计划请求对象
 * 
 *
 */
public class HelpPlanQueryInputVo extends BaseInputMessageVo {

	private String helpType;// 互助计划类型

	public String getHelpType() {
		return helpType;
	}

	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}

}
