package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * Voucher list response: a list of PackageResponseVo entries and a row-number id, with has_next
 * inherited from MessageListResultVo.
 */
public class PackageListResponseVo  extends MessageListResultVo{
	private static final long serialVersionUID = 1L;
	/**
	 * A non-final static string holding the class's simple name, shared by all instances.
	 */
	public static String simpleName  = "PackageListResponseVo";
	private List<PackageResponseVo> data;   
	
	private String rowNumId;
	
	public List<PackageResponseVo> getData() {
		return data;
	}
	public void setData(List<PackageResponseVo> data) {
		this.data = data;
	}
	public String getRowNumId() {
		return rowNumId;
	}
	public void setRowNumId(String rowNumId) {
		this.rowNumId = rowNumId;
	}
	
}
