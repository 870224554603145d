/*
 * Wires the reset-password screen's views into the activity. bind finds each required view in the
 * source by resource id and casts it into the matching field. For the OK, SMS-code and back views,
 * it also attaches a debouncing click listener that calls the activity's handler. unbind nulls the
 * same seven fields so the activity holds no view references afterwards. The description strings
 * given to the finder name the field and method for the error raised when a required view is
 * absent.
 */
package com.lanneto.ck.module.forgetloginpwd;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanneto.ck.R;

public class ForgetLoginPwdActivity$$ViewBinder<T extends com.lanneto.ck.module.forgetloginpwd.ForgetLoginPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the listener goes on
    // the view just found.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'btnOK' and method 'onResetPwdClick'");
    target.btnOK = finder.castView(view, R.id.tv_ok, "field 'btnOK'");
    // DebouncingOnClickListener ignores further taps until the current click has passed through
    // the main loop, so a quick double tap on OK calls onResetPwdClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetPwdClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sms_code, "field 'btnGetRandom' and method 'onSmsCodeClick'");
    target.btnGetRandom = finder.castView(view, R.id.tv_sms_code, "field 'btnGetRandom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSmsCodeClick();
      }
    });
    // The four input fields need only a field, so the lookup and the cast happen inline with no
    // listener.
    target.etLoginMobile = finder.castView(finder.findRequiredView(source, R.id.et_user_mobile, "field 'etLoginMobile'"), R.id.et_user_mobile, "field 'etLoginMobile'");
    target.etRandomNum = finder.castView(finder.findRequiredView(source, R.id.et_sms_code, "field 'etRandomNum'"), R.id.et_sms_code, "field 'etRandomNum'");
    target.etPwd = finder.castView(finder.findRequiredView(source, R.id.et_login_pwd, "field 'etPwd'"), R.id.et_login_pwd, "field 'etPwd'");
    target.etPwdAgain = finder.castView(finder.findRequiredView(source, R.id.et_login_pwd_again, "field 'etPwdAgain'"), R.id.et_login_pwd_again, "field 'etPwdAgain'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onBackClick'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners attached in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.btnOK = null;
    target.btnGetRandom = null;
    target.etLoginMobile = null;
    target.etRandomNum = null;
    target.etPwd = null;
    target.etPwdAgain = null;
    target.iv_back = null;
  }
}
