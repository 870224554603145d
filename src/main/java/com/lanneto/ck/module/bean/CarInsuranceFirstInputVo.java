/*
 * Collects the first-page car insurance request: the user ID, province and city as code-and-name
 * pairs, a new-car flag, a number in strFrameNO, and a phone number. Each code sits in a field
 * separate from its name, and nothing here checks that a code and its name agree.
 */
package com.lanneto.ck.module.bean;

/**
 * 车险首页提交请求实体类
 */
public class CarInsuranceFirstInputVo {

	/** 用户ID */
	private String userId;

	/** 省份编码 */
	private String strProvinceCode;

	/** 省份名称 */
	private String strProvinceName;

	/** 城市编码 */
	private String strCityCode;

	/** 城市名称 */
	private String strCityName;

	/** 是否新车 1:是 0:否 */
	private String strIsNewCar;

	/** 车牌号 */
	private String strFrameNO;

	/** 手机号 */
	private String strPhoneNO;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getStrProvinceCode() {
		return strProvinceCode;
	}

	public void setStrProvinceCode(String strProvinceCode) {
		this.strProvinceCode = strProvinceCode;
	}

	public String getStrProvinceName() {
		return strProvinceName;
	}

	public void setStrProvinceName(String strProvinceName) {
		this.strProvinceName = strProvinceName;
	}

	public String getStrCityCode() {
		return strCityCode;
	}

	public void setStrCityCode(String strCityCode) {
		this.strCityCode = strCityCode;
	}

	public String getStrCityName() {
		return strCityName;
	}

	public void setStrCityName(String strCityName) {
		this.strCityName = strCityName;
	}

	/**
	 * Per the field note, the flag is the text "1" for a new car and "0" otherwise; the setter
	 * accepts any String, including null.
	 */
	public String getStrIsNewCar() {
		return strIsNewCar;
	}

	public void setStrIsNewCar(String strIsNewCar) {
		this.strIsNewCar = strIsNewCar;
	}

	public String getStrFrameNO() {
		return strFrameNO;
	}

	public void setStrFrameNO(String strFrameNO) {
		this.strFrameNO = strFrameNO;
	}

	public String getStrPhoneNO() {
		return strPhoneNO;
	}

	public void setStrPhoneNO(String strPhoneNO) {
		this.strPhoneNO = strPhoneNO;
	}

}
