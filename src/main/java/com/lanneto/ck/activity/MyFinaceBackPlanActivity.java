/*
 * Shows the repayment plan for one investment, identified by the dp_id of the
 * InvestmentDetailResponseVo passed as extra "InvestmentDetailResponseVo". startLoading, called
 * from setData, and startRefresh both post the user id and that dp_id to REPAY_PLAN_URL through
 * refreshCallBack. startLoading also hides the empty view, clears the list and uses a dialog.
 * setRefreshDatas replaces the list and shows either the empty view or the title row with both
 * dividers. setData enables pull refresh only.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.RepaymentPlanAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.AccountRepaymentPlanInputMsgVo;
import com.lanneto.ck.module.bean.InvestmentDetailResponseVo;
import com.lanneto.ck.module.bean.RepayPlanMobileResponseVo;
import com.lanneto.ck.module.bean.RepaymentPlanResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyFinaceBackPlanActivity extends BaseListActivity {

    @Override
    protected int getContentViewByID() {
        return R.layout.my_finace_back_plan_activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        pullToListview.setRefreshAble(true);
        tv_mid.setText("还款计划");
        // A fresh adapter is created on every setData call and filled by the startLoading call
        // that follows.
        planAdapter = new RepaymentPlanAdapter(context);
        listView.setAdapter(planAdapter);
        startLoading();

        // The title row and second divider stay hidden until a non-empty plan arrives;
        // divider1View is not touched here.
        titleView.setVisibility(View.GONE);
        divider2View.setVisibility(View.GONE);


    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addPullView();
        emptyView = getViewById(R.id.ll_empty);
        titleView = getViewById(R.id.ll_title);
        divider1View = getViewById(R.id.v_line);
        divider2View = getViewById(R.id.v_line2);

    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        investmentDetail = (InvestmentDetailResponseVo) getIntent().getSerializableExtra("InvestmentDetailResponseVo");
    }

    @Override
    public void startLoading() {
        emptyView.setVisibility(View.GONE);
        planAdapter.removeAll();
        AccountRepaymentPlanInputMsgVo inputVo = new AccountRepaymentPlanInputMsgVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        // dp_id comes from investmentDetail, so getIntentInfo must have set it before any load or
        // refresh.
        inputVo.setDp_id(investmentDetail.getDp_id());
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.REPAY_PLAN_URL, JsonUtils.objectToJson(inputVo), refreshCallBack, context);
    }

    @Override
    protected void startRefresh() {
        AccountRepaymentPlanInputMsgVo inputVo = new AccountRepaymentPlanInputMsgVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setDp_id(investmentDetail.getDp_id());
        RequestHelper.getInstance().startPostRequest(AppConstants.REPAY_PLAN_URL, JsonUtils.objectToJson(inputVo), refreshCallBack, context);

    }

    @Override
    protected void setRefreshDatas(String result) {
        super.setRefreshDatas(result);
        RepayPlanMobileResponseVo resultVo = JsonUtils.jsonToObject(result, RepayPlanMobileResponseVo.class);
        List<RepaymentPlanResponseVo> repayPlanList = resultVo.getRepayPlanList();
        // A null or empty list clears the adapter, shows emptyView and hides the title and both
        // dividers; otherwise the reverse happens and the adapter gets the new list.
        if (repayPlanList == null || repayPlanList.size() == 0) {
            planAdapter.removeAll();
            emptyView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.GONE);
            divider2View.setVisibility(View.GONE);
            divider1View.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            divider2View.setVisibility(View.VISIBLE);
            divider1View.setVisibility(View.VISIBLE);
            planAdapter.setDatas(repayPlanList);
        }
    }


    /**
     * Read only for its dp_id, which both request methods send.
     */
    InvestmentDetailResponseVo investmentDetail;

    LinearLayout emptyView;
    View divider1View;
    View divider2View;
    View titleView;

    private RepaymentPlanAdapter planAdapter;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("还款计划");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("还款计划");
        MobclickAgent.onPause(this);
    }
}
