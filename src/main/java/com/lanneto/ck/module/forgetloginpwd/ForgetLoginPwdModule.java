/*
 * Dagger module built around one view instance. It returns that view and a new FormValidator on
 * each request. It builds the presenter from the view, a validator and a UserDao; this module does
 * not provide the UserDao, so the enclosing component must.
 */
package com.lanneto.ck.module.forgetloginpwd;

import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.user.UserDao;

import dagger.Provides;

@dagger.Module
public class ForgetLoginPwdModule {
    private final IForgetLoginPwdView forgetLoginPwdView;

    public ForgetLoginPwdModule(IForgetLoginPwdView forgetLoginPwdView) {
        this.forgetLoginPwdView = forgetLoginPwdView;
    }

    @Provides()
    IForgetLoginPwdView provideForgetLoginPwdView() {
        return forgetLoginPwdView;
    }

    @Provides()
    FormValidator provideValidator() {
        return new FormValidator();
    }

    @Provides()
    ForgetLoginPwdPresenter provideForgetLoginPwdPresenter(FormValidator validator, UserDao userDao) {
        return new ForgetLoginPwdPresenter(forgetLoginPwdView, validator, userDao);
    }

    @Provides()
    ForgetLoginPwdModule provideForgetLoginPwdModule() {
        return this;
    }
}
