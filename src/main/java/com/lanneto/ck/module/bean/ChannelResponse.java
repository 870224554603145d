/*
 * Response carrying a push image URL and a push link as plain text on top of the inherited result
 * fields; neither value is validated or parsed.
 */
package com.lanneto.ck.module.bean;

public class ChannelResponse extends MessageResultVo {

	private static final long serialVersionUID = 1L;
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
