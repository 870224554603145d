/*
 * Wraps a car model detail response: it extends MessageResultVo and adds the model, its store, and
 * the share title and link. The nested objects are held by reference, so changing a returned
 * CarInfoNewVo or CarStoreVo changes what this response holds.
 */
package com.lanneto.ck.module.bean;

/**
 * 车型详情响应实体类
 */
public class CarInfoNewOutputVo extends MessageResultVo {

	/** 车型信息 */
	private CarInfoNewVo carInfoNewVo;

	/** 门店信息 */
	private CarStoreVo carStoreVo;

	/** 分享标题 */
	private String shareTitle;

	/** 分享链接 */
	private String shareUri;

	public CarInfoNewVo getCarInfoNewVo() {
		return carInfoNewVo;
	}

	public void setCarInfoNewVo(CarInfoNewVo carInfoNewVo) {
		this.carInfoNewVo = carInfoNewVo;
	}

	public CarStoreVo getCarStoreVo() {
		return carStoreVo;
	}

	public void setCarStoreVo(CarStoreVo carStoreVo) {
		this.carStoreVo = carStoreVo;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareUri() {
		return shareUri;
	}

	public void setShareUri(String shareUri) {
		this.shareUri = shareUri;
	}

}
