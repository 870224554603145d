/*
 * Contract through which the login presenter reads the entered credentials and reports a
 * successful login.
 */
package com.lanneto.ck.module.login;

public interface ILoginView {
    String getUserName();

    String getPassword();

    void loginSuccess();
}
