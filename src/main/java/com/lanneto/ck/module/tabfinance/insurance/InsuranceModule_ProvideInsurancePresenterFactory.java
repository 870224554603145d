/*
 * Dagger factory that asks the module for an InsurancePresenter on every get call.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsuranceModule_ProvideInsurancePresenterFactory implements Factory<InsurancePresenter> {
    private final InsuranceModule module;

    public InsuranceModule_ProvideInsurancePresenterFactory(InsuranceModule module) {
        this.module = module;
    }

    @Override
    public InsurancePresenter get() {
        // provideInsurancePresenter constructs a new object each time, so every get yields a
        // distinct presenter. A null result would throw.
        return Preconditions.checkNotNull(module.provideInsurancePresenter(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InsurancePresenter> create(InsuranceModule module) {
        return new InsuranceModule_ProvideInsurancePresenterFactory(module);
    }
}
