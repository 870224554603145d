/*
 * One announcement: ID, title, abstract and publish time. All are kept as strings, so any date
 * formatting happens elsewhere.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 公告
 */
public class NoticeVo implements Serializable {

	/**
	 * Fixed serial version, so Java serialization keeps accepting stored or passed instances until
	 * this value is changed.
	 */
	private static final long serialVersionUID = 1L;

	/** 公告ID */
	private String id;

	/** 标题 */
	private String title;

	/** 摘要 */
	private String noticeAbstract;

	/** 发布时间 */
	private String createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getNoticeAbstract() {
		return noticeAbstract;
	}

	public void setNoticeAbstract(String noticeAbstract) {
		this.noticeAbstract = noticeAbstract;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
