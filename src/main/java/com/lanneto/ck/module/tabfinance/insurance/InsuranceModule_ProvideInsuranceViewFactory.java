/*
 * Dagger factory that exposes the view the module was built with.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsuranceModule_ProvideInsuranceViewFactory implements Factory<IInsuranceView> {
    private final InsuranceModule module;

    public InsuranceModule_ProvideInsuranceViewFactory(InsuranceModule module) {
        this.module = module;
    }

    @Override
    public IInsuranceView get() {
        // Returns the same stored view on every call. The non-null check fails if the module was
        // constructed with null.
        return Preconditions.checkNotNull(module.provideInsuranceView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IInsuranceView> create(InsuranceModule module) {
        return new InsuranceModule_ProvideInsuranceViewFactory(module);
    }
}
