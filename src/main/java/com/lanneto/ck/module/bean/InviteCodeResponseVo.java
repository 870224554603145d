/*
 * Adds an invite code and a QR code file path, both strings with plain accessors, to what
 * MessageResultVo carries. Nothing here checks their format.
 */
package com.lanneto.ck.module.bean;

public class InviteCodeResponseVo extends MessageResultVo {

	private String strInviteCode;//string	邀请码
	private String strQRCodeFilePath;//string	二维码下载地址

	public String getStrInviteCode() {
		return strInviteCode;
	}

	public void setStrInviteCode(String strInviteCode) {
		this.strInviteCode = strInviteCode;
	}

	public String getStrQRCodeFilePath() {
		return strQRCodeFilePath;
	}

	public void setStrQRCodeFilePath(String strQRCodeFilePath) {
		this.strQRCodeFilePath = strQRCodeFilePath;
	}
}
