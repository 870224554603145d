/*
 * Dagger subcomponent that injects the reset-password activity from ForgetLoginPwdModule's
 * bindings.
 */
package com.lanneto.ck.module.forgetloginpwd;

import dagger.Subcomponent;

@Subcomponent(
    modules = ForgetLoginPwdModule.class
)
public interface ForgetLoginPwdComponent {
    ForgetLoginPwdActivity inject(ForgetLoginPwdActivity target);
}
