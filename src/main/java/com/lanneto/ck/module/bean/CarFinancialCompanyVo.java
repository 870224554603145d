/*
 * Serializable record of a finance company offering plans for a car. It holds the company's id,
 * name, picture URL, remark and car id, plus one nested CarFinancialPlanVO.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 金融公司
 */
public class CarFinancialCompanyVo implements Serializable {

	/**
	 * Serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 公司ID */
	private String id;

	/** 公司名称 */
	private String name;

	/** 图片 */
	private String picture_url;

	/** 备注 */
	private String remark;

	/** 车型ID */
	private String car_id;

	/** 金融方案 */
	private CarFinancialPlanVO carFinancialPlanVO;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture_url() {
		return picture_url;
	}

	public void setPicture_url(String picture_url) {
		this.picture_url = picture_url;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	/**
	 * CarFinancialPlanVO is also Serializable, so the whole company object, nested plan included,
	 * can be serialized.
	 */
	public CarFinancialPlanVO getCarFinancialPlanVO() {
		return carFinancialPlanVO;
	}

	public void setCarFinancialPlanVO(CarFinancialPlanVO carFinancialPlanVO) {
		this.carFinancialPlanVO = carFinancialPlanVO;
	}

}
