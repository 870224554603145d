/*
 * Pairs a push image URL with a push link. It extends nothing, so unlike the result beans here it
 * carries no result code.
 */
package com.lanneto.ck.module.bean;

public class LifePushChannelResponseVo {
	private String pushImageUrl;
	private String pushLink;

	public String getPushImageUrl() {
		return pushImageUrl;
	}

	public void setPushImageUrl(String pushImageUrl) {
		this.pushImageUrl = pushImageUrl;
	}

	public String getPushLink() {
		return pushLink;
	}

	public void setPushLink(String pushLink) {
		this.pushLink = pushLink;
	}
	
}
