/*
 * Carries a list of CityCode entries in a reply and renders itself as JSON text.
 */
package com.lanneto.ck.module.bean;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * 提现出参实体类
 * 
 *
 */
public class WithdrawalResponseVo extends MessageResultVo{

    private List<CityCode> cityCodes;

    /**
     * @return the cityCodes
     */
    public List<CityCode> getCityCodes() {
        return cityCodes;
    }

    /**
     * @param cityCodes
     *            the cityCodes to set
     */
    public void setCityCodes(List<CityCode> cityCodes) {
        this.cityCodes = cityCodes;
    }

    @Override
    public String toString() {
    	
    	// Serialises through fastjson's JSON.toJSONString, so printed output lists the properties
    	// exposed by getters, inherited ones included.
    	return JSON.toJSONString(this);
    }
}
