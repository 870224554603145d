/*
 * Holds one vehicle model's description, code and seat count as strings; the setters assign
 * straight to the capitalised fields, and the seat count stays text, not a number.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 车型
 *
 */
public class VehicleModels implements Serializable{
	
	private  String  VehicleInfo;//车型描叙
	
	private  String  VehicleCode;//车型代码

	private  String  Seat;//座位数

	public String getVehicleInfo() {
		return VehicleInfo;
	}

	public void setVehicleInfo(String vehicleInfo) {
		VehicleInfo = vehicleInfo;
	}

	public String getVehicleCode() {
		return VehicleCode;
	}

	public void setVehicleCode(String vehicleCode) {
		VehicleCode = vehicleCode;
	}

	public String getSeat() {
		return Seat;
	}

	public void setSeat(String seat) {
		Seat = seat;
	}
	
	
}
