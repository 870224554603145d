/*
 * Request for notices: a notice id and a page number on BaseInputMessageVo. pageNo is an Integer,
 * so it may be null.
 */
package com.lanneto.ck.module.bean;

public class NoticeInputMsgVo extends BaseInputMessageVo {

	private String noticeId;

	private Integer pageNo;// 页码

	public String getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(String noticeId) {
		this.noticeId = noticeId;
	}

	public Integer getPageNo() {
		return pageNo;
	}

	public void setPageNo(Integer pageNo) {
		this.pageNo = pageNo;
	}

}
