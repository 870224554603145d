/*
 * One step in an order's history: stage, status code and its display name, a remark, a show flag
 * and the creation time, all strings. show_flag has no defined values here, so filtering out
 * hidden steps is left to the caller.
 */
package com.lanneto.ck.module.carmodule;

import java.io.Serializable;

/**
 * 订单轨迹：阶段、状态与时间
 */
public class CarOrderTrail implements Serializable {

	/**
	 * Fixed serial version; changing it stops copies serialized before from being read.
	 */
	private static final long serialVersionUID = 1L;

	/** 阶段 */
	private String stage;

	/** 状态 */
	private String status;

	/** 状态名称 */
	private String status_name;

	/** 备注 */
	private String remark;

	/** 是否显示 */
	private String show_flag;

	/** 创建时间 */
	private String create_time;

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getShow_flag() {
		return show_flag;
	}

	public void setShow_flag(String show_flag) {
		this.show_flag = show_flag;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
