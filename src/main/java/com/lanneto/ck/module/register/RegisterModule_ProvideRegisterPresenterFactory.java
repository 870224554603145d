/*
 * Exposes provideRegisterPresenter as a Dagger factory. It holds the module and one provider for
 * each of the four parameters. Each get first resolves every dependency, then asks the module to
 * build the presenter. As a result each call gives a new RegisterPresenter with freshly requested
 * dependencies.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.login.LoginPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_ProvideRegisterPresenterFactory implements Factory<RegisterPresenter> {
  private final RegisterModule module;

  /**
   * The four providers are kept in the same order as the module method's parameters, because get
   * passes their values positionally.
   */
  private final Provider<FormValidator> validatorProvider;

  private final Provider<RegisterModule> registerModuleProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  public RegisterModule_ProvideRegisterPresenterFactory(
      RegisterModule module, 
      Provider<FormValidator> validatorProvider, 
      Provider<RegisterModule> registerModuleProvider, 
      Provider<UserDao> userDaoProvider, 
      Provider<LoginPresenter> loginPresenterProvider) {  
    this.module = module;
    this.validatorProvider = validatorProvider;
    this.registerModuleProvider = registerModuleProvider;
    this.userDaoProvider = userDaoProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  @Override
  public RegisterPresenter get() {  
    // Dependencies are fetched in parameter order: validator, module, DAO, then login presenter.
    // An exception from any provider stops the build before the module is called. A null presenter
    // triggers a NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideRegisterPresenter(validatorProvider.get(), registerModuleProvider.get(), userDaoProvider.get(), loginPresenterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The static create takes the same arguments in the same order as the constructor and simply
   * forwards them.
   */
  public static Factory<RegisterPresenter> create(
      RegisterModule module, 
      Provider<FormValidator> validatorProvider, 
      Provider<RegisterModule> registerModuleProvider, 
      Provider<UserDao> userDaoProvider, 
      Provider<LoginPresenter> loginPresenterProvider) {  
    return new RegisterModule_ProvideRegisterPresenterFactory(
        module, validatorProvider, registerModuleProvider, userDaoProvider, loginPresenterProvider);
  }
}
