/*
 * Exposes provideRegisterView as a Dagger factory. get returns the view the module was constructed
 * with, which is the activity passed in setData, after the standard non-null check.
 */
package com.lanneto.ck.module.register;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideRegisterViewFactory implements Factory<IRegisterView> {
  private final RegisterModule module;

  public RegisterModule_ProvideRegisterViewFactory(RegisterModule module) {  
    this.module = module;
  }

  @Override
  public IRegisterView get() {  
    return Preconditions.checkNotNull(
        module.provideRegisterView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IRegisterView> create(RegisterModule module) {  
    return new RegisterModule_ProvideRegisterViewFactory(module);
  }
}
