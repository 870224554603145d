/*
 * Dagger factory that calls provideFinancePresenter on the held module on every get, so each call
 * yields whatever presenter the module builds.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinanceModule_ProvideFinancePresenterFactory implements Factory<FinancePresenter> {
    private final FinanceModule module;
    public FinanceModule_ProvideFinancePresenterFactory(FinanceModule module) {
        this.module = module;
    }
    @Override
    public FinancePresenter get() {
        // The null check turns a null from the module into an exception carrying this message.
        return Preconditions.checkNotNull(module.provideFinancePresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }
    public static Factory<FinancePresenter> create(FinanceModule module) {
        return new FinanceModule_ProvideFinancePresenterFactory(module);
    }
}
