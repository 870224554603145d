/*
 * Shows the user's usable red packets as a pull-to-refresh, pageable list and acts on a tapped
 * packet according to its ap_type. Lists are fetched from RECEIVE_PACKAGE_H5_URL with the status
 * filter "1,4": firstRequestWeb paints any cached JSON at once and refetches quietly, startRefresh
 * restarts from rowNumId "0", and loadMore continues from the rowNumId held in packageList. Each
 * refresh result is cached and replaces the adapter's items, while load-more results are appended.
 * Tapping a packet may finish the host activity with a result code, open CreditBackActivity, or
 * post a use request and then refresh the list.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.adapter.VoucherAdapter;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.MobileRechargeInputVo;
import com.lanneto.ck.module.bean.PackageInputMsgVo;
import com.lanneto.ck.module.bean.PackageListResponseVo;
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.module.bean.PackageyUseMoneInputMsgVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 我的卡券---可使用的红包
 */
public class UseableFragment extends BaseListFragment {
    /**
     * Latest parsed response from either refresh or load more; its rowNumId is the paging cursor
     * for the next loadMore, and setData enables load-more only once it is non-null.
     */
    private PackageListResponseVo packageList;
    /**
     * Created once in setData and reused afterwards; setListener dereferences it, so setData must
     * have run before setListener.
     */
    private VoucherAdapter adapter;
    private LinearLayout emptyView;
    /**
     * Set to true after a successful cash-packet use.
     */
    public boolean needRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated into the inherited fragmentView and passed to addPullView before
        // the base onCreateView runs, and that same view is returned.
        fragmentView = inflater.inflate(R.layout.my_package_fragment, container, false);
        addPullView(fragmentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void setListener(View view) {
        adapter.setOnItemClickListener(new BaseDataAdapter.OnItemClickListener<PackageResponseVo>() {
            @Override
            public void onClick(final PackageResponseVo data, View convertView) {
                // ap_type arrives as a string and is parsed to pick the action; types not listed
                // fall through to default and do nothing.
                switch (Integer.parseInt(data.getAp_type())) {
                    case 0:
                        // Type 0 is not used from this list: a hint is shown and the activity then
                        // closes with result 10024.
                        finishWithHint();
                        break;
                    case 4:
                    case 7:
                        // Types 4 and 7 close the host activity at once with result 21323, handing
                        // back the activity's own intent.
                        context.setResult(21323, context.getIntent());
                        context.finish();
                        break;
                    case 5:// 话费
                        String atcStatus1 = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getAtcStatus();
                        // A status equal to AUTH_UN or AUTH_PR blocks the request and shows the
                        // realname_first toast instead; any other status, null included, lets the
                        // recharge request go out.
                        if (!(BankDepositLogic.AUTH_UN.equals(atcStatus1) || BankDepositLogic.AUTH_PR.equals(atcStatus1))) {
                            MobileRechargeInputVo msgVo = new MobileRechargeInputVo();
                            msgVo.setUserId(UserDao.getInstance(context).getUserId());
                            msgVo.setAp_id(data.getAp_id());
                            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.RECHARGE_SUBMIT_URL, JsonUtils.objectToJson(msgVo), new RequestHelper.ResultCallback() {

                                @Override
                                public void onSuccess(String resultData, String resultCode) {
                                    MessageResultVo vo = JsonUtils.jsonToObject(
                                            resultData, MessageResultVo.class);
                                    // Success is signalled by the result code string "true", not
                                    // by the HTTP callback alone.
                                    if (vo.getResultcode().equals("true")) {
                                        ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                                context.getString(R.string.huafei_1), 1);
                                        // The refresh is delayed 2000 ms after the success toast;
                                        // Handler() binds to the looper of the thread running this
                                        // callback.
                                        new Handler().postDelayed(
                                                new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startRefresh();
                                                    }
                                                }, 2000);
                                    } else {
                                        ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                                vo.getReason(), 2);
                                    }
                                }

                                @Override
                                public void onFailure(Exception ex, String errorMsg, String errorCode) {
                                    // A non-empty server message is shown as is; null or "" falls
                                    // back to the net_time_out text.
                                    if (errorMsg != null && !errorMsg.equals("")) {
                                        ToastUtils.setCustomToastLongInCenter(context, errorMsg);
                                    } else {
                                        ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
                                    }
                                }
                            }, context);
                        } else {
                            ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.realname_first));
                        }
                        break;
                    case 6:
                        openCreditBack();
                        break;

                    // 直接使用现金红包
                    case 1:
                        String atcStatus = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getAtcStatus();
                        // Same authorization gate as the recharge branch: AUTH_UN or AUTH_PR shows
                        // realname_first and sends nothing.
                        if (!(BankDepositLogic.AUTH_UN.equals(atcStatus) || BankDepositLogic.AUTH_PR.equals(atcStatus))) {
                            PackageyUseMoneInputMsgVo inputMsgVo = new PackageyUseMoneInputMsgVo();
                            inputMsgVo.setAp_id(data.getAp_id());
                            inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
                            RequestHelper.getInstance().startPostRequestWithDialog(
                                    AppConstants.USE_CASH_URL,
                                    JsonUtils.objectToJson(inputMsgVo),
                                    new RequestHelper.ResultCallback() {
                                        @Override
                                        public void onSuccess(String resultData, String resultCode) {
                                            MessageResultVo vo = JsonUtils.jsonToObject(
                                                    resultData, MessageResultVo.class);
                                            if (vo.getResultcode().equals("true")) {
                                                // Unlike the recharge branch, the list is refreshed
                                                // immediately, before the success toast is shown.
                                                needRefresh = true;
                                                startRefresh();
                                                //显示自定义的toast
                                                ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.packet_use_money_success2));
                                            } else {
                                                ToastUtils.setCustomToastLongInCenter(context, vo.getReason());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Exception ex, String errorMsg,
                                                              String errorCode) {
                                            // Null or empty errorMsg shows net_time_out and
                                            // returns early; otherwise the server message is
                                            // shown.
                                            if (errorMsg == null || errorMsg.equals("")) {
                                                ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
                                                return;
                                            }
                                            ToastUtils.setCustomToastLongInCenter(context, errorMsg);
                                        }
                                    }, context);
                        } else {// 需要认证而未认证者，提示先认证
                            ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.realname_first));
                        }
                        break;
                    default:
                }

            }
        });
    }

    /**
     * Shows the hint, then after 500 ms sets result 10024 with the activity's intent and finishes
     * it, so the toast appears before the screen closes.
     */
    private void finishWithHint() {
        ToastUtils.setCustomToastLongInCenter(context, "请在购买定期理财时使用");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.setResult(10024, context.getIntent());
                context.finish();
            }
        }, 500);
    }

    // 跳转红包回退页面
    private void openCreditBack() {
        // The false flag is passed through to the base skip helper unchanged.
        skip(CreditBackActivity.class, false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {

        }
    }

    @Override
    public void setData(View view) {
        // Pull-to-refresh is always on; load-more stays off until a first response has been stored
        // in packageList.
        pullToRefreshView.setRefreshAble(true);
        pullToRefreshView.setLoadMoreAble(packageList != null);
        if (adapter == null) {
            // The "1,4" passed here matches the status used in every request and in the cache key,
            // so all of them must change together.
            adapter = new VoucherAdapter(context, "1,4");
        }
        listView.setAdapter(adapter);
    }

    @Override
    public void firstRequestWeb() {
        PackageInputMsgVo inputMsgVo = new PackageInputMsgVo();
        inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        inputMsgVo.setAp_status("1,4");
        inputMsgVo.setRowNumId("0");
        // With cached JSON for this status the list is drawn from it at once and refetched without
        // a dialog; with no cache a dialog-backed request is made.
        String json = getMemoryCache(PackageListResponseVo.simpleName + "1,4");
        if (json != null) {
            onRefreshSuccess(json);
            RequestHelper.getInstance().startPostRequest(AppConstants.RECEIVE_PACKAGE_H5_URL,
                    JsonUtils.objectToJson(inputMsgVo), refreshCallback, context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(inputMsgVo),
                    refreshCallback, context);
        }
    }

    @Override
    protected void startRefresh() {
        PackageInputMsgVo inputMsgVo = new PackageInputMsgVo();
        inputMsgVo.setUserId(UserDao.getInstance(context).getUserId());
        inputMsgVo.setAp_status("1,4");
        // rowNumId "0" restarts paging from the first page, discarding the current cursor.
        inputMsgVo.setRowNumId("0");
        RequestHelper.getInstance().startPostRequestWithDialogTran(
                AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(inputMsgVo), refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String resultData) {
        super.onRefreshSuccess(resultData);
        // The raw JSON is cached under the same key firstRequestWeb reads, so reopening the list
        // draws the last result before the network answers.
        setMemoryCache(PackageListResponseVo.simpleName + "1,4", resultData);
        packageList = JsonUtils.jsonToObject(resultData, PackageListResponseVo.class);
        // Load-more is enabled after any refresh, even one that returned no items.
        pullToRefreshView.setLoadMoreAble(true);
        List<PackageResponseVo> datas = packageList.getData();
        // An empty or null list clears the adapter's items and shows the empty view.
        if (datas == null || datas.size() == 0) {
            adapter.removeAll();
            emptyView.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(datas);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadMore() {
        super.loadMore();
        PackageInputMsgVo msgVo = new PackageInputMsgVo();
        msgVo.setUserId(UserDao.getInstance(context).getUserId());
        msgVo.setAp_status("1,4");
        // The cursor comes from the last response; for example, a first page requested with "0"
        // returns a rowNumId that this request sends to fetch the next page.
        msgVo.setRowNumId(packageList.getRowNumId());
        RequestHelper.getInstance().startPostRequestWithDialogTran(
                AppConstants.RECEIVE_PACKAGE_H5_URL, JsonUtils.objectToJson(msgVo), loadMoreCallback,
                context);
    }

    @Override
    protected void onLoadMoreSuccess(String resultData) {
        super.onLoadMoreSuccess(resultData);
        packageList = JsonUtils.jsonToObject(resultData, PackageListResponseVo.class);
        List<PackageResponseVo> datas = packageList.getData();
        // New items are appended to those already shown rather than replacing them.
        adapter.addDatas(datas);
    }

    @Override
    public void initView(View v) {
        // The empty view is bound here and toggled by onRefreshSuccess.
        emptyView = getViewById(v, R.id.ll_empty);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and onPageEnd in onPause so the two
        // calls pair up.
        MobclickAgent.onPageStart("可用红包");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("可用红包");
    }

}
