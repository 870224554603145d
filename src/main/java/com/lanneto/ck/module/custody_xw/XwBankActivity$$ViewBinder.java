/*
 * Binds the four views behind XwBankActivity's @Bind fields when ButterKnife binds the activity,
 * and clears them again on unbind. findRequiredView reports an error when an id is absent from the
 * inflated layout, so each id here must exist in that layout.
 */
package com.lanneto.ck.module.custody_xw;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class XwBankActivity$$ViewBinder<T extends XwBankActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up by id in the source and cast to the field's declared type before it is
   * assigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_web_view1, "field 'mProgressWebView'");
    target.mProgressWebView = finder.castView(view, R.id.pb_web_view1, "field 'mProgressWebView'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.progressBar_download, "field 'progressBar_download'");
    target.progressBar_download = finder.castView(view, R.id.progressBar_download, "field 'progressBar_download'");
    view = finder.findRequiredView(source, R.id.ll_header, "field 'll_header'");
    target.ll_header = finder.castView(view, R.id.ll_header, "field 'll_header'");
  }

  /**
   * Nulls every bound field, which is why the activity's async callbacks check for null before
   * touching views.
   */
  @Override public void unbind(T target) {
    target.mProgressWebView = null;
    target.ll = null;
    target.progressBar_download = null;
    target.ll_header = null;
  }
}
