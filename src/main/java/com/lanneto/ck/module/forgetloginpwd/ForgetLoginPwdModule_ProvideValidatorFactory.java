/*
 * Dagger factory for FormValidator. Each get calls the module and so returns a new validator; a
 * null result throws NullPointerException.
 */
package com.lanneto.ck.module.forgetloginpwd;

import com.lanneto.ck.validator.FormValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgetLoginPwdModule_ProvideValidatorFactory implements Factory<FormValidator> {
  private final ForgetLoginPwdModule module;

  public ForgetLoginPwdModule_ProvideValidatorFactory(ForgetLoginPwdModule module) {  
    this.module = module;
  }

  @Override
  public FormValidator get() {  
    return Preconditions.checkNotNull(module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FormValidator> create(ForgetLoginPwdModule module) {  
    return new ForgetLoginPwdModule_ProvideValidatorFactory(module);
  }
}
