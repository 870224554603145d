/*
 * Shows the user's credit card repayment history as a paged list with pull-to-refresh and
 * load-more. The first page is requested with a start id of "0" from firstRequestWeb or
 * startRefresh and lands in onRefreshSuccess, which replaces the adapter contents. Later pages are
 * requested with the id returned in the last response and appended by onLoadMoreSuccess.
 * historyResponse holds that last response and acts as the paging cursor, and userId is the value
 * saved by the most recent first-page request. Both page callbacks stop the matching pull
 * indicator before checking the body, and the has-next flag from each response decides whether
 * more can be loaded.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.PayCardInfoAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.CreditTransHistoryInputVo;
import com.lanneto.ck.module.bean.CreditTransHistoryResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PayCardInfo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.PullToRefreshView;

import java.util.List;

//信用卡还款记录
public class CreditRecordFragment extends BaseListFragment {

    LinearLayout emptyView;
    String userId;
    View lineView;
    /**
     * Latest page response; its history id is the start point for the next page request.
     */
    CreditTransHistoryResponseVo historyResponse;
    private PayCardInfoAdapter historyAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.life_credit_record_fragment, container, false);
        // The pull view is registered with the inflated layout before the base onCreateView runs.
        addPullView(fragmentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View fragmentView) {
        pullToRefreshView.setRefreshAble(true);
        emptyView = this.<LinearLayout>getViewById(fragmentView, R.id.ll_empty);
        lineView = this.<View>getViewById(fragmentView, R.id.v_line_record);
        // Replaces the inherited pullToRefreshView reference with the one found by id, which
        // setListener and setData then use.
        pullToRefreshView = this.<PullToRefreshView>getViewById(fragmentView, R.id.pull_to_listview);
    }

    @Override
    public void setListener(View fragmentView) {
        pullToRefreshView.setOnLoadMoreListener(loadMoreListener);
    }

    @Override
    protected void setData(View fragmentView) {
        // Both refresh and load-more are enabled; the divider line stays hidden until
        // onRefreshSuccess finds records.
        pullToRefreshView.setRefreshAble(true);
        pullToRefreshView.setLoadMoreAble(true);
        if (historyAdapter == null) {
            historyAdapter = new PayCardInfoAdapter(context);
        }
        listView.setAdapter(historyAdapter);
        lineView.setVisibility(View.GONE);
    }

    @Override
    public void firstRequestWeb() {
        // Only this initial load clears the adapter up front; startRefresh keeps the old rows
        // until the new page replaces them.
        historyAdapter.removeAll();
        userId = UserDao.getInstance(context).getUserId();
        CreditTransHistoryInputVo input = new CreditTransHistoryInputVo();
        //设置用户工号
        input.setUserId(userId);
        //设置查询的起始id
        input.setCreditTransHistoryId("0");

        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CREDIT_REPAYMENT_LIST_URL, JsonUtils.objectToJson(input), firstPageCallback, context);
    }

    @Override
    public void startRefresh() {
        userId = UserDao.getInstance(context).getUserId();
        CreditTransHistoryInputVo input = new CreditTransHistoryInputVo();
        //设置用户工号
        input.setUserId(userId);
        //设置查询的起始id
        input.setCreditTransHistoryId("0");

        // Same first-page request as firstRequestWeb, but through the Tran variant and without
        // clearing the list.
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CREDIT_REPAYMENT_LIST_URL, JsonUtils.objectToJson(input), firstPageCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String body) {
        super.onRefreshSuccess(body);
        historyResponse = JsonUtils.jsonToObject(body, CreditTransHistoryResponseVo.class);
        List<PayCardInfo> historys = historyResponse.getListCreditcardTransHistory();
        // An empty or null page shows the empty view and hides the divider line.
        if (historys == null || historys.size() == 0) {//空内容
            emptyView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            lineView.setVisibility(View.VISIBLE);
        }
        // The has-next flag is a string and only the exact value "true" enables further loading;
        // the adapter is then replaced even when the page is empty.
        getBaseActivity().setHasNext(historyResponse.getIsHasNextPage().equals("true"), pullToRefreshView);
        historyAdapter.setDatas(historys);
    }


    protected final RequestHelper.ResultCallback firstPageCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String volleyString, String thirdVolleyString) {
            //停止刷新
            if (pullToRefreshView != null) {
                // The refresh indicator is stopped before any check, so it ends even when the body
                // is null or cannot be parsed.
                pullToRefreshView.setRefreshComplete();
            }
            if (volleyString == null) {
                return;
            }
            MessageResultVo msg = JsonUtils.jsonToObject(volleyString, MessageResultVo.class);
            if (msg == null) {
                return;
            }
            // A missing body, an unparsable body or a missing result code is dropped without any
            // message.
            if (msg.getResultcode() == null) {
                return;
            }
            // A "true" result code goes to onRefreshSuccess; any other code shows the server's
            // reason, but only when that reason is non-empty.
            if (msg.getResultcode().equals("true")) {
                onRefreshSuccess(volleyString);
            } else if (msg.getReason() != null && !msg.getReason().equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, msg.getReason());
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String thirdVolleyString) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setRefreshComplete();
            }
            // The failure message is shown when present, otherwise the generic network timeout
            // text.
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    private final PullToRefreshView.FooterRefreshListener loadMoreListener = new PullToRefreshView.FooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            // Before any page has loaded there is no cursor, so the footer spinner is just
            // stopped.
            if (historyResponse == null) {
                view.setLoadMoreComplete();
                return;
            }
            CreditTransHistoryInputVo input = new CreditTransHistoryInputVo();
            // The next page starts at the history id returned by the last response, with the user
            // id saved by the last first-page request.
            input.setCreditTransHistoryId(historyResponse.getCreditTransHistoryId());
            //设置用户工号
            input.setUserId(userId);
            RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CREDIT_REPAYMENT_LIST_URL, JsonUtils.objectToJson(input), nextPageCallback, context);
        }
    };

    @Override
    protected void loadMore() {
        // Builds the same next-page request as the footer listener, using historyResponse as the
        // cursor.
        super.loadMore();
        CreditTransHistoryInputVo input = new CreditTransHistoryInputVo();
        input.setCreditTransHistoryId(historyResponse.getCreditTransHistoryId());
        //设置用户工号
        input.setUserId(userId);
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.CREDIT_REPAYMENT_LIST_URL, JsonUtils.objectToJson(input), nextPageCallback, context);
    }

    protected final RequestHelper.ResultCallback nextPageCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String volleyString, String thirdVolleyString) {
            //停止加载
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (volleyString == null) {
                return;
            }
            MessageResultVo msg = JsonUtils.jsonToObject(volleyString, MessageResultVo.class);
            if (msg == null || msg.getResultcode() == null) {
                return;
            }
            if (msg.getResultcode().equals("true")) {
                onLoadMoreSuccess(volleyString);
            } else {
                // Any result code other than "true" shows msg.getReason() as returned.
                ToastUtils.setCustomToastLongInCenter(context, msg.getReason());
            }
        }

        @Override
        public void onFailure(Exception error, String msg, String thirdVolleyString) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    @Override
    protected void onLoadMoreSuccess(String body) {
        super.onLoadMoreSuccess(body);
        // Replacing historyResponse moves the cursor forward, and the new rows are appended rather
        // than replacing the list.
        historyResponse = JsonUtils.jsonToObject(body, CreditTransHistoryResponseVo.class);
        List<PayCardInfo> historys = historyResponse.getListCreditcardTransHistory();
        historyAdapter.addDatas(historys);
        getBaseActivity().setHasNext(historyResponse.getIsHasNextPage().equals("true"), pullToRefreshView);
    }

    @Override
    public void onResume() {//统计界面进入
        super.onResume();
        // Umeng page tracking: onPageStart here pairs with onPageEnd in onPause under the same
        // name.
        com.umeng.analytics.MobclickAgent.onPageStart("信用卡还款记录");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("信用卡还款记录");
    }
}
