/*
 * Dagger subcomponent that fills a LoginActivity's injected fields using LoginModule's bindings.
 */
package com.lanneto.ck.module.login;

import dagger.Subcomponent;

@Subcomponent(modules = {LoginModule.class})
public 	interface LoginComponent{
	// Returns the same activity passed in, after its fields have been filled.
	LoginActivity inject(LoginActivity activity);
}
