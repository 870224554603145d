/*
 * Supplies the fragment's view interface, one AdFragment created with the module, and a presenter
 * built from both. Each module instance returns the same AdFragment on every call.
 */
package com.lanneto.ck.module.tabfinance;

import com.lanneto.ck.fragment.AdFragment;

import dagger.Module;
import dagger.Provides;

@Module
public class TabFinanceModule {
    private final ITabFinanceView mFinanceView;
    private AdFragment mAdFragment;

    public TabFinanceModule(ITabFinanceView view) {
        mFinanceView = view;
        mAdFragment = new AdFragment();
    }

    @Provides
    ITabFinanceView provideFinanceView() {
        return mFinanceView;
    }

    @Provides
    AdFragment provideAdFragment() {
        return mAdFragment;
    }


    @Provides
    TabFinancePresenter provideTabFinancePresenter(AdFragment adFragment) {
        // The adFragment parameter comes from provideAdFragment, so the presenter and the fragment
        // share one banner.
        return new TabFinancePresenter(mFinanceView, adFragment);
    }
}
