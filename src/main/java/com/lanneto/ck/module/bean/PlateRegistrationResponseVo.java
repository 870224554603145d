/*
 * Response bean that adds six string fields to MessageResultVo, each with a plain getter and
 * setter and no conversion or checks.
 */
package com.lanneto.ck.module.bean;

public class PlateRegistrationResponseVo extends MessageResultVo{
	

	/**
	 * drawStatus and hqbRate use camel case while the other four keep underscores; each accessor
	 * pair follows its field's spelling, so any mapping based on bean accessors sees both styles
	 * of name.
	 */
	private String drawStatus;
	private String activity_time;
	private String share_content;
	private String share_address;
	private String share_callback;
	private String hqbRate;
	public String getDrawStatus() {
		return drawStatus;
	}
	public void setDrawStatus(String drawStatus) {
		this.drawStatus = drawStatus;
	}
	public String getActivity_time() {
		return activity_time;
	}
	public void setActivity_time(String activity_time) {
		this.activity_time = activity_time;
	}
	public String getShare_content() {
		return share_content;
	}
	public void setShare_content(String share_content) {
		this.share_content = share_content;
	}
	public String getShare_address() {
		return share_address;
	}
	public void setShare_address(String share_address) {
		this.share_address = share_address;
	}
	public String getShare_callback() {
		return share_callback;
	}
	public void setShare_callback(String share_callback) {
		this.share_callback = share_callback;
	}
	public String getHqbRate() {
		return hqbRate;
	}
	public void setHqbRate(String hqbRate) {
		this.hqbRate = hqbRate;
	}
	
	
	
}
