/*
 * Factory that returns a new FormValidator from LoginModule on each request and throws if the
 * result is null.
 */
package com.lanneto.ck.module.login;

import com.lanneto.ck.validator.FormValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideValidatorFactory implements Factory<FormValidator> {
  private final LoginModule module;

  public LoginModule_ProvideValidatorFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public FormValidator get() {
    // provideValidator creates a new instance on each call, so nothing is shared between get()
    // calls.
    return Preconditions.checkNotNull(
        module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FormValidator> create(LoginModule module) {
    return new LoginModule_ProvideValidatorFactory(module);
  }
}
