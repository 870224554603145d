/*
 * Factory that hands out the LoginModule instance itself, failing with a NullPointerException if
 * the module returns null.
 */
package com.lanneto.ck.module.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginModule_ProvideLoginModuleFactory implements Factory<LoginModule> {
  private final LoginModule module;

  public LoginModule_ProvideLoginModuleFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public LoginModule get() {
    // checkNotNull throws with this message when the provides method yields null.
    return Preconditions.checkNotNull(
        module.provideLoginModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginModule> create(LoginModule module) {
    return new LoginModule_ProvideLoginModuleFactory(module);
  }
}
