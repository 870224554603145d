/*
 * Exposes provideLoginPresenter as a Dagger factory. Each get calls the module again, so every
 * call yields a new LoginPresenter. A null return is turned into a NullPointerException carrying
 * the given message.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.module.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideLoginPresenterFactory implements Factory<LoginPresenter> {
  private final RegisterModule module;

  public RegisterModule_ProvideLoginPresenterFactory(RegisterModule module) {  
    this.module = module;
  }

  @Override
  public LoginPresenter get() {  
    return Preconditions.checkNotNull(
        module.provideLoginPresenter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginPresenter> create(RegisterModule module) {  
    return new RegisterModule_ProvideLoginPresenterFactory(module);
  }
}
