/*
 * Attaches FuyouActivity's three @Bind fields to the views with ids pb_web_view1, ll and
 * progressBar_download using ButterKnife's Finder. Each view is looked up as required, then cast
 * to the field's type.
 */
package com.lanneto.ck.module.custody;

import android.view.View;

import com.lanneto.ck.R;

public class FuyouActivity$$ViewBinder<T extends com.lanneto.ck.module.custody.FuyouActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pb_web_view1, "field 'mProgressWebView'");
    target.mProgressWebView = finder.castView(view, R.id.pb_web_view1, "field 'mProgressWebView'");
    view = finder.findRequiredView(source, R.id.ll, "field 'll'");
    target.ll = finder.castView(view, R.id.ll, "field 'll'");
    view = finder.findRequiredView(source, R.id.progressBar_download, "field 'progressBar_download'");
    target.progressBar_download = finder.castView(view, R.id.progressBar_download, "field 'progressBar_download'");
  }

  /**
   * Sets the same three fields back to null, which is why the activity's progress callbacks check
   * for null before touching them.
   */
  @Override public void unbind(T target) {
    target.mProgressWebView = null;
    target.ll = null;
    target.progressBar_download = null;
  }
}
