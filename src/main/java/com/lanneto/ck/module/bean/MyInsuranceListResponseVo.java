package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 获取个人保单列表返回VO
 * 
 */
public class MyInsuranceListResponseVo extends MessageResultVo {

	/**
	 * Extends MessageResultVo with a list of InsureOrderSimpleResponse entries, a next-page flag
	 * kept as a string, and a minimum insure id.
	 */
	private static final long serialVersionUID = -2868481166849302195L;

	/**
	 * Public, static and not final, this string holds the class's simple name and is shared by
	 * every instance.
	 */
	public static String simpleName = "MyInsuranceListResponseVo";

	/**
	 * 是否有下一页
	 */
	private String has_next;

	private List<InsureOrderSimpleResponse> insureOrderList;

	private Integer minInsureId;

	public List<InsureOrderSimpleResponse> getInsureOrderList() {
		return insureOrderList;
	}

	public void setInsureOrderList(List<InsureOrderSimpleResponse> insureOrderList) {
		this.insureOrderList = insureOrderList;
	}

	/**
	 * Overrides the inherited accessors so they read and write this class's own has_next field,
	 * which starts null.
	 */
	@Override
	public String getHas_next() {
		return has_next;
	}

	@Override
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	public Integer getMinInsureId() {
		return minInsureId;
	}

	public void setMinInsureId(Integer minInsureId) {
		this.minInsureId = minInsureId;
	}

}
