/*
 * Groups a begin date and a total premium with a list of RistItem entries. The total is stored as
 * given, not summed from riskList, so the two can differ.
 */
package com.lanneto.ck.module.bean;

import java.io.Serializable;
import java.util.List;

public class ForceRisk implements Serializable{

    private String forceBeginDate;
    private String forceTotalPremium;
    /**
     * The list is held by reference: the setter keeps the caller's list and the getter hands it
     * back. A change made through either side shows up in both.
     */
    private List<RistItem> riskList;

    public String getForceBeginDate() {
        return forceBeginDate;
    }
    public void setForceBeginDate(String forceBeginDate) {
        this.forceBeginDate = forceBeginDate;
    }
    public String getForceTotalPremium() {
        return forceTotalPremium;
    }
    public void setForceTotalPremium(String forceTotalPremium) {
        this.forceTotalPremium = forceTotalPremium;
    }
    public List<RistItem> getRiskList() {
        return riskList;
    }
    public void setRiskList(List<RistItem> riskList) {
        this.riskList = riskList;
    }
}
