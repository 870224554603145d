/*
 * Supplies the Application by calling AppModule.provideApplication on each get, failing with a
 * descriptive message if it returns null; the constructor's assert only checks when assertions are
 * enabled.
 */
package com.lanneto.ck.injection;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationFactory implements Factory<Application> {
  @SuppressWarnings("unused")
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
