/*
 * Adapts TabFinanceModule.provideAdFragment to Dagger's Factory interface. Every get call goes
 * back to the module, and a null result throws a NullPointerException carrying the quoted message.
 */
package com.lanneto.ck.module.tabfinance;

import com.lanneto.ck.fragment.AdFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TabFinanceModule_ProvideAdFragmentFactory implements Factory<AdFragment> {
  private final TabFinanceModule module;

  public TabFinanceModule_ProvideAdFragmentFactory(TabFinanceModule module) {
    this.module = module;
  }

  @Override
  public AdFragment get() {
    return Preconditions.checkNotNull(
        module.provideAdFragment(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AdFragment> create(TabFinanceModule module) {
    return new TabFinanceModule_ProvideAdFragmentFactory(module);
  }
}
