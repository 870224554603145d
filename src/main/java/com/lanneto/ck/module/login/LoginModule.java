/*
 * Dagger module that holds the login view it is built with. It supplies that view, a validator,
 * the presenter and the module itself to the login graph.
 */
package com.lanneto.ck.module.login;

import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.validator.FormValidator;

import dagger.Module;
import dagger.Provides;

@Module
public class LoginModule {
    private final ILoginView loginView;

    public LoginModule(ILoginView loginView) {
        this.loginView = loginView;
    }

    @Provides
    ILoginView provideLoginView() {
        return loginView;
    }

    @Provides
    FormValidator provideValidator() {
        // Unscoped, so every request creates a new validator.
        return new FormValidator();
    }

    @Provides
    LoginPresenter provideLoginPresenter(FormValidator validator, UserDao userDao) {
        // The presenter receives the module's own loginView field rather than an injected
        // ILoginView; UserDao has to come from the enclosing graph.
        return new LoginPresenter(loginView, validator, userDao);
    }

    @Provides
    LoginModule provideLoginModule() {
        return this;
    }

}
