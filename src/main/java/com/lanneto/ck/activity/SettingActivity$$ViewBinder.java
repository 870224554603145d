/*
 * Wires SettingActivity's views through ButterKnife: bind looks up three fields and attaches click
 * handlers, and unbind clears those fields. Each of img_next, tv_userid and img_caikrzhan gets a
 * DebouncingOnClickListener that calls target.clickTo(). Taps on any of the three share one
 * handler, and rapid repeat taps are dropped.
 */
package com.lanneto.ck.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanneto.ck.R;

public class SettingActivity$$ViewBinder<T extends com.lanneto.ck.activity.SettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id here must exist.
    target.tv_identity_card = finder.castView((View) finder.findRequiredView(source, R.id.tv_identity_card, "field 'tv_identity_card'"), R.id.tv_identity_card, "field 'tv_identity_card'");
    target.tv_bank_number = finder.castView((View) finder.findRequiredView(source, R.id.tv_bank_number, "field 'tv_bank_number'"), R.id.tv_bank_number, "field 'tv_bank_number'");
    View view;
    view = finder.findRequiredView(source, R.id.img_next, "field 'img_next' and method 'clickTo'");
    target.img_next = finder.castView(view, R.id.img_next, "field 'img_next'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTo();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_userid, "method 'clickTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTo();
      }
    });
    view = finder.findRequiredView(source, R.id.img_caikrzhan, "method 'clickTo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickTo();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.tv_identity_card = null;
    target.tv_bank_number = null;
    target.img_next = null;
  }
}
