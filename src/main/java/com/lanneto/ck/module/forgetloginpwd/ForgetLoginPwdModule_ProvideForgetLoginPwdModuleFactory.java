/*
 * Dagger factory for the module's binding of itself. get returns the same module instance every
 * time and throws NullPointerException if the provides method returns null.
 */
package com.lanneto.ck.module.forgetloginpwd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgetLoginPwdModule_ProvideForgetLoginPwdModuleFactory implements Factory<ForgetLoginPwdModule> {
  private final ForgetLoginPwdModule module;

  public ForgetLoginPwdModule_ProvideForgetLoginPwdModuleFactory(ForgetLoginPwdModule module) {  
    this.module = module;
  }

  @Override
  public ForgetLoginPwdModule get() {  
    return Preconditions.checkNotNull(module.provideForgetLoginPwdModule(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ForgetLoginPwdModule> create(ForgetLoginPwdModule module) {  
    return new ForgetLoginPwdModule_ProvideForgetLoginPwdModuleFactory(module);
  }
}
