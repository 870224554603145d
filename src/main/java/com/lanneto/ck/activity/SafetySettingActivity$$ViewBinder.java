/*
 * Wires the two @Bind fields of SafetySettingActivity: bind looks each id up in source with
 * findRequiredView, so both views must exist in that layout, then casts each to its field type and
 * stores it on target. unbind sets both fields back to null so the activity no longer holds the
 * views.
 */
package com.lanneto.ck.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class SafetySettingActivity$$ViewBinder<T extends com.lanneto.ck.activity.SafetySettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_pay_pwd_line, "field 'iv_pay_pwd_line'");
    target.iv_pay_pwd_line = (ImageView) finder.castView(view, R.id.iv_pay_pwd_line, "field 'iv_pay_pwd_line'");
    view = finder.findRequiredView(source, R.id.ll_bank_card, "field 'll_bank_card'");
    target.ll_bank_card = (LinearLayout) finder.castView(view, R.id.ll_bank_card, "field 'll_bank_card'");
  }

  @Override public void unbind(T target) {
    target.iv_pay_pwd_line = null;
    target.ll_bank_card = null;
  }
}
