/*
 * Dagger module built around one IFinanceView. It provides that view, a new FinancePresenter bound
 * to it, and the module itself.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.Module;
import dagger.Provides;

@Module
public class FinanceModule {
    private final IFinanceView mFinanceView;

    public FinanceModule(IFinanceView mFinanceView) {
        this.mFinanceView = mFinanceView;
    }

    @Provides
    IFinanceView provideFinanceView() {
        return this.mFinanceView;
    }

    @Provides
    FinancePresenter provideFinancePresenter() {
        // Carries no scope annotation, so each request constructs a separate presenter.
        return new FinancePresenter(mFinanceView);
    }


    @Provides
    FinanceModule provideFinanceModule() {
        return this;
    }

}
