/*
 * Wraps one page of voucher entries as a list of UsingPackageResponseVo together with a rowNumId
 * string; the list stays null until setData is called.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class UsingListPackageResponseVo extends MessageListResultVo {
	
	private static final long serialVersionUID = 1L;
	/**
	 * 卡券包列表
	 */
	private  List<UsingPackageResponseVo>  data;
	/**
	 * 总页数
	 */
	private  String  rowNumId;
	public List<UsingPackageResponseVo> getData() {
		return data;
	}
	public void setData(List<UsingPackageResponseVo> data) {
		this.data = data;
	}
	public String getRowNumId() {
		return rowNumId;
	}
	public void setRowNumId(String rowNumId) {
		this.rowNumId = rowNumId;
	}
	
}
