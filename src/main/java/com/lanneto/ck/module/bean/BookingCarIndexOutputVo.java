/*
 * Response for the booking page, built on MessageResultVo. It carries a banner image, share info,
 * a booking flag and its reason, an invite code, a web page address, a list of BookingCarInfoVo
 * entries and an fqqs value. The accessors only store and return references. No setter ties the
 * reason to the flag, so callers set both.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * @ClassName: BookingCarIndexOutputVo
 * @Description: 预约车主页面
 * 
 */
public class BookingCarIndexOutputVo extends MessageResultVo {
	/** 顶部图片 */
	private String bannerUri;
	/** 分享信息 */
	private ShareInfoVo shareInfo;
	/** 是否可以预约 */
	private String canBookingFlag;
	/** 不能预约原因 */
	private String canBookingReason;
	/** 邀请码 */
	private String inviteCode;
	/** 静态web页的地址 */
	private String webViewUrl;
	/**
	 * Stored and returned by reference; it stays null unless set, so callers must handle null as
	 * well as an empty list.
	 */
	private List<BookingCarInfoVo> bookingCarInfoList;
	/**
	 * Has no description here; it is a String passed through unchanged like the rest.
	 */
	private String fqqs;

	public String getBannerUri() {
		return bannerUri;
	}

	public void setBannerUri(String bannerUri) {
		this.bannerUri = bannerUri;
	}

	/**
	 * Returns the ShareInfoVo object itself, so changing it after the call changes this response.
	 */
	public ShareInfoVo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfoVo shareInfo) {
		this.shareInfo = shareInfo;
	}

	public String getCanBookingFlag() {
		return canBookingFlag;
	}

	/**
	 * The flag is text, and setting it leaves canBookingReason untouched; a stale reason survives
	 * unless it is overwritten too.
	 */
	public void setCanBookingFlag(String canBookingFlag) {
		this.canBookingFlag = canBookingFlag;
	}

	public String getCanBookingReason() {
		return canBookingReason;
	}

	public void setCanBookingReason(String canBookingReason) {
		this.canBookingReason = canBookingReason;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public String getWebViewUrl() {
		return webViewUrl;
	}

	public void setWebViewUrl(String webViewUrl) {
		this.webViewUrl = webViewUrl;
	}

	public List<BookingCarInfoVo> getBookingCarInfoList() {
		return bookingCarInfoList;
	}

	public void setBookingCarInfoList(List<BookingCarInfoVo> bookingCarInfoList) {
		this.bookingCarInfoList = bookingCarInfoList;
	}

	public String getFqqs() {
		return fqqs;
	}

	public void setFqqs(String fqqs) {
		this.fqqs = fqqs;
	}

}
