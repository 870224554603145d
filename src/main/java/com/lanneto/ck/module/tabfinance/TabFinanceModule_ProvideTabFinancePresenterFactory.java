/*
 * Supplies TabFinancePresenter instances to Dagger: each get() takes an AdFragment from the
 * provider, passes it to the module's provideTabFinancePresenter and returns what the module
 * builds.
 */
package com.lanneto.ck.module.tabfinance;

import com.lanneto.ck.fragment.AdFragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TabFinanceModule_ProvideTabFinancePresenterFactory implements Factory<TabFinancePresenter> {
    private final TabFinanceModule module;
    private final Provider<AdFragment> adFragmentProvider;

    public TabFinanceModule_ProvideTabFinancePresenterFactory(TabFinanceModule module, Provider<AdFragment> adFragmentProvider) {
        this.module = module;
        this.adFragmentProvider = adFragmentProvider;
    }

    @Override
    public TabFinancePresenter get() {
        // The provider is asked for an AdFragment on every call. A null presenter from the module
        // throws here with this message instead of being injected.
        return Preconditions.checkNotNull(module.provideTabFinancePresenter(adFragmentProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TabFinancePresenter> create(TabFinanceModule module, Provider<AdFragment> adFragmentProvider) {
        return new TabFinanceModule_ProvideTabFinancePresenterFactory(module, adFragmentProvider);
    }
}
