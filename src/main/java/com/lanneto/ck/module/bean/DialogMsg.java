/*
 * Holds the text for a dialog: title, main content, a second line, a formatted version, a tip and
 * the two button labels. The main content can be set through either setContent or setMsgContent,
 * and both write the same field.
 */
package com.lanneto.ck.module.bean;

import android.text.Spanned;

/**
 * 对话框文字：标题、内容、按钮
 */
public class DialogMsg {

	/** 标题 */
	private String title;

	/** 内容 */
	private String content;

	/** 第二行内容 */
	private String content2;

	/** 带格式的内容 */
	private Spanned contentSpanned;

	/** 提示内容 */
	private String contentTip;

	/** 左按钮文字 */
	private String leftBtn;

	/** 右按钮文字 */
	private String rightBtn;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/**
	 * 提示信息，即对话框显示的内容
	 */
	public void setMsgContent(String msgContent) {
		// Writes the same field as setContent, so whichever of the two runs last wins, and
		// getContent returns that value.
		this.content = msgContent;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public Spanned getContentSpanned() {
		return contentSpanned;
	}

	/**
	 * Stored apart from the plain content field; setting one does not change the other.
	 */
	public void setContentSpanned(Spanned contentSpanned) {
		this.contentSpanned = contentSpanned;
	}

	public String getContentTip() {
		return contentTip;
	}

	public void setContentTip(String contentTip) {
		this.contentTip = contentTip;
	}

	public String getLeftBtn() {
		return leftBtn;
	}

	public void setLeftBtn(String leftBtn) {
		this.leftBtn = leftBtn;
	}

	public String getRightBtn() {
		return rightBtn;
	}

	public void setRightBtn(String rightBtn) {
		this.rightBtn = rightBtn;
	}

}
