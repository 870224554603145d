/*
 * One banner advertisement: image address, type, order, push type and push link, all held as
 * Strings behind plain accessors with no checks.
 */
package com.lanneto.ck.module.bean;

public class BannerResponseVo {
	
	/**
	 * Declared ahead of the other fields, but it is an ordinary property like them and has no
	 * effect on the others.
	 */
	private String pushType;
	public String getPushType() {
		return pushType;
	}

	public void setPushType(String pushType) {
		this.pushType = pushType;
	}

	private String advert_imgage_url;
	private String advert_type;
	/**
	 * The order is text, so sorting banners by it compares characters: "10" sorts before "9"
	 * unless the caller parses it to a number first.
	 */
	private String advert_order;
	/**
	 * The link is kept exactly as set; nothing checks that it is a well-formed address.
	 */
	private String pushLink;
	/**
	 * @return advert_imgage_url
	 */
	public String getAdvert_imgage_url() {
		return advert_imgage_url;
	}
	/**
	 * @param advert_imgage_url
	 */
	public void setAdvert_imgage_url(String advert_imgage_url) {
		this.advert_imgage_url = advert_imgage_url;
	}
	/**
	 * @return advert_type
	 */
	public String getAdvert_type() {
		return advert_type;
	}
	/**
	 * @param advert_type
	 */
	public void setAdvert_type(String advert_type) {
		this.advert_type = advert_type;
	}
	/**
	 * @return advert_order
	 */
	public String getAdvert_order() {
		return advert_order;
	}
	/**
	 * @param advert_order
	 */
	public void setAdvert_order(String advert_order) {
		this.advert_order = advert_order;
	}

	public String getPushLink() {
		return pushLink;
	}

	public void setPushLink(String pushLink) {
		this.pushLink = pushLink;
	}
}
