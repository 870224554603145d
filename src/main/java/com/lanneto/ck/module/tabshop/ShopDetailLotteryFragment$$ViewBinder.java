/*
 * Binds the nine annotated view fields of the lottery fragment from a source view and clears them
 * again. bind looks up each id with findRequiredView, which throws if the id is missing from the
 * layout, and castView converts the view to the field's declared type. unbind nulls the same
 * fields so the fragment no longer holds the views. bind has to run before the fragment touches
 * any of these fields.
 */
package com.lanneto.ck.module.tabshop;

import android.view.View;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class ShopDetailLotteryFragment$$ViewBinder<T extends ShopDetailLotteryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_condition, "field 'tv_condition'");
    target.tv_condition = finder.castView(view, R.id.tv_condition, "field 'tv_condition'");
    view = finder.findRequiredView(source, R.id.tv_pre_date, "field 'tv_pre_date'");
    target.tv_pre_date = finder.castView(view, R.id.tv_pre_date, "field 'tv_pre_date'");
    view = finder.findRequiredView(source, R.id.tv_per_time, "field 'tv_per_time'");
    target.tv_per_time = finder.castView(view, R.id.tv_per_time, "field 'tv_per_time'");
    view = finder.findRequiredView(source, R.id.pb, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb, "field 'pb'");
    view = finder.findRequiredView(source, R.id.iv_lottery, "field 'iv_lottery'");
    // iv_lottery is declared as a plain View in the fragment, so the found view is assigned
    // without a cast.
    target.iv_lottery = view;
    view = finder.findRequiredView(source, R.id.ll_lottery, "field 'll_lottery'");
    target.ll_lottery = finder.castView(view, R.id.ll_lottery, "field 'll_lottery'");
    view = finder.findRequiredView(source, R.id.tv_lettory_content, "field 'tv_lettory_content'");
    target.tv_lettory_content = finder.castView(view, R.id.tv_lettory_content, "field 'tv_lettory_content'");
    view = finder.findRequiredView(source, R.id.tv_lottery_ok, "field 'tv_lottery_ok'");
    target.tv_lottery_ok = finder.castView(view, R.id.tv_lottery_ok, "field 'tv_lottery_ok'");
    view = finder.findRequiredView(source, R.id.iv_lottery_back, "field 'iv_lottery_back'");
    target.iv_lottery_back = finder.castView(view, R.id.iv_lottery_back, "field 'iv_lottery_back'");
  }

  /**
   * Clears every field that bind set; after this, using any of them throws NullPointerException
   * until bind runs again.
   */
  @Override public void unbind(T target) {
    target.tv_condition = null;
    target.tv_pre_date = null;
    target.tv_per_time = null;
    target.pb = null;
    target.iv_lottery = null;
    target.ll_lottery = null;
    target.tv_lettory_content = null;
    target.tv_lottery_ok = null;
    target.iv_lottery_back = null;
  }
}
