/*
 * Describes one insurance item offered for selection, with String flags and a nested
 * CarInsureItemPriceVo price object, all behind plain accessors. The flags keep their textual
 * codes, so comparisons must be made on strings.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

public class InsuranceType implements Serializable {

	private String id; //：item id
	private String name;//	Y	：item name
	private String is_default_select;// N	1:表示默认选中
	/**
	 * Holds whether the no-deductible option may be chosen, while no_deductible_select holds
	 * whether it is chosen. The code does not tie the two together.
	 */
	private String no_deductible_flag;//	N	1免赔可选0 免赔不可选
	private String no_deductible_select; //		1：表示免赔选中 0：无免赔选中
	private String is_glass;// 	1:国产 2进口
	private String is_force;//	1：交强险 0：商业险
	/**
	 * In InsuranceTypeOutput, json is a String, but here it holds a typed CarInsureItemPriceVo
	 * object. Moving data between the two classes therefore needs a conversion step.
	 */
	private CarInsureItemPriceVo json;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIs_default_select() {
		return is_default_select;
	}
	public void setIs_default_select(String is_default_select) {
		this.is_default_select = is_default_select;
	}
	public String getIs_force() {
		return is_force;
	}
	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
	public String getIs_glass() {
		return is_glass;
	}
	public void setIs_glass(String is_glass) {
		this.is_glass = is_glass;
	}
	public CarInsureItemPriceVo getJson() {
		return json;
	}
	public void setJson(CarInsureItemPriceVo json) {
		this.json = json;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNo_deductible_flag() {
		return no_deductible_flag;
	}
	public void setNo_deductible_flag(String no_deductible_flag) {
		this.no_deductible_flag = no_deductible_flag;
	}
	public String getNo_deductible_select() {
		return no_deductible_select;
	}
	public void setNo_deductible_select(String no_deductible_select) {
		this.no_deductible_select = no_deductible_select;
	}


}
