/*
 * Adapts TabFinanceModule.provideFinanceView to a Factory. get returns whatever view the module
 * was built with and throws a NullPointerException if that value is null.
 */
package com.lanneto.ck.module.tabfinance;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabFinanceModule_ProvideFinanceViewFactory implements Factory<ITabFinanceView> {
  private final TabFinanceModule module;

  public TabFinanceModule_ProvideFinanceViewFactory(TabFinanceModule module) {
    this.module = module;
  }

  @Override
  public ITabFinanceView get() {
    return Preconditions.checkNotNull(
        module.provideFinanceView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ITabFinanceView> create(TabFinanceModule module) {
    return new TabFinanceModule_ProvideFinanceViewFactory(module);
  }
}
