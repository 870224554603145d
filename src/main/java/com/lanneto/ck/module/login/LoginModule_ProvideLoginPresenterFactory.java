/*
 * Factory that builds a LoginPresenter by pulling a validator and a UserDao from their providers
 * and passing them to LoginModule. It rejects a null result with a NullPointerException.
 */
package com.lanneto.ck.module.login;

import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.validator.FormValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoginModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final LoginModule module;
  private final Provider<FormValidator> validatorProvider;
  private final Provider<UserDao> userDaoProvider;

  public LoginModule_ProvideLoginPresenterFactory(LoginModule module,
      Provider<FormValidator> validatorProvider,
      Provider<UserDao> userDaoProvider) {
    this.module = module;
    this.validatorProvider = validatorProvider;
    this.userDaoProvider = userDaoProvider;
  }

  @Override
  public LoginPresenter get() {
    // Each get() asks both providers again, so with the unscoped validator binding every presenter
    // gets its own FormValidator.
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(validatorProvider.get(), userDaoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(LoginModule module,
      Provider<FormValidator> validatorProvider,
      Provider<UserDao> userDaoProvider) {
    return new LoginModule_ProvideLoginPresenterFactory(
        module, validatorProvider, userDaoProvider);
  }
}
