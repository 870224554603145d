/*
 * Serializable pair of a share title and a share URI, both strings, which lets Java serialization
 * carry it as a whole.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 分享信息：标题与分享链接
 */
public class ShareInfoVo implements Serializable {

	private static final long serialVersionUID = 1L;

	/** 分享标题 */
	private String title;

	/** 分享链接 */
	private String shareUri;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShareUri() {
		return shareUri;
	}

	public void setShareUri(String shareUri) {
		this.shareUri = shareUri;
	}

}
