/*
 * Reply that adds a list of CarFinancialCompanyVo entries and one CarFinancialPlanVO to
 * MessageResultVo's fields. Both are stored and returned by reference through plain accessors and
 * stay null until set.
 */
package com.lanneto.ck.module.bean;

import java.util.List;

/**
 * @描述 方案响应 VO
 */
public class CarNewInfo4ReckonOutputVo extends MessageResultVo {
    private List<CarFinancialCompanyVo> carFinancialCompanyList;

    private CarFinancialPlanVO carFinancialPlanVO;

    public List<CarFinancialCompanyVo> getCarFinancialCompanyList() {
        return carFinancialCompanyList;
    }

    public void setCarFinancialCompanyList(List<CarFinancialCompanyVo> carFinancialCompanyList) {
        this.carFinancialCompanyList = carFinancialCompanyList;
    }

    public CarFinancialPlanVO getCarFinancialPlanVO() {
        return carFinancialPlanVO;
    }

    public void setCarFinancialPlanVO(CarFinancialPlanVO carFinancialPlanVO) {
        this.carFinancialPlanVO = carFinancialPlanVO;
    }
}
