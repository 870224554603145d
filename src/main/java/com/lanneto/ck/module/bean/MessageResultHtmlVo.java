/*
 * Response that adds one page of HTML to the common result fields inherited from MessageResultVo.
 */
package com.lanneto.ck.module.bean;

/**
 * 返回HTML页面的响应实体类（存管）
 */
public class MessageResultHtmlVo extends MessageResultVo {

	/** 页面HTML */
	private String htmlResult;

	public String getHtmlResult() {
		return htmlResult;
	}

	public void setHtmlResult(String htmlResult) {
		this.htmlResult = htmlResult;
	}

}
