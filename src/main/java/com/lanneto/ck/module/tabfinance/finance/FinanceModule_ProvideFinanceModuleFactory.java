/*
 * Dagger factory whose get returns provideFinanceModule's result, which is the module instance
 * itself. If that result is null, get fails with the given message.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinanceModule_ProvideFinanceModuleFactory implements Factory<FinanceModule> {
    private final FinanceModule module;
    public FinanceModule_ProvideFinanceModuleFactory(FinanceModule module) {
        this.module = module;
    }

    @Override
    public FinanceModule get() {
        return Preconditions.checkNotNull(module.provideFinanceModule(), "Cannot return null from a non-@Nullable @Provides method");
  }
    /**
     * Does the same as the constructor; the factory only holds the module reference.
     */
    public static Factory<FinanceModule> create(FinanceModule module) {
        return new FinanceModule_ProvideFinanceModuleFactory(module);
    }
}
