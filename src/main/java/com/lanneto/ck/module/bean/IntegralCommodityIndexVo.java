/*
 * Groups a named list of IntegralCommodityVo items with a show-type string, through plain
 * accessors.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

public class IntegralCommodityIndexVo {
    private String name;
    private List<IntegralCommodityVo> integralCommodityVoList;
    private String showType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list change
     * this object. The list is null until set.
     */
    public List<IntegralCommodityVo> getIntegralCommodityVoList() {
        return integralCommodityVoList;
    }

    public void setIntegralCommodityVoList(List<IntegralCommodityVo> integralCommodityVoList) {
        this.integralCommodityVoList = integralCommodityVoList;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }
}
