/*
 * Holds one exchange code with its creation and use times, all as text. It has no MessageResultVo
 * base, so it carries no result code of its own.
 */
package com.lanneto.ck.module.bean;

public class ExchangeCodeVo { 
	private String exchange_code;//兑换码
	private String create_time;//创建时间
	private String using_time;//使用时间
	public String getExchange_code() {
		return exchange_code;
	}
	public void setExchange_code(String exchange_code) {
		this.exchange_code = exchange_code;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getUsing_time() {
		return using_time;
	}
	public void setUsing_time(String using_time) {
		this.using_time = using_time;
	}
	
}
