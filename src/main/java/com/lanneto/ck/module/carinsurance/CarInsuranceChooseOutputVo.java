/*
 * Holds two lists of CarInsuraceChooseBean options, bktbList and riskList, plus a session id, on
 * top of the result fields inherited from MessageResultVo. Each field has a plain getter and
 * setter, and nothing is copied, checked or defaulted, so unset lists stay null.
 */
package com.lanneto.ck.module.carinsurance;

import com.lanneto.ck.module.bean.MessageResultVo;

import java.util.List;

/**
 * 车险基础险差可选项数据结构
 */
public class CarInsuranceChooseOutputVo extends MessageResultVo {
	//车辆损失保险
	private List<CarInsuraceChooseBean> bktbList;
	//三责险
	private List<CarInsuraceChooseBean> riskList;
	
	private String strSessionId;

	public List<CarInsuraceChooseBean> getBktbList() {
		return bktbList;
	}

	public void setBktbList(List<CarInsuraceChooseBean> bktbList) {
		this.bktbList = bktbList;
	}

	public String getStrSessionId() {
		return strSessionId;
	}

	public void setStrSessionId(String strSessionId) {
		this.strSessionId = strSessionId;
	}

	public List<CarInsuraceChooseBean> getRiskList() {
		return riskList;
	}

	public void setRiskList(List<CarInsuraceChooseBean> riskList) {
		this.riskList = riskList;
	}
	
}
