package com.lanneto.ck.module.tabfinance.insurance;

/**
 * des:保险Fragment对应的view接口
 */
public interface IInsuranceView {



}
