/*
 * Shows a paged list of records for the current user, requested from HQB_RECORD_LIST_URL with type
 * "2". startLoading replays an in-memory cache and then re-requests, while pull-to-refresh and
 * load-more post their own requests. Refresh replies go to onRefreshSuccess through the base
 * refreshCallback, and load-more replies go to onLoadMoreSuccess through loadMoreCallback3.
 * pageResponse keeps the last page, whose balance record id the next load-more sends. Unlike the
 * in-record fragment, startRefresh and loadMore call their base versions before posting.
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

public class HuoQiBaoOutRecordListFragment extends BaseListFragment {
    LinearLayout emptyLayout;
    /**
     * The last page parsed by a refresh or load-more. loadMore reads its balance record id, so it
     * stays null until the first reply arrives.
     */
    private HQBDealDetailPageResponseVo pageResponse;
    /**
     * Created once in setData. The null check keeps the same adapter and its rows across later
     * setData calls.
     */
    HqbDealDetailAdapter adapter;
    /**
     * Set in setData and used only by loadMore. The other requests read the user id from UserDao
     * each time.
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
        emptyLayout = getViewById(view,R.id.ll_empty);
        addPullView(view);
    }

    @Override
    protected void startRefresh() {
        // The base startRefresh runs before this request is posted.
        super.startRefresh();
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        // Refresh always starts from balance record id "0". startLoading sends the caller's id,
        // and loadMore sends the id from the last page.
        vo.setBalanceRecordId("0");
        vo.setType("2");
        String json = JsonUtils.objectToJson(vo);
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
    }

    @Override
    public void setListener(View view) {

    }
    @Override
    protected void setData(View view) {
        // Both gestures are enabled here. Each later reply passes hasNextPage to setHasNext along
        // with this view.
        pullToRefreshView.setRefreshAble(true);
        pullToRefreshView.setLoadMoreAble(true);
        userId = UserDao.getInstance(context).getUserId();
        if(adapter==null)
        adapter = new HqbDealDetailAdapter(context);
        listView.setAdapter(adapter);
    }

    /**
     * Rows are cleared first, before any cached or fresh response is shown. A cached
     * response is shown immediately and then refreshed without a dialog. Without a cache, a dialog
     * is shown.
     */
    public void startLoading(String balanceRecordId) {
        adapter.removeAll();
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setUserId(UserDao.getInstance(context).getUserId());
        vo.setBalanceRecordId(balanceRecordId);
        vo.setType("2");
        String json = JsonUtils.objectToJson(vo);
        // The key is the response class's simpleName plus "out", which matches what
        // onRefreshSuccess writes. The in-record fragment's "in" entry stays separate.
        String cache = getMemoryCache(HQBDealDetailPageResponseVo.simpleName + "out");
        if (cache != null) {
            // Replaying the cache through onRefreshSuccess rewrites the cache and sets
            // pageResponse, so load-more has an id before the fresh reply lands.
            this.onRefreshSuccess(cache);
            RequestHelper.getInstance().startPostRequest(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
            return;
        }
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HQB_RECORD_LIST_URL, json, refreshCallback, context);
    }

    @Override
    protected void onRefreshSuccess(String result) {
        super.onRefreshSuccess(result);
        // The raw reply is cached before parsing, so startLoading can later pass it back through
        // this method unchanged.
        setMemoryCache(HQBDealDetailPageResponseVo.simpleName + "out", result);
        pageResponse = JsonUtils.jsonToObject(result, HQBDealDetailPageResponseVo.class);
        List<HQBDealDetailResponseVo> list = pageResponse.getListMapBalanceRecord();
        // A null or empty list clears the rows and shows the empty layout. Otherwise setDatas
        // replaces the rows rather than adding to them.
        if (list == null || list.size() == 0) {
            adapter.removeAll();
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            adapter.setDatas(list);
            emptyLayout.setVisibility(View.GONE);
        }
        // hasNextPage is compared as the string "true". Any other value gives false.
        getBaseActivity().setHasNext(pageResponse.getHasNextPage().equals("true"), pullToRefreshView);
    }

    @Override
    protected void loadMore() {
        // The base loadMore runs first. The request then needs pageResponse from an earlier reply.
        super.loadMore();
        HQBDealDetailPageInputMsgVo vo = new HQBDealDetailPageInputMsgVo();
        vo.setBalanceRecordId(pageResponse.getBalanceRecordId());
        vo.setUserId(userId);
        vo.setType("2");
        String json = JsonUtils.objectToJson(vo);
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.HQB_RECORD_LIST_URL, json, loadMoreCallback3, context);
    }

    @Override
    protected void onLoadMoreSuccess(String result) {
        super.onLoadMoreSuccess(result);
        // Replacing pageResponse makes the next loadMore continue from this page's id. The cache
        // is not updated, so it still holds only the refresh reply.
        pageResponse = JsonUtils.jsonToObject(result, HQBDealDetailPageResponseVo.class);
        List<HQBDealDetailResponseVo> list = pageResponse.getListMapBalanceRecord();
        // Appends this page below the rows already shown.
        adapter.addDatas(list);
        getBaseActivity().setHasNext(pageResponse.getHasNextPage().equals("true"), pullToRefreshView);
    }

    protected final RequestHelper.ResultCallback loadMoreCallback3= new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String body) {
            // The load-more indicator is stopped in both callbacks before anything else is
            // checked.
            if (pullToRefreshView != null)
                pullToRefreshView.setLoadMoreComplete();
            // The result string is parsed here only for resultcode, then parsed again as a page in
            // onLoadMoreSuccess. A resultcode other than "true" shows the reason and leaves the
            // rows unchanged.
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
            // A non-empty message s is shown as it is. A null or empty one falls back to the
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
        // Starts analytics tracking under the name that onPause ends, which is the same name the
        // in-record fragment uses.
        MobclickAgent.onPageStart("活期宝转入转出界面");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活期宝转入转出界面");
    }
}
