/*
 * Dagger factory that returns the view stored in the module, the same activity instance on every
 * get. A null view makes get throw NullPointerException.
 */
package com.lanneto.ck.module.forgetloginpwd;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ForgetLoginPwdModule_ProvideForgetLoginPwdViewFactory implements Factory<IForgetLoginPwdView> {
  private final ForgetLoginPwdModule module;

  public ForgetLoginPwdModule_ProvideForgetLoginPwdViewFactory(ForgetLoginPwdModule module) {  
    this.module = module;
  }

  @Override
  public IForgetLoginPwdView get() {  
    return Preconditions.checkNotNull(module.provideForgetLoginPwdView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IForgetLoginPwdView> create(ForgetLoginPwdModule module) {  
    return new ForgetLoginPwdModule_ProvideForgetLoginPwdViewFactory(module);
  }
}
