/*
 * Exposes provideRegisterModule as a Dagger factory. Every get returns the same module instance
 * this factory holds, after the standard non-null check.
 */
package com.lanneto.ck.module.register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideRegisterModuleFactory implements Factory<RegisterModule> {
  private final RegisterModule module;

  public RegisterModule_ProvideRegisterModuleFactory(RegisterModule module) {  
    this.module = module;
  }

  @Override
  public RegisterModule get() {  
    return Preconditions.checkNotNull(
        module.provideRegisterModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RegisterModule> create(RegisterModule module) {  
    return new RegisterModule_ProvideRegisterModuleFactory(module);
  }
}
