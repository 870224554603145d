/*
 * Response wrapper that adds one CarInsurancePlanVo to MessageResultVo's fields; the plan is null
 * until setCarInsurancePlanVo is called.
 */
package com.lanneto.ck.module.bean;

/**
 * @描述 方案响应 VO
 */
public class CarInsurancePlanOutputVo extends MessageResultVo {
    private CarInsurancePlanVo carInsurancePlanVo;

    public CarInsurancePlanVo getCarInsurancePlanVo() {
        return carInsurancePlanVo;
    }

    public void setCarInsurancePlanVo(CarInsurancePlanVo carInsurancePlanVo) {
        this.carInsurancePlanVo = carInsurancePlanVo;
    }
}
