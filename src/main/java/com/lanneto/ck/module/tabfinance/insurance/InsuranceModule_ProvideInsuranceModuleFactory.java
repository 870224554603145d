/*
 * Dagger factory that returns the module's own instance on each get.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InsuranceModule_ProvideInsuranceModuleFactory implements Factory<InsuranceModule> {
    private final InsuranceModule module;

    public InsuranceModule_ProvideInsuranceModuleFactory(InsuranceModule module) {
        this.module = module;
    }

    @Override
    public InsuranceModule get() {
        // The provides method is not marked nullable, so a null result fails here with this
        // message instead of reaching the caller.
        return Preconditions.checkNotNull(module.provideInsuranceModule(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<InsuranceModule> create(InsuranceModule module) {
        return new InsuranceModule_ProvideInsuranceModuleFactory(module);
    }
}
