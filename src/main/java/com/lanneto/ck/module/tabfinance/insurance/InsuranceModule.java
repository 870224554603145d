/*
 * Dagger module that holds the fragment as its view and hands out that view, a presenter wrapping
 * it, and the module itself.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.Module;
import dagger.Provides;

/**
 * des:保险Module
 */
@Module
public class InsuranceModule {
    private final IInsuranceView mInsuranceView;

    public InsuranceModule(IInsuranceView insuranceView) {
        mInsuranceView = insuranceView;
    }

    @Provides
    IInsuranceView provideInsuranceView() {
        return mInsuranceView;
    }

    @Provides
    InsurancePresenter provideInsurancePresenter() {
        // Each request builds a new presenter, because nothing is cached here.
        return new InsurancePresenter(mInsuranceView);
    }

    @Provides
    InsuranceModule provideInsuranceModule(){
        return this;
    }
}
