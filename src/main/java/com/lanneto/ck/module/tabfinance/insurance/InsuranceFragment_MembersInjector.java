/*
 * Dagger members injector that sets the fragment's presenter field from a provider.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsuranceFragment_MembersInjector implements MembersInjector<InsuranceFragment> {
    private final Provider<InsurancePresenter> mInsurancePresenterProvider;

    public InsuranceFragment_MembersInjector(Provider<InsurancePresenter> mInsurancePresenterProvider) {
        this.mInsurancePresenterProvider = mInsurancePresenterProvider;
    }

    public static MembersInjector<InsuranceFragment> create(
            Provider<InsurancePresenter> mInsurancePresenterProvider) {
        return new InsuranceFragment_MembersInjector(mInsurancePresenterProvider);
    }

    @Override
    public void injectMembers(InsuranceFragment instance) {
        // A null target is rejected before the provider is called, so no presenter is built for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mInsurancePresenter = mInsurancePresenterProvider.get();
    }

    /**
     * Static variant that injects only this field. Unlike injectMembers, it does no null check on
     * the instance.
     */
    public static void injectMInsurancePresenter(
            InsuranceFragment instance, Provider<InsurancePresenter> mInsurancePresenterProvider) {
        instance.mInsurancePresenter = mInsurancePresenterProvider.get();
    }
}
