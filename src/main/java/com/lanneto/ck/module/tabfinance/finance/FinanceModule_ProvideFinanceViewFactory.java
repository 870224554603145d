/*
 * Dagger factory that returns the IFinanceView the held FinanceModule was constructed with. A null
 * view fails the check in get with the given message.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinanceModule_ProvideFinanceViewFactory implements Factory<IFinanceView> {
    private final FinanceModule module;
    public FinanceModule_ProvideFinanceViewFactory(FinanceModule module) {
        this.module = module;
    }

    @Override
    public IFinanceView get() {
        return Preconditions.checkNotNull(module.provideFinanceView(), "Cannot return null from a non-@Nullable @Provides method");
  }
    public static Factory<IFinanceView> create(FinanceModule module) {
        return new FinanceModule_ProvideFinanceViewFactory(module);
    }
}
