/*
 * Holds one past interest entry as two Strings, a time and an amount. HQBInterestListResponseVo
 * lists these entries.
 */
package com.lanneto.ck.module.bean;

/**
 * 活期宝历史收益对象
 * 
 *
 */
public class HQBInterestResponseVo {

	private String createtime;// 时间
	private String interest;// 金额

	public HQBInterestResponseVo() {

	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

}
