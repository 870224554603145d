/*
 * Response carrying a list of CarFinancialCompanyVo entries on top of MessageResultVo's result
 * fields.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * @ClassName: CarFinancialCompanyOutputVo
 * @Description: 车贷公司列表输出 
 * 
 */
public class CarFinancialCompanyOutputVo extends MessageResultVo {
	
	private List<CarFinancialCompanyVo> companyList;

	public CarFinancialCompanyOutputVo() {
		super();
	}

	/**
	 * Writes directly into the resultcode and reason fields inherited from MessageResultVo and
	 * leaves companyList null. It suits responses that report only a code and a reason.
	 */
	public CarFinancialCompanyOutputVo(String resultcode, String reason) {
		this.resultcode = resultcode;
		this.reason = reason;
	}

	public List<CarFinancialCompanyVo> getCompanyList() {
		return companyList;
	}

	/**
	 * Stores the caller's list by reference, without copying.
	 */
	public void setCompanyList(List<CarFinancialCompanyVo> companyList) {
		this.companyList = companyList;
	}

}
