/*
 * Insurance tab screen that inflates its layout, wires three entry rows, and brackets visibility
 * with analytics page timing. Two rows wrap a new plan fragment in FragmentHolder and post it on
 * RxBus, so navigation happens in whichever subscriber handles that event; the third row only
 * shows a toast. The presenter is injected in setData through a subcomponent built from the
 * application component, so mInsurancePresenter stays null until that method runs.
 */
package com.lanneto.ck.module.tabfinance.insurance;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.event.FragmentHolder;
import com.lanneto.ck.fragmentation.listener.DebouncedClickListener;
import com.lanneto.ck.fragmentation.ui.fragment.CarMissPlanFragment;
import com.lanneto.ck.fragmentation.ui.fragment.PersonalHurtPlanFragment;
import com.lanneto.ck.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;

import javax.inject.Inject;

/**
 * des:保险Fragment
 */
public class InsuranceFragment extends BaseFragment implements IInsuranceView {

    @Inject
    InsurancePresenter mInsurancePresenter;
    @Bind(R.id.ll_car_insurance)
    View ll_car_insurance;
    @Bind(R.id.ll_hz_plan_car_miss)
    View ll_hz_plan_car_miss;
    @Bind(R.id.ll_hz_plan_personal)
    View ll_hz_plan_personal;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. fragmentView is assigned before the base call, so it already holds the
        // layout when that call runs.
        fragmentView = inflater.inflate(R.layout.mutual_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void initView(View view) {
    }

    @Override
    public void setListener(View view) {
        ll_hz_plan_car_miss.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The argument 1 is passed unchanged to both plan fragments. The post carries the
                // new fragment instance rather than opening it here.
                RxBus.get().post(new FragmentHolder(CarMissPlanFragment.newInstance(1)));
            }
        });

        ll_hz_plan_personal.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                RxBus.get().post(new FragmentHolder(PersonalHurtPlanFragment.newInstance(1)));
            }
        });

        ll_car_insurance.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Placeholder entry that shows a long, centered toast saying the feature is
                // coming, instead of navigating anywhere.
                ToastUtils.setCustomBlackToastLongInCenter(_mActivity, "敬请期待");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void setData(View view) {
        // Builds a fresh subcomponent with this fragment as the view and injects the presenter
        // into it.
        AppApplication.getInstance().getAppComponent().plus(new InsuranceModule(this)).inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面的计算
        com.umeng.analytics.MobclickAgent.onPageStart("保险");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page timing that onPageStart began in onResume, using the same page name.
        com.umeng.analytics.MobclickAgent.onPageEnd("保险");
    }
}
