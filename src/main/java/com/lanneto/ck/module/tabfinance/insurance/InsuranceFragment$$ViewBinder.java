/*
 * ButterKnife binder that copies the three entry-row views from the inflated layout into the
 * fragment's package-private fields and sets them back to null on unbind. Each lookup passes its
 * field name, so a missing view id fails with a message naming that field.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.lanneto.ck.R;

public class InsuranceFragment$$ViewBinder<T extends InsuranceFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ll_car_insurance = (View)finder.findRequiredView(source, R.id.ll_car_insurance, "field 'll_car_insurance'");
        target.ll_hz_plan_car_miss = (View)finder.findRequiredView(source, R.id.ll_hz_plan_car_miss, "field 'll_hz_plan_car_miss'");
        target.ll_hz_plan_personal = (View)finder.findRequiredView(source, R.id.ll_hz_plan_personal, "field 'll_hz_plan_personal'");
    }

    @Override
    public void unbind(T target) {
        target.ll_car_insurance = null;
        target.ll_hz_plan_car_miss = null;
        target.ll_hz_plan_personal = null;
    }
}
