/*
 * Request body for redeeming coins for a goods item, extending BaseInputMessageVo and also marked
 * Serializable. It carries the user and commodity ids, a product type, and the recipient's name
 * and address.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;

/**
 * 金币兑换商品请求实体类
 */
public class BuyIntergralCommdityInputVo extends BaseInputMessageVo implements Serializable {

	/**
	 * Serialized instances stay readable only while this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/** 用户ID */
	private String userId;

	/** 商品ID */
	private String integralCommodityId;

	/** 商品类型 */
	private String product_type;

	/** 收货人姓名 */
	private String realName;

	/** 收货地址 */
	private String strUserAddress;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIntegralCommodityId() {
		return integralCommodityId;
	}

	public void setIntegralCommodityId(String integralCommodityId) {
		this.integralCommodityId = integralCommodityId;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getStrUserAddress() {
		return strUserAddress;
	}

	public void setStrUserAddress(String strUserAddress) {
		this.strUserAddress = strUserAddress;
	}

}
