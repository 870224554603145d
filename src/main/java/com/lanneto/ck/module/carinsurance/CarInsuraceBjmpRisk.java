/*
 * Nested as bjmpRisk inside CarInsuraceChooseBean. value is a plain string and is never checked
 * against the entries in data.
 */
package com.lanneto.ck.module.carinsurance;

import java.util.List;

/**
 * 不计免赔险：data 为可选项，value 为选中的值（"1" 投保）
 */
public class CarInsuraceBjmpRisk {

	private String value;

	private List<CarInsuranceTouBao> data;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<CarInsuranceTouBao> getData() {
		return data;
	}

	public void setData(List<CarInsuranceTouBao> data) {
		this.data = data;
	}

}
