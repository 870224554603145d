/*
 * Presenter for the insurance screen that currently only keeps the view it was given.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import com.lanneto.ck.base.PullListLoader;

/**
 * des:保险Presenter
 */
public class InsurancePresenter extends PullListLoader  {

    private IInsuranceView mIInsuranceView;

    public InsurancePresenter(IInsuranceView insuranceView){
        mIInsuranceView = insuranceView;
    }
}
