/*
 * Paged list of CarGrouponActivityVO entries with last_id, page_no and has_next paging values,
 * built on MessageResultVo. It declares its own public reason and resultcode fields, which hide
 * the parent fields of the same names, and the overridden accessors read and write these copies.
 * toString renders the whole object as JSON through fastjson.
 */
package com.lanneto.ck.module.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * @ClassName: CarGroupListOutputVo
 * @Description: 车贷团购查询输出公共对象
 * 
 */
public class CarGroupListOutputVo extends MessageResultVo {
	private String last_id;

	private String page_no;

	private String has_next;
	
    private List<CarGrouponActivityVO> data;
    
    /**
     * Hides the inherited field, so the overriding getter and setter use this one. Code that reads
     * the parent's field directly sees a separate value.
     */
    public String reason;

	public String resultcode;

	@Override
	public String getResultcode() {
		return resultcode;
	}

	@Override
	public void setResultcode(String resultcode) {
		this.resultcode = resultcode;
	}

	@Override
	public String getReason() {
		return reason;
	}

	@Override
	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getLast_id() {
		return last_id;
	}

	public void setLast_id(String last_id) {
		this.last_id = last_id;
	}

	public String getPage_no() {
		return page_no;
	}

	public void setPage_no(String page_no) {
		this.page_no = page_no;
	}

	/**
	 * Overrides the inherited has_next accessors so they use this class's own private field.
	 */
	@Override
	public String getHas_next() {
		return has_next;
	}

	@Override
	public void setHas_next(String has_next) {
		this.has_next = has_next;
	}

	/**
	 * Returns the activity list by reference; it is null until setData is called.
	 */
	public List<CarGrouponActivityVO> getData() {
		return data;
	}

	public void setData(List<CarGrouponActivityVO> data) {
		this.data = data;
	}

	/**
	 * Builds the string with fastjson's JSON.toJSONString. The output comes from the bean's
	 * getters, so it shows the overridden reason, resultcode and has_next values.
	 */
	@Override
    public String toString() {
    	return JSON.toJSONString(this);
    }
    
}
