/*
 * Carries one page of gold-coin trade entries, together with the user's current coin total and a
 * paging marker. It extends MessageListResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 金币交易
 * 
 *
 */
public class GoldCoinTradeOutVo extends MessageListResultVo {
	
	private String userGold;							//当前用户金币总数
	private String last_id;								//分页标识，相当于 page
	/**
	 * The setter keeps the caller's list reference as is, so later changes to that list show
	 * through getData.
	 */
	private List<GoldCoinTradeVo> data;					//查询结果对象
	
	public String getLast_id() {
		return last_id;
	}
	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}
	public List<GoldCoinTradeVo> getData() {
		return data;
	}
	public void setData(List<GoldCoinTradeVo> data) {
		this.data = data;
	}
	public String getUserGold() {
		return userGold;
	}
	public void setUserGold(String userGold) {
		this.userGold = userGold;
	}

   
}
