/*
 * Binds LoginActivity's views and click handlers from a finder source. bind() looks up six views
 * by id, casts each into the matching package-visible field on the target, and attaches click
 * listeners to four of them that forward to the activity's handler methods. unbind() clears only
 * the six view fields.
 */
package com.lanneto.ck.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanneto.ck.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description in its message when the id is absent from
    // the source, so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.et_login_name, "field 'et_login_name'");
    target.et_login_name = finder.castView(view, R.id.et_login_name, "field 'et_login_name'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'et_login_pwd'");
    target.et_login_pwd = finder.castView(view, R.id.et_login_pwd, "field 'et_login_pwd'");
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onLoginClick'");
    target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
    // The debouncing listener drops a repeat click that arrives before the first is handled, so a
    // double tap on tv_ok doesn't start two login requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onLoginClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tv_register' and method 'onRegisterClick'");
    target.tv_register = finder.castView(view, R.id.tv_register, "field 'tv_register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRegisterClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tv_forget_password' and method 'onForgetPwdClick'");
    target.tv_forget_password = finder.castView(view, R.id.tv_forget_password, "field 'tv_forget_password'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onForgetPwdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.et_login_name = null;
    target.et_login_pwd = null;
    target.tv_ok = null;
    target.tv_register = null;
    target.tv_forget_password = null;
    target.iv_back = null;
  }
}
