/*
 * Shows the mutual-aid landing page and routes taps on three header rows to other screens. The car
 * insurance row opens the insurance activity when a user is logged in, and the login screen
 * otherwise. The two plan rows swap a new plan fragment into the main container. All three rows
 * share one one-second debounce through isFastClick. onResume and onPause bracket the page for
 * Umeng analytics.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarInsuranceFirstActivity;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.fragmentation.ui.fragment.PersonalHurtPlanFragment;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.FragmentUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;
import com.umeng.analytics.MobclickAgent;

public class MutualFragment extends BaseListFragment {

    LinearLayout carMissLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is stored in fragmentView before super.onCreateView runs, and that
        // same view is returned.
        fragmentView = inflater.inflate(R.layout.mutual_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;

    }

    @Override
    public void setListener(View head) {
        // All three rows register this fragment as their listener, so every tap goes through
        // onClick below.
        getViewById(head, R.id.ll_car_insurance).setOnClickListener(this);
        getViewById(head, R.id.ll_hz_plan_car_miss).setOnClickListener(this);
        getViewById(head, R.id.ll_hz_plan_personal).setOnClickListener(this);
    }

    @Override
    public void setData(View head) {

    }

    @Override
    public void onClick(View v) {
        // super.onClick(v) is called before the switch reads clickId, not v.getId().
        super.onClick(v);
        switch (clickId) {
            case R.id.ll_car_insurance://车险
                // Each case checks the shared debounce first, so a tap on one row also blocks taps
                // on the other rows for the next second.
                if (!isFastClick()) {
                    if (UserDao.getInstance(context).isLoginIn()) {
                        skip(CarInsuranceFirstActivity.class, false);
                    } else {
                        // When no user is logged in, the login activity is started with the extra
                        // "to" set to "toCarInsurance".
                        skip("to","toCarInsurance",LoginActivity.class, false);
                    }
                }
                break;
            case R.id.ll_hz_plan_car_miss://机动车失联互助计划
                if (!isFastClick()) {
                    showCarMissPlan();
                }
                break;
            case R.id.ll_hz_plan_personal://个人意外互助计划
                if (!isFastClick()) {
                    showPersonalHurtPlan();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Holds the time of the last accepted click, starting at 0, so the very first click always
     * passes.
     */
    private long lastClickTime = 0;

    /**
     * A click counts as fast when it comes less than 1000 ms after the last accepted click. For
     * example, with lastClickTime at 5000 a tap at 5400 gives timeD 400 and returns true without
     * moving lastClickTime. A tap at 6200 gives 1200, so it is accepted and 6200 is stored. A zero
     * or negative difference, as after a clock change, is also accepted.
     */
    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void startLoading() {

    }

    @Override
    public void initView(View head) {
        carMissLayout = getViewById(head, R.id.ll_hz_plan_car_miss);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The page name passed here matches the one in onPause, so Umeng can pair the start and
        // end of the visit.
        MobclickAgent.onPageStart("互助");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("互助");
    }
    private void showCarMissPlan() {
        // A new plan fragment is built on every call, and FragmentUtils switches it into
        // R.id.fl_main_container in place of this fragment.
        CarMissPlanFragment fragment = new CarMissPlanFragment();
        FragmentUtils.switchFragment(getActivity(), this, fragment, R.id.fl_main_container, true,
                0, true);
    }

    private void showPersonalHurtPlan() {
        PersonalHurtPlanFragment fragment = new PersonalHurtPlanFragment();
        FragmentUtils.switchFragment(getActivity(), this, fragment, R.id.fl_main_container, true,
                0, true);
    }

    private void showPayPwdDialog() {
        PwdPayDialogInfo pwdPayDialogInfo = new PwdPayDialogInfo();
        pwdPayDialogInfo.orderInfoTitle = "自定义菜单";
        pwdPayDialogInfo.orderMoney = "400000000000";
        pwdPayDialogInfo.orderTel = "13000000000";
        pwdPayDialogInfo.type = 1;
        final PwdPayDialog pwdPayDialog = PwdPayDialog.getInstance(context,pwdPayDialogInfo);
        pwdPayDialog.show();
        pwdPayDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {

            @Override
            public void onStaticPayRequest(String v_eint, String v_aint) {
                ToastUtils.showShortToast(context, "静态提交");
            }

            @Override
            public void onDynamicPayRequest(String v_eint, String v_aint) {
                ToastUtils.showShortToast(context, "动态提交");
            }

            @Override
            public void onRequestSmsCodes(String ip) {
                ToastUtils.showShortToast(context, "验证被点击了");
                //倒计时
                pwdPayDialog.setSmsCountDownRun();
            }

            @Override
            public void onDynamicAutoSubmit(String v_eint, String v_aint) {
                ToastUtils.showShortToast(context, "自动提交");
            }

        });
    }
}
