package com.lanneto.ck.module.bean;

public class Advertisement extends MessageResultVo {

	/**
	 * Keep this value fixed so serialized instances stay readable after field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All fields are plain strings taken from the response as named. None is checked or converted
	 * here.
	 */
	private String url_check;
	public String getUrl_check() {
		return url_check;
	}
	public void setUrl_check(String url_check) {
		this.url_check = url_check;
	}
	/**
	 * The push and banner fields are separate groups. Nothing in this class ties one group to the
	 * other.
	 */
	private String pushImageUrl;

	private String pushLink;

	private String pushType;
	private String banner_src;
	private String banner_url;
	private String remark;
	private String title_name;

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
	public String getPushType() {
		return pushType;
	}
	public void setPushType(String pushType) {
		this.pushType = pushType;
	}
	public String getBanner_src() {
		return banner_src;
	}
	public void setBanner_src(String banner_src) {
		this.banner_src = banner_src;
	}
	public String getBanner_url() {
		return banner_url;
	}
	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getTitle_name() {
		return title_name;
	}
	public void setTitle_name(String title_name) {
		this.title_name = title_name;
	}
}
