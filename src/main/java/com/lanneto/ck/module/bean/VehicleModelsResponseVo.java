/*
 * Replies with a list of VehicleModels plus an id string and an int flag, on top of the result
 * fields from MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

public class VehicleModelsResponseVo extends MessageResultVo implements Serializable {
	
	private List<VehicleModels> vehicleModels;
	
	private  String car_id;//车标ID
	
	/**
	 * Being an int, it defaults to 0, the first case in its note, when never set.
	 */
	private int isJS;// 0 非常用车型，1 常用车型。
	
	
	
	

	public int getIsJS() {
		return isJS;
	}

	public void setIsJS(int isJS) {
		this.isJS = isJS;
	}

	public List<VehicleModels> getVehicleModels() {
		return vehicleModels;
	}

	public void setVehicleModels(List<VehicleModels> vehicleModels) {
		this.vehicleModels = vehicleModels;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}
	
	
	
}
