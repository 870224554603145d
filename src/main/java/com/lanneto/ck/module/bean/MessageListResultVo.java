/*
 * Base for list responses: its own has_next string backs the has-next accessors that
 * MessageResultVo declares.
 */
package com.lanneto.ck.module.bean;

public class MessageListResultVo  extends MessageResultVo{	
	private String has_next;

	@Override
	public String getHas_next() {
		return has_next;
	}

	@Override
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}
}
