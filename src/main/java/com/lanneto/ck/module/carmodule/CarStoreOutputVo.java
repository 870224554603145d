/*
 * Result object that adds a grouped list of car stores and a single CarStoreVo to the inherited
 * result code and reason.
 */
package com.lanneto.ck.module.carmodule;

import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.module.bean.MessageResultVo;

import java.util.LinkedHashMap;
import java.util.List;

public class CarStoreOutputVo extends MessageResultVo {

	/**
	 * Each element is a LinkedHashMap, so its String keys come back in the order they were
	 * inserted, each mapping to its own list of stores.
	 */
	private List<LinkedHashMap<String,List<CarStoreVo>>> storeList;
	private CarStoreVo carStoreVo;
	
	public CarStoreOutputVo(){
		
	}
	
	/**
	 * Assigns the inherited resultcode and reason directly and leaves both store fields null.
	 */
	public CarStoreOutputVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public List<LinkedHashMap<String, List<CarStoreVo>>> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<LinkedHashMap<String, List<CarStoreVo>>> storeList) {
		this.storeList = storeList;
	}

	/**
	 * The getter is named getDefaultCarStoreVo while the setter is setCarStoreVo; both use the
	 * same carStoreVo field.
	 */
	public CarStoreVo getDefaultCarStoreVo() {
		return carStoreVo;
	}

	public void setCarStoreVo(CarStoreVo carStoreVo) {
		this.carStoreVo = carStoreVo;
	}
}
