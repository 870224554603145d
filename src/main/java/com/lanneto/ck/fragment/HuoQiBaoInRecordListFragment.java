/*
 * Shows a paged list of records for the current user, requested from HQB_RECORD_LIST_URL with type
 * "1". startLoading first replays an in-memory cache and then re-requests, while pull-to-refresh
 * and load-more post their own requests. Refresh replies reach onRefreshSuccess through the base
 * refreshCallback, and load-more replies reach onLoadMoreSuccess through loadMoreCallback2.
 * pageResponse holds the last parsed page, and its balance record id is what the next load-more
 * sends. The adapter is created in setData, so setData must run before startLoading.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.HqbDealDetailAdapter;
import com.lanneto.ck.base.BaseListFragment;
import com.lanneto.ck.module.bean.HQBDealDetailPageInputMsgVo;
import com.lanneto.ck.module.bean.HQBDealDetailPageResponseVo;
import com.lanneto.ck.module.bean.HQBDealDetailResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HuoQiBaoInRecordListFragment extends BaseListFragment {
    /**
     * The last page parsed by a refresh or load-more. loadMore reads its balance record id, so it
     * stays null until the first reply arrives.
     */
    private HQBDealDetailPageResponseVo pageResponse;
    LinearLayout emptyLayout;
    /**
     * Created once in setData. The null check keeps the same adapter and its rows when setData
     * runs again.
     */
    HqbDealDetailAdapter adapter;
    /**
     * Read in setData and used only by loadMore. startLoading and startRefresh read the user id
     * afresh from UserDao.
     */
    String userId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.huoqibao_in_out_record_fragment, container, false);
        addPullView(fragmentView);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View view) {
        emptyLayout = getViewById(view, R.id.ll_empty);
        addPullView(view);

    }


    @Override
    public void setListener(View view) {

    }

    @Override
    protected void setData(View view) {
        // Both gestures are enabled here. Each later reply passes its hasNextPage to setHasNext
        // together with this view.
        pullToRefreshView.setRefreshAble(true);
        pullToRefreshView.setLoadMoreAble(true);
        userId = UserDao.getInstance(context).getUserId();
        if(adapter==null)
        adapter = new HqbDealDetailAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Rows are cleared first, before any cached or fresh response is shown.
     * A cached response is shown at once and fresh data is then fetched without a
     * dialog. With no cache, the request shows a dialog.
     */
    public void startLoading(String balanceRecordId) {
        adapter.removeAll();
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        vo.setBalanceRecordId(balanceRecordId);
        vo.setType("1");
        String json = JsonUtils.objectToJson(vo);
        // The key is the response class's simpleName plus "in", which is the same key
        // onRefreshSuccess writes. The out-record fragment uses "out", so the two caches never
        // mix.
        String cache = getMemoryCache(HQBDealDetailPageResponseVo.simpleName + "in");
        if (cache != null) {
            // Replaying the cache through onRefreshSuccess also rewrites the cache and sets
            // pageResponse, so load-more has an id before the fresh reply arrives.
            this.onRefreshSuccess(cache);
            RequestHelper.getInstance().startPostRequest(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
            return;
        }
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
    }

    @Override
    protected void startRefresh() {
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        // Refresh always asks for balance record id "0". startLoading sends the caller's id, and
        // loadMore sends the id from the last page.
        vo.setBalanceRecordId("0");
        vo.setType("1");
        String json = JsonUtils.objectToJson(vo);
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String result) {
        super.onRefreshSuccess(result);
        // The raw reply string is cached before parsing, so startLoading can later replay it
        // through this same method.
        setMemoryCache(HQBDealDetailPageResponseVo.simpleName + "in", result);
        pageResponse = JsonUtils.jsonToObject(result, HQBDealDetailPageResponseVo.class);
        List<HQBDealDetailResponseVo> list = pageResponse.getListMapBalanceRecord();
        // A null or empty list clears the rows and shows the empty layout. Any other list replaces
        // the rows through setDatas instead of appending.
        if (list == null || list.size() == 0) {
            adapter.removeAll();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(list);
            emptyLayout.setVisibility(View.GONE);
        }
        // hasNextPage is a string compared with "true". Any other value, for example "false",
        // passes false.
        getBaseActivity().setHasNext(pageResponse.getHasNextPage().equals("true"), pullToRefreshView);
    }

    @Override
    protected void loadMore() {
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setUserId(userId);
        // Sends the id from the last page received, so a refresh or startLoading reply must have
        // arrived first.
        vo.setBalanceRecordId(pageResponse.getBalanceRecordId());
        vo.setType("1");
        String json = JsonUtils.objectToJson(vo);
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_RECORD_LIST_URL, json, loadMoreCallback2, context);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        super.onLoadMoreSuccess(result);
        // The new page replaces pageResponse, so the next loadMore continues from its id. The
        // cache still holds only the last refresh reply.
        pageResponse = JsonUtils.jsonToObject(result, HQBDealDetailPageResponseVo.class);
        List<HQBDealDetailResponseVo> list = pageResponse.getListMapBalanceRecord();
        // Appends to the existing rows rather than replacing them.
        adapter.addDatas(list);
        getBaseActivity().setHasNext(pageResponse.getHasNextPage().equals("true"), pullToRefreshView);
    }

    protected final RequestHelper.ResultCallback loadMoreCallback2= new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String body) {
            // The load-more indicator is stopped first, on both success and failure, before the
            // reply is checked.
            if (pullToRefreshView != null)
                pullToRefreshView.setLoadMoreComplete();
            // The reply is parsed twice: here as MessageResultVo just to read resultcode, and
            // again as the page in onLoadMoreSuccess. A resultcode other than "true" shows the
            // server's reason and adds no rows.
            MessageResultVo messageResultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (messageResultVo.getResultcode().equals("true")) {
                onLoadMoreSuccess(result);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, messageResultVo.getReason());
            }

        }

        @Override
        public void onFailure(Exception e, String s, String body) {
            if (pullToRefreshView != null)
                pullToRefreshView.setLoadMoreComplete();
            // A non-empty message s is shown as it is. A null or empty message falls back to the
            // net_time_out string.
            if (s != null && !s.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, s);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Analytics tracking starts under the page name that onPause ends. The out-record fragment
        // reports under this same name.
        MobclickAgent.onPageStart("活期宝转入转出界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活期宝转入转出界面");
    }

}
