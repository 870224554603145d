/*
 * Shows a list of agreements for one mutual-aid plan, each opening its web page when tapped.
 * setType picks the plan and must be called before setData builds the list. When hosted by
 * MainFragmentActivity, the fragment registers itself as the back listener, so the activity's back
 * event and the left icon both pop the fragment back stack.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.adapter.AgreementAdapter;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.ProtocalBeanInfo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RelevantAgreementFragment extends BaseFragment implements AgreementAdapter.OnRecyclerViewListener, BackForwardListener {
    private RecyclerView recyclerView;
    /**
     * setData compares type with the literals 0 and 1, which equal these two constants.
     */
    public static final int TYPE_PERSONAL_TRAFFIC = 0;//个人交通意外
    public static final int TYPE_CAR_MISS = 1;//机动车失联
    /**
     * Defaults to 0, so without a setType call the personal traffic plan's agreements are shown.
     */
    private int type;
    List<ProtocalBeanInfo> agreements;//协议集合

    public void setType(int type) {
        this.type = type;
    }

    private TextView midTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.mutual_relevant_agreement_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View head) {
        recyclerView = getViewById(head, R.id.recycle_view_xieyi);
        midTitle = getViewById(head, R.id.tv_mid);
    }

    @Override
    public void setListener(View head) {
        getViewById(head, R.id.iv_left).setOnClickListener(this);
        // Back handling is wired only when the host is MainFragmentActivity. setInterception(true)
        // is set here and again in back().
        if (getActivity() instanceof MainFragmentActivity) {
            ((MainFragmentActivity) getActivity()).setBackListener(this);
            ((MainFragmentActivity) getActivity()).setInterception(true);
        }
    }

    @Override
    protected void setData(View head) {
        midTitle.setText("相关协议");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        //压入相关协议集合
        agreements = new ArrayList<>();
        // The member convention entry is always first. The plan entry t2 is added only for type 0
        // or 1, so any other type gives a one-item list.
        ProtocalBeanInfo t1 = new ProtocalBeanInfo();
        ProtocalBeanInfo t2 = new ProtocalBeanInfo();
        t1.title = "微互助平台会员公约";
        t1.url = AppConstants.HELP_PLAN_WEI_AGREEMENT_URL;
        agreements.add(t1);
        if (type == 0) {
            t2.title = "个人交通意外互助计划";
            t2.url = AppConstants.HELP_PLAN_PERSON_AGREEMENT_URL;
            agreements.add(t2);
        } else if (type == 1) {
            t2.title = "个人机动车失联互助计划";
            t2.url = AppConstants.HELP_PLAN_CAR_AGREEMENT_URL;
            agreements.add(t2);
        }
        AgreementAdapter agreementAdapter = new AgreementAdapter(agreements);
        agreementAdapter.setOnRecyclerViewListener(this);
        recyclerView.setAdapter(agreementAdapter);
    }

    @Override
    public void back() {
        // The pop goes through the context's support fragment manager, so it removes the top
        // back-stack entry of the whole activity.
        context.getSupportFragmentManager().popBackStack();
        if (getActivity() instanceof MainFragmentActivity) {
            ((MainFragmentActivity) getActivity()).setInterception(true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The tapped position indexes agreements directly, so its title and url go to
        // HtmlNewActivity as the extras "title" and "url".
        skip("title", agreements.get(position).title, "url", agreements.get(position).url, HtmlNewActivity.class, false);
    }

    @Override
    public boolean onItemLongClick(int position) {
        ToastUtils.showShortToast(context, "条目长点击了");
        // Returning false after the toast reports the long click as not consumed.
        return false;
    }

    @Override
    public void onBackForward() {
        // The host's back event is routed to the same back() used by the left icon.
        back();
    }
}
