/*
 * Butterknife view binder for ShopDetailActivity. bind looks up six views by id in the given
 * source and assigns each to the matching field of the target, casting to the field's type;
 * findRequiredView fails when an id is absent from the layout. unbind sets the same six fields
 * back to null.
 */
package com.lanneto.ck.module.tabshop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,
                     final T target, Object source) {
        target.ll_detail = finder.castView((View) finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'"), R.id.ll_detail, "field 'll_detail'");
        target.tv_pre_date = finder.castView((View) finder.findRequiredView(source, R.id.tv_pre_date, "field 'tv_pre_date'"), R.id.tv_pre_date, "field 'tv_pre_date'");
        target.ll_header = finder.castView((View) finder.findRequiredView(source, R.id.ll_header, "field 'll_header'"), R.id.ll_header, "field 'll_header'");
        // The field is a plain View, so no castView step is needed.
        target.v_temp = (View) finder.findRequiredView(source, R.id.v_temp, "field 'v_temp'");
        target.tv_produce_range_tip = finder.castView((View) finder.findRequiredView(source, R.id.tv_produce_range_tip, "field 'tv_produce_range_tip'"), R.id.tv_produce_range_tip, "field 'tv_produce_range_tip'");
        target.tv_produce_exchange_process_tip = finder.castView((View) finder.findRequiredView(source, R.id.tv_produce_exchange_process_tip, "field 'tv_produce_exchange_process_tip'"), R.id.tv_produce_exchange_process_tip, "field 'tv_produce_exchange_process_tip'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set, in the same order.
        target.ll_detail = null;
        target.tv_pre_date = null;
        target.ll_header = null;
        target.v_temp = null;
        target.tv_produce_range_tip = null;
        target.tv_produce_exchange_process_tip = null;
    }
}
