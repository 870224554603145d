/*
 * Response holding a list of CarStore entries next to the result fields inherited from
 * MessageResultVo.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class CarStoreOutputVo extends MessageResultVo {
	private List<CarStore> storeList;

	public CarStoreOutputVo() {
	}

	/**
	 * Fills only the inherited resultcode and reason, leaving storeList null, for a reply that
	 * carries just a status.
	 */
	public CarStoreOutputVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public List<CarStore> getStoreList() {
		return storeList;
	}

	public void setStoreList(List<CarStore> storeList) {
		this.storeList = storeList;
	}
}
