/*
 * Dagger member injector that fills the activity's forgetLoginPwdPresenter field from a provider.
 * injectMembers rejects a null activity with NullPointerException and takes a new value from the
 * provider on each call. The static helper makes the same assignment without the null check.
 */
package com.lanneto.ck.module.forgetloginpwd;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForgetLoginPwdActivity_MembersInjector implements MembersInjector<ForgetLoginPwdActivity> {
  /**
   * The module's presenter binding is unscoped, so each get can return a new presenter.
   */
  private final Provider<ForgetLoginPwdPresenter> forgetLoginPwdPresenterProvider;

  public ForgetLoginPwdActivity_MembersInjector(Provider<ForgetLoginPwdPresenter> forgetLoginPwdPresenterProvider) {  
    this.forgetLoginPwdPresenterProvider = forgetLoginPwdPresenterProvider;
  }

  public static MembersInjector<ForgetLoginPwdActivity> create(Provider<ForgetLoginPwdPresenter> forgetLoginPwdPresenterProvider) {  
      return new ForgetLoginPwdActivity_MembersInjector(forgetLoginPwdPresenterProvider);
  }

  @Override
  public void injectMembers(ForgetLoginPwdActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.forgetLoginPwdPresenter = forgetLoginPwdPresenterProvider.get();
  }

  public static void injectForgetLoginPwdPresenter(ForgetLoginPwdActivity instance, Provider<ForgetLoginPwdPresenter> forgetLoginPwdPresenterProvider) {  
    instance.forgetLoginPwdPresenter = forgetLoginPwdPresenterProvider.get();
  }
}
