/*
 * Dagger members injector for FinanceFragment. injectMembers assigns the presenter from the
 * provider directly to mFinancePresenter, so that field must stay accessible from this package.
 */
package com.lanneto.ck.module.tabfinance.finance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinanceFragment_MembersInjector implements MembersInjector<FinanceFragment> {
    private final Provider<FinancePresenter> mFinancePresenterProvider;
public FinanceFragment_MembersInjector(Provider<FinancePresenter> mFinancePresenterProvider) {
    this.mFinancePresenterProvider = mFinancePresenterProvider;
}
    public static MembersInjector<FinanceFragment> create(Provider<FinancePresenter> mFinancePresenterProvider) {
        return new FinanceFragment_MembersInjector(mFinancePresenterProvider);
    }
    @Override
    public void injectMembers(FinanceFragment instance) {
        // A null fragment is rejected before the provider is asked for a presenter.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mFinancePresenter = mFinancePresenterProvider.get();
    
  }
}
