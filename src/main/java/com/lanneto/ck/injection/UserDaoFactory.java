/*
 * Supplies UserDao by calling AppModule.provideUserDao on each get and fails with a message on
 * null; DaggerAppComponent wraps it in a ScopedProvider so that call runs once per component.
 */
package com.lanneto.ck.injection;

import com.lanneto.ck.user.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserDaoFactory implements Factory<UserDao> {
  @SuppressWarnings("unused")
  private final AppModule module;

  public UserDaoFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public UserDao get() {
    return Preconditions.checkNotNull(
        module.provideUserDao(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UserDao> create(AppModule module) {
    return new UserDaoFactory(module);
  }
}
