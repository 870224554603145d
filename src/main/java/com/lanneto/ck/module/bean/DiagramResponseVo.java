/*
 * Stores one point of the earnings trend chart and the screen position recorded when it was drawn.
 * setTarget records that position, and setupPoint copies it into a Point the caller supplies.
 */
package com.lanneto.ck.module.bean;

import android.graphics.Point;

/**
 * 收益走势图的一个点：月份、金额，以及绘制时记录的坐标（点击判断、弹框位置用）
 */
public class DiagramResponseVo {

	/** 弹框显示的数据 */
	private String data;

	/** 月份 */
	private String month;

	/** 当月金额 */
	private String monthAmount;

	/** 绘制时的坐标 */
	private int targetX;
	/**
	 * Both coordinates stay 0 until setTarget is called.
	 */
	private int targetY;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMonthAmount() {
		return monthAmount;
	}

	public void setMonthAmount(String monthAmount) {
		this.monthAmount = monthAmount;
	}

	public int getTargetX() {
		return targetX;
	}

	public int getTargetY() {
		return targetY;
	}

	/**
	 * 记录该点绘制的位置
	 */
	public void setTarget(int x, int y) {
		this.targetX = x;
		this.targetY = y;
	}

	/**
	 * 把记录的位置写进 point 并返回它
	 */
	public Point setupPoint(Point point) {
		// Overwrites the given Point and returns that same object, so one Point can be reused;
		// after setTarget(120, 45), it holds (120, 45).
		point.set(targetX, targetY);
		return point;
	}

}
