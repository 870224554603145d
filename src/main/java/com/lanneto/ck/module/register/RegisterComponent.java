/*
 * Subcomponent that applies RegisterModule to one RegisterActivity and returns that same activity.
 * It is built through plus in setData.
 */
package com.lanneto.ck.module.register;

import dagger.Subcomponent;

@Subcomponent(modules = RegisterModule.class)
public interface RegisterComponent {
    RegisterActivity inject(RegisterActivity mRegisterActivity);
}
