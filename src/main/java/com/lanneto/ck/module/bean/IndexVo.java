/*
 * Gathers the three home page lists in one reply: banners, special columns and gold-coin exchange
 * items. Each list is null until set.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * 首页
 * 
 */
public class IndexVo extends MessageResultVo {
	
	//广告栏
	private List<Advertisement> bannerVoList; 
	//专栏
	private List<SpecialVo> specialVoList;
	//金币兑换流量
	private List<IntegralCommodityIndexVo> integralCommodityIndexVoList;
	
	
	/**
	 * Each setter stores the caller's list reference without copying it, so later changes by the
	 * caller show through the getter.
	 */
	public List<Advertisement> getBannerVoList() {
		return bannerVoList;
	}
	public void setBannerVoList(List<Advertisement> bannerVoList) {
		this.bannerVoList = bannerVoList;
	}
	public List<SpecialVo> getSpecialVoList() {
		return specialVoList;
	}
	public void setSpecialVoList(List<SpecialVo> specialVoList) {
		this.specialVoList = specialVoList;
	}
	public List<IntegralCommodityIndexVo> getIntegralCommodityIndexVoList() {
		return integralCommodityIndexVoList;
	}
	public void setIntegralCommodityIndexVoList(
			List<IntegralCommodityIndexVo> integralCommodityIndexVoList) {
		this.integralCommodityIndexVoList = integralCommodityIndexVoList;
	}
	
	
	
	
}
