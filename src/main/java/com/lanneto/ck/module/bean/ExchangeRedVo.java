/*
 * Holds only a ticket end time as text; it is not parsed, and null means it was never set.
 */
package com.lanneto.ck.module.bean;

public class ExchangeRedVo {

	private String ticket_end_time;

	public String getTicket_end_time() {
		return ticket_end_time;
	}

	public void setTicket_end_time(String ticket_end_time) {
		this.ticket_end_time = ticket_end_time;
	}

	
	
}
