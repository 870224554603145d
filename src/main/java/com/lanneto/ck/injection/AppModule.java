/*
 * Holds the Application handed in at construction and supplies it as a root-level singleton, along
 * with a UserDao obtained from UserDao.getInstance with that same Application.
 */
package com.lanneto.ck.injection;

import android.app.Application;

import com.lanneto.ck.user.UserDao;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    private final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public UserDao provideUserDao() {
        return UserDao.getInstance(application);
    }
}
