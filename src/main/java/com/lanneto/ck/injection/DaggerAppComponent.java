/*
 * Implements AppComponent: Builder takes the required AppModule, the constructor wraps the UserDao
 * binding in a caching provider, and each plus method returns a new inner child component for one
 * screen. Every child stores its module, wires the providers for its screen's validator and
 * presenter in dependency order, and exposes inject, which fills the screen's fields through a
 * MembersInjector. The Login, Register and ForgetLoginPwd children reach back to the outer
 * instance's userDaoProvider, so they share one UserDao per DaggerAppComponent. The Finance and
 * Insurance children depend only on their own modules.
 */
package com.lanneto.ck.injection;

import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdActivity;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdActivity_MembersInjector;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdComponent;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdModule;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdModule_ProvideForgetLoginPwdPresenterFactory;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdModule_ProvideValidatorFactory;
import com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdPresenter;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.module.login.LoginActivity_MembersInjector;
import com.lanneto.ck.module.login.LoginComponent;
import com.lanneto.ck.module.login.LoginModule;
import com.lanneto.ck.module.login.LoginModule_ProvideLoginPresenterFactory;
import com.lanneto.ck.module.login.LoginModule_ProvideValidatorFactory;
import com.lanneto.ck.module.login.LoginPresenter;
import com.lanneto.ck.module.register.RegisterActivity;
import com.lanneto.ck.module.register.RegisterActivity_MembersInjector;
import com.lanneto.ck.module.register.RegisterComponent;
import com.lanneto.ck.module.register.RegisterModule;
import com.lanneto.ck.module.register.RegisterModule_ProvideLoginPresenterFactory;
import com.lanneto.ck.module.register.RegisterModule_ProvideRegisterModuleFactory;
import com.lanneto.ck.module.register.RegisterModule_ProvideRegisterPresenterFactory;
import com.lanneto.ck.module.register.RegisterModule_ProvideValidatorFactory;
import com.lanneto.ck.module.register.RegisterPresenter;
import com.lanneto.ck.module.tabfinance.TabFinanceComponent;
import com.lanneto.ck.module.tabfinance.TabFinanceFragment;
import com.lanneto.ck.module.tabfinance.TabFinanceFragment_MembersInjector;
import com.lanneto.ck.module.tabfinance.TabFinanceModule;
import com.lanneto.ck.module.tabfinance.TabFinanceModule_ProvideAdFragmentFactory;
import com.lanneto.ck.module.tabfinance.TabFinanceModule_ProvideTabFinancePresenterFactory;
import com.lanneto.ck.module.tabfinance.TabFinancePresenter;
import com.lanneto.ck.module.tabfinance.finance.FinanceComponent;
import com.lanneto.ck.module.tabfinance.finance.FinanceFragment;
import com.lanneto.ck.module.tabfinance.finance.FinanceFragment_MembersInjector;
import com.lanneto.ck.module.tabfinance.finance.FinanceModule;
import com.lanneto.ck.module.tabfinance.finance.FinanceModule_ProvideFinancePresenterFactory;
import com.lanneto.ck.module.tabfinance.finance.FinancePresenter;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceComponent;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceFragment;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceFragment_MembersInjector;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceModule;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceModule_ProvideInsurancePresenterFactory;
import com.lanneto.ck.module.tabfinance.insurance.InsurancePresenter;
import com.lanneto.ck.user.UserDao;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by every child component created from this instance; ScopedProvider keeps the first
   * UserDao it gets from UserDaoFactory and returns that same object afterwards.
   */
  private Provider<UserDao> userDaoProvider;

  /**
   * Only Builder.build calls this, after it has checked that appModule is set, so initialize can
   * read builder.appModule without a null check.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wrapping in ScopedProvider is what makes the @Singleton UserDao a single object for this
    // component; a bare UserDaoFactory would call provideUserDao again on every get.
    this.userDaoProvider = ScopedProvider.create(UserDaoFactory.create(builder.appModule));
  }

  /**
   * Each plus call builds a new child with its own unscoped providers, so two calls with the same
   * module yield two independent component objects.
   */
  @Override
  public LoginComponent plus(LoginModule module) {
    return new LoginComponentImpl(module);
  }

  @Override
  public RegisterComponent plus(RegisterModule module) {
    return new RegisterComponentImpl(module);
  }

  @Override
  public FinanceComponent plus(FinanceModule module) {
    return new FinanceComponentImpl(module);
  }

  @Override
  public TabFinanceComponent plus(TabFinanceModule module) {
    return new TabFinanceComponentImpl(module);
  }

  @Override
  public ForgetLoginPwdComponent plus(ForgetLoginPwdModule module) {
    return new ForgetLoginPwdComponentImpl(module);
  }

  @Override
  public InsuranceComponent plus(InsuranceModule module) {
    return new InsuranceComponentImpl(module);
  }

  /**
   * Login child: the presenter provider is built from the validator provider and the outer UserDao
   * provider, and the activity's injector reads from the presenter provider.
   */
  private final class LoginComponentImpl implements LoginComponent {
    private final LoginModule module;

    private Provider<FormValidator> validatorProvider;

    private Provider<LoginPresenter> presenterProvider;

    private MembersInjector<LoginActivity> membersInjector;

    private LoginComponentImpl(LoginModule module) {
      // The null check runs first because initialize passes module to each factory it creates.
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      // Order matters: each provider is passed by value into later factories. validatorProvider
      // must be assigned before the presenter factory is created, and presenterProvider before the
      // MembersInjector, or those factories would hold null.
      this.validatorProvider = LoginModule_ProvideValidatorFactory.create(module);
      this.presenterProvider =
          LoginModule_ProvideLoginPresenterFactory.create(
              module, validatorProvider, DaggerAppComponent.this.userDaoProvider);
      this.membersInjector = LoginActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public LoginActivity inject(LoginActivity activity) {
      // Fills the activity's injected fields from presenterProvider and returns the same activity
      // instance so callers can chain on it.
      membersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Register child: besides a validator and the shared UserDao, the register presenter depends on
   * a RegisterModule provider and a LoginPresenter provider, all drawn from the one RegisterModule
   * passed in.
   */
  private final class RegisterComponentImpl implements RegisterComponent {
    private final RegisterModule module;

    private Provider<FormValidator> validatorProvider;

    private Provider<RegisterModule> registerModuleProvider;

    private Provider<LoginPresenter> loginPresenterProvider;

    private Provider<RegisterPresenter> registerPresenterProvider;

    private MembersInjector<RegisterActivity> membersInjector;

    private RegisterComponentImpl(RegisterModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.validatorProvider = RegisterModule_ProvideValidatorFactory.create(module);
      this.registerModuleProvider = RegisterModule_ProvideRegisterModuleFactory.create(module);
      // This one provider object feeds both the register presenter factory and the activity's
      // injector, so both read LoginPresenter values from the same source.
      this.loginPresenterProvider = RegisterModule_ProvideLoginPresenterFactory.create(module);
      // All four providers it takes must already be assigned above, which is why this comes after
      // the three single-argument factories.
      this.registerPresenterProvider =
          RegisterModule_ProvideRegisterPresenterFactory.create(
              module,
              validatorProvider,
              registerModuleProvider,
              DaggerAppComponent.this.userDaoProvider,
              loginPresenterProvider);
      // The injector gets both presenter providers, so inject fills a RegisterPresenter and a
      // LoginPresenter on the activity.
      this.membersInjector =
          RegisterActivity_MembersInjector.create(registerPresenterProvider, loginPresenterProvider);
    }

    @Override
    public RegisterActivity inject(RegisterActivity activity) {
      membersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Finance child has no validator or UserDao dependency: a single presenter provider built from
   * FinanceModule feeds the fragment's injector.
   */
  private final class FinanceComponentImpl implements FinanceComponent {
    private final FinanceModule module;

    private Provider<FinancePresenter> presenterProvider;

    private MembersInjector<FinanceFragment> membersInjector;

    private FinanceComponentImpl(FinanceModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.presenterProvider = FinanceModule_ProvideFinancePresenterFactory.create(module);
      this.membersInjector = FinanceFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public FinanceFragment inject(FinanceFragment fragment) {
      membersInjector.injectMembers(fragment);
      return fragment;
    }
  }

  private final class TabFinanceComponentImpl implements TabFinanceComponent {
    private final TabFinanceModule module;

    /**
     * Shared by the presenter factory and the fragment injector, so the presenter and the fragment
     * both draw AdFragment values from the same provider.
     */
    private Provider<AdFragment> adFragmentProvider;

    private Provider<TabFinancePresenter> presenterProvider;

    private MembersInjector<TabFinanceFragment> membersInjector;

    private TabFinanceComponentImpl(TabFinanceModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.adFragmentProvider = TabFinanceModule_ProvideAdFragmentFactory.create(module);
      // adFragmentProvider must be set first, since its current value is captured here.
      this.presenterProvider =
          TabFinanceModule_ProvideTabFinancePresenterFactory.create(module, adFragmentProvider);
      this.membersInjector =
          TabFinanceFragment_MembersInjector.create(presenterProvider, adFragmentProvider);
    }

    @Override
    public TabFinanceFragment inject(TabFinanceFragment fragment) {
      membersInjector.injectMembers(fragment);
      return fragment;
    }
  }

  /**
   * ForgetLoginPwd child follows the same validator-then-presenter wiring as the login child,
   * including the outer shared UserDao provider.
   */
  private final class ForgetLoginPwdComponentImpl implements ForgetLoginPwdComponent {
    private final ForgetLoginPwdModule module;

    private Provider<FormValidator> validatorProvider;

    private Provider<ForgetLoginPwdPresenter> presenterProvider;

    private MembersInjector<ForgetLoginPwdActivity> membersInjector;

    private ForgetLoginPwdComponentImpl(ForgetLoginPwdModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.validatorProvider = ForgetLoginPwdModule_ProvideValidatorFactory.create(module);
      this.presenterProvider =
          ForgetLoginPwdModule_ProvideForgetLoginPwdPresenterFactory.create(
              module, validatorProvider, DaggerAppComponent.this.userDaoProvider);
      this.membersInjector = ForgetLoginPwdActivity_MembersInjector.create(presenterProvider);
    }

    @Override
    public ForgetLoginPwdActivity inject(ForgetLoginPwdActivity activity) {
      membersInjector.injectMembers(activity);
      return activity;
    }
  }

  /**
   * Insurance child mirrors the finance child: one presenter provider from InsuranceModule and a
   * fragment injector that reads from it.
   */
  private final class InsuranceComponentImpl implements InsuranceComponent {
    private final InsuranceModule module;

    private Provider<InsurancePresenter> presenterProvider;

    private MembersInjector<InsuranceFragment> membersInjector;

    private InsuranceComponentImpl(InsuranceModule module) {
      this.module = Preconditions.checkNotNull(module);
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.presenterProvider = InsuranceModule_ProvideInsurancePresenterFactory.create(module);
      this.membersInjector = InsuranceFragment_MembersInjector.create(presenterProvider);
    }

    @Override
    public InsuranceFragment inject(InsuranceFragment fragment) {
      // Returns the same fragment after its fields are filled, so inject can be used inline.
      membersInjector.injectMembers(fragment);
      return fragment;
    }
  }

  /**
   * Collects the single required AppModule; build fails fast if it was never supplied, instead of
   * creating a component whose UserDao provider has no module.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // Example: DaggerAppComponent.builder().build() with no appModule call throws
      // IllegalStateException with the message com.lanneto.ck.injection.AppModule must be set.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // Passing null here fails immediately, so appModule is only ever null when the setter was
      // never called, which build checks.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
