package com.lanneto.ck.module.bean;

/**
 * 互助计划查询响应实体类，调用方直接读取公有字段
 */
public class HelpPlanQueryOutVo extends MessageResultVo {

	/** 互助金额 */
	public String mutualAmount;

	/** 状态 1:可支付 */
	public String status;

	/** 不可支付时的说明 */
	public String remark;

}
