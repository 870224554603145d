/*
 * Common base for responses: classes that extend it inherit a success flag, a message, a return
 * code and a next-page flag. All four are strings and are set as received, so callers compare them
 * as text.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 服务端返回的公共对象：resultcode 为 "true" 时成功，reason 为提示信息
 */
public class MessageResultVo implements Serializable {

	/**
	 * Fixed at 1 so Java serialization does not derive an ID from the class shape. Changing it
	 * makes copies serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 返回结果 true/false
	 */
	protected String resultcode;

	/**
	 * 返回信息
	 */
	protected String reason;

	/**
	 * 返回码
	 */
	protected String returnCode;

	/**
	 * 是否有下一页
	 */
	protected String has_next;

	public String getResultcode() {
		return resultcode;
	}

	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getHas_next() {
		return has_next;
	}

	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
}
