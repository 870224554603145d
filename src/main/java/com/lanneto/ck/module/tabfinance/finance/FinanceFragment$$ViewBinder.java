/*
 * Butter Knife binding for FinanceFragment. bind looks up the required product list view, stores
 * it in listview_finace and forwards its item clicks to onItemClick; unbind clears the field
 * again.
 */
package com.lanneto.ck.module.tabfinance.finance;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class FinanceFragment$$ViewBinder<T extends FinanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description text if the bound layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.listview_finace, "field 'listview_finace' and method 'onItemClick'");
    target.listview_finace = finder.castView(view, R.id.listview_finace, "field 'listview_finace'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(
        AdapterView<?> parent,
        View itemView,
        int position,
        long id
      ) {
        target.onItemClick(parent, itemView, position, id);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview_finace = null;
  }
}
