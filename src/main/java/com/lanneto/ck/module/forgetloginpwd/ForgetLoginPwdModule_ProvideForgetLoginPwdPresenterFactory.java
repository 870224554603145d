/*
 * Dagger factory for the presenter binding. On each get it asks the validator and UserDao
 * providers for values and passes them to the module's provides method, so every call builds a new
 * presenter. A null result throws NullPointerException with the message shown.
 */
package com.lanneto.ck.module.forgetloginpwd;

import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.user.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ForgetLoginPwdModule_ProvideForgetLoginPwdPresenterFactory implements Factory<ForgetLoginPwdPresenter> {
  private final ForgetLoginPwdModule module;
  private final Provider<FormValidator> validatorProvider;
  private final Provider<UserDao> userDaoProvider;

  public ForgetLoginPwdModule_ProvideForgetLoginPwdPresenterFactory(ForgetLoginPwdModule module, Provider<FormValidator> validatorProvider, Provider<UserDao> userDaoProvider) {  
    this.module = module;
    this.validatorProvider = validatorProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public ForgetLoginPwdPresenter get() {  
    // The providers are resolved in argument order, validator first, then UserDao.
    return Preconditions.checkNotNull(module.provideForgetLoginPwdPresenter(validatorProvider.get(), userDaoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgetLoginPwdPresenter> create(ForgetLoginPwdModule module, Provider<FormValidator> validatorProvider, Provider<UserDao> userDaoProvider) {  
    return new ForgetLoginPwdModule_ProvideForgetLoginPwdPresenterFactory(module, validatorProvider, userDaoProvider);
  }
}
