/*
 * Response that adds a ChannelResponse and a list of Advertisement activities to MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.ArrayList;

public class LifeResonpose extends MessageResultVo {
	private static final long serialVersionUID = 1L;
	private ChannelResponse channel;
	/**
	 * Typed as ArrayList rather than List, so setActivities accepts only that concrete class, and
	 * a caller holding another List must copy it first.
	 */
	private ArrayList<Advertisement> activities;
	public ArrayList<Advertisement> getActivities() {
		return activities;
	}
	public void setActivities(ArrayList<Advertisement> activities) {
		this.activities = activities;
	}
	public ChannelResponse getChannel() {
		return channel;
	}
	public void setChannel(ChannelResponse channel) {
		this.channel = channel;
	}


}
