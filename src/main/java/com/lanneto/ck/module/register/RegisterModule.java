/*
 * Supplies the register screen's dependencies. The view passed in here is handed out as
 * IRegisterView and is also passed straight into RegisterPresenter. UserDao is not provided here
 * and must come from the parent graph.
 */
package com.lanneto.ck.module.register;

import com.lanneto.ck.validator.FormValidator;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.login.LoginPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RegisterModule {
	private final IRegisterView mRegisterView;

	public RegisterModule(IRegisterView registerView){
		this.mRegisterView = registerView;
	}

	@Provides
	IRegisterView provideRegisterView() {
		return mRegisterView;
	}
	@Provides
	FormValidator provideValidator(){
		return new FormValidator();
	}

	/**
	 * These methods carry no scope, so each request makes a new LoginPresenter. The activity's
	 * mLoginPresenter and the one given to RegisterPresenter are separate objects.
	 */
	@Provides
	LoginPresenter provideLoginPresenter() {
		return new LoginPresenter();
	}

	@Provides
	RegisterPresenter provideRegisterPresenter(FormValidator validator,RegisterModule module,UserDao dao,LoginPresenter loginPresenter) {
		// mRegisterView is used directly rather than through provideRegisterView, though both give
		// the same object.
		return new RegisterPresenter(mRegisterView,validator,module,dao,loginPresenter);
	}

	/**
	 * Returns itself so that RegisterPresenter can receive the module it was built from.
	 */
	@Provides
	RegisterModule provideRegisterModule() {
		return this;
	}

}
