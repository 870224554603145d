/*
 * Exposes provideValidator as a Dagger factory. Each get makes a new FormValidator through the
 * module, and a null result is rejected with the given message.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.validator.FormValidator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideValidatorFactory implements Factory<FormValidator> {
  private final RegisterModule module;

  public RegisterModule_ProvideValidatorFactory(RegisterModule module) {  
    this.module = module;
  }

  @Override
  public FormValidator get() {  
    return Preconditions.checkNotNull(
        module.provideValidator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FormValidator> create(RegisterModule module) {  
    return new RegisterModule_ProvideValidatorFactory(module);
  }
}
