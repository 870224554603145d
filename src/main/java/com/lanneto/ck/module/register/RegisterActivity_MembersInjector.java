/*
 * Fills RegisterActivity's two @Inject presenter fields from the providers given at construction.
 * injectMembers sets both fields, while the static helpers each set a single field. Every get()
 * asks the provider again, so whether the same instance comes back depends on how that provider
 * was bound.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.module.login.LoginPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> mRegisterPresenterProvider;

  private final Provider<LoginPresenter> mLoginPresenterProvider;

  public RegisterActivity_MembersInjector(
      Provider<RegisterPresenter> mRegisterPresenterProvider, Provider<LoginPresenter> mLoginPresenterProvider) {  
    this.mRegisterPresenterProvider = mRegisterPresenterProvider;
    this.mLoginPresenterProvider = mLoginPresenterProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> mRegisterPresenterProvider, Provider<LoginPresenter> mLoginPresenterProvider) {  
    return new RegisterActivity_MembersInjector(mRegisterPresenterProvider, mLoginPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // A null target is rejected before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The register presenter is requested before the login presenter, so any work done by their
    // providers happens in that order.
    instance.mRegisterPresenter = mRegisterPresenterProvider.get();
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }

  public static void injectMRegisterPresenter(RegisterActivity instance, Provider<RegisterPresenter> mRegisterPresenterProvider) {
    instance.mRegisterPresenter = mRegisterPresenterProvider.get();
  }

  public static void injectMLoginPresenter(RegisterActivity instance, Provider<LoginPresenter> mLoginPresenterProvider) {
    instance.mLoginPresenter = mLoginPresenterProvider.get();
  }
}
