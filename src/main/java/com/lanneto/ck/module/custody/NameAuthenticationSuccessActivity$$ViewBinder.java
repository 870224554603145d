/*
 * Attaches NameAuthenticationSuccessActivity's four @Bind fields to the views tv_real_name,
 * tv_sfzh, tv_bank_no and tv_bank through ButterKnife's Finder. Each view is looked up as
 * required, then cast to the field's type.
 */
package com.lanneto.ck.module.custody;

import android.view.View;

import com.lanneto.ck.R;

public class NameAuthenticationSuccessActivity$$ViewBinder<T extends com.lanneto.ck.module.custody.NameAuthenticationSuccessActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_real_name, "field 'tv_real_name'");
    target.tv_real_name = finder.castView(view, R.id.tv_real_name, "field 'tv_real_name'");
    view = finder.findRequiredView(source, R.id.tv_sfzh, "field 'tv_sfzh'");
    target.tv_sfzh = finder.castView(view, R.id.tv_sfzh, "field 'tv_sfzh'");
    view = finder.findRequiredView(source, R.id.tv_bank_no, "field 'tv_bank_no'");
    target.tv_bank_no = finder.castView(view, R.id.tv_bank_no, "field 'tv_bank_no'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
  }

  /**
   * Nulls all four fields so the activity no longer holds references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_real_name = null;
    target.tv_sfzh = null;
    target.tv_bank_no = null;
    target.tv_bank = null;
  }
}
