/*
 * Shows the insurance page, where the overtime insurance row opens LifeOvertimeActivity, and
 * reports the page to analytics while it is visible.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.LifeOvertimeActivity;
import com.lanneto.ck.base.BaseListFragment;
import com.umeng.analytics.MobclickAgent;

public class InsuranceFragment extends BaseListFragment {

    public InsuranceFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.insurance_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void setData(View view) {
    }

    @Override
    public void setListener(View view) {
        // Only this row gets a listener. onClick routes it by clickId after the base onClick has
        // run.
        getViewById(view, R.id.ll_overtime_insurance).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.ll_overtime_insurance:
                skip(LifeOvertimeActivity.class, false);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics tracking starts under the page name that onPause ends, so each visible period
        // is reported as one page view.
        MobclickAgent.onPageStart("保险");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("保险");
    }

    private void clearState() {
    }

    @Override
    public void startLoading() {

    }

}
