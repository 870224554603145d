/*
 * Copies a presenter and an ad fragment from two providers into the injectable fields of a
 * TabFinanceFragment. injectMembers rejects a null target and then fills both fields. The static
 * helpers each fill a single field. Every call asks its provider again, so whether instances are
 * shared depends entirely on the providers.
 */
package com.lanneto.ck.module.tabfinance;

import com.lanneto.ck.fragment.AdFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabFinanceFragment_MembersInjector implements MembersInjector<TabFinanceFragment> {
  private final Provider<TabFinancePresenter> mTabFinancePresenterProvider;
  private final Provider<AdFragment> mAdFragmentProvider;

  public TabFinanceFragment_MembersInjector(
      Provider<TabFinancePresenter> mTabFinancePresenterProvider,
      Provider<AdFragment> mAdFragmentProvider) {
    this.mTabFinancePresenterProvider = mTabFinancePresenterProvider;
    this.mAdFragmentProvider = mAdFragmentProvider;
  }

  public static MembersInjector<TabFinanceFragment> create(
      Provider<TabFinancePresenter> mTabFinancePresenterProvider,
      Provider<AdFragment> mAdFragmentProvider) {
    return new TabFinanceFragment_MembersInjector(
        mTabFinancePresenterProvider, mAdFragmentProvider);
  }

  @Override
  public void injectMembers(TabFinanceFragment instance) {
    if (instance == null) {
      // Fails before any field is written, so a null target is never partly injected.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTabFinancePresenter = mTabFinancePresenterProvider.get();
    instance.mAdFragment = mAdFragmentProvider.get();
  }

  public static void injectMTabFinancePresenter(
      TabFinanceFragment instance, Provider<TabFinancePresenter> mTabFinancePresenterProvider) {
    instance.mTabFinancePresenter = mTabFinancePresenterProvider.get();
  }

  public static void injectMAdFragment(
      TabFinanceFragment instance, Provider<AdFragment> mAdFragmentProvider) {
    instance.mAdFragment = mAdFragmentProvider.get();
  }
}
