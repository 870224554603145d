/*
 * Holds two independent Strings, showOption and valueOption, each with a plain getter and setter;
 * nothing links or validates them, and unset fields stay null.
 */
package com.lanneto.ck.module.carinsurance;

public class CarInsuranceTouBao {
	
	private String showOption;
	
	private String valueOption;

	public String getShowOption() {
		return showOption;
	}

	public void setShowOption(String showOption) {
		this.showOption = showOption;
	}

	public String getValueOption() {
		return valueOption;
	}

	public void setValueOption(String valueOption) {
		this.valueOption = valueOption;
	}
	

}
