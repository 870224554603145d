/*
 * Declares the singleton-scoped root injector, built from AppModule, with one plus method per
 * feature screen. Each plus takes that screen's module and returns a child injector that can also
 * draw on the root's bindings, such as the shared UserDao.
 */
package com.lanneto.ck.injection;

import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdComponent;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdModule;
import com.lanneto.ck.module.login.LoginComponent;
import com.lanneto.ck.module.login.LoginModule;
import com.lanneto.ck.module.register.RegisterComponent;
import com.lanneto.ck.module.register.RegisterModule;
import com.lanneto.ck.module.tabfinance.TabFinanceComponent;
import com.lanneto.ck.module.tabfinance.TabFinanceModule;
import com.lanneto.ck.module.tabfinance.finance.FinanceComponent;
import com.lanneto.ck.module.tabfinance.finance.FinanceModule;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceComponent;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {
    /**
     * Every plus call makes a fresh child injector, so the providers it builds are new while the
     * root's singletons stay shared.
     */
    LoginComponent plus(LoginModule module);

    RegisterComponent plus(RegisterModule module);

    TabFinanceComponent plus(TabFinanceModule module);

    ForgetLoginPwdComponent plus(ForgetLoginPwdModule module);

    FinanceComponent plus(FinanceModule module);

    InsuranceComponent plus(InsuranceModule module);
}
