/*
 * Lists notices in a pull-to-refresh list with load-more, and opens MessageDetailActivity for a
 * tapped item. The first load (startLoading) and pull refresh (startRefresh) both post noticeId
 * "0" to FIND_NOTICE_LIST_URL through refreshCallBack. They differ only in that startLoading
 * clears the adapter first and shows a dialog. setRefreshDatas then replaces the list and toggles
 * the empty view. startLoadMore sends the noticeId of the last parsed NoticeResponseVo and
 * setLoadMoreDatas appends the next page, so noticeResponse carries the paging cursor between
 * calls.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.NoticeAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.NoticeInputMsgVo;
import com.lanneto.ck.module.bean.NoticeResponseVo;
import com.lanneto.ck.module.bean.NoticeVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MessageActivity extends BaseListActivity {
    /**
     * Shown only when a refresh returns no notices, and hidden again before each first load or
     * refresh request.
     */
    LinearLayout emptyView;

    @Override
    protected int getContentViewByID() {
        return R.layout.message_activity;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setData() {
        pullToListview.setRefreshAble(true);
        pullToListview.setLoadMoreAble(true);

        // The adapter is created once and reused if setData runs again; startLoading calls
        // removeAll on it, so it must exist before loading.
        if (noticeAdapter == null) {
            noticeAdapter = new NoticeAdapter(context);
        }
        listView.setAdapter(noticeAdapter);
        tv_mid.setText("我的消息");
        // The first page is requested as soon as the list is configured.
        startLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addPullView();
        emptyView = getViewById(R.id.ll_empty);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both the back icon and its surrounding frame lead to back(); other ids are ignored here.
        switch (clickId) {
            case R.id.iv_account_message_back:
            case R.id.fl_account_message_back:
                back();
                break;
        }
    }

    @Override
    public void startLoading() {
        noticeAdapter.removeAll();
        NoticeInputMsgVo inputVo = new NoticeInputMsgVo();
        // NoticeId "0" requests the first page, and startRefresh sends the same value.
        inputVo.setNoticeId("0");
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.FIND_NOTICE_LIST_URL, JsonUtils.objectToJson(inputVo), refreshCallBack, context);
    }

    @Override
    protected void setRefreshDatas(String result) {
        super.setRefreshDatas(result);
        // Stores the parsed reply as the cursor for the next load-more; an empty or null list
        // shows emptyView and is still handed to setDatas.
        noticeResponse = JsonUtils.jsonToObject(result, NoticeResponseVo.class);
        List<NoticeVo> noticeList = noticeResponse.getNoticeList();
        if (noticeList == null || noticeList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        noticeAdapter.setDatas(noticeList);
    }

    @Override
    protected void startRefresh() {
        NoticeInputMsgVo inputVo = new NoticeInputMsgVo();
        inputVo.setNoticeId("0");
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }

        RequestHelper.getInstance().startPostRequest(AppConstants.FIND_NOTICE_LIST_URL, JsonUtils.objectToJson(inputVo), refreshCallBack, context);
    }

    @Override
    protected void startLoadMore() {
        super.startLoadMore();
        NoticeInputMsgVo inputVo = new NoticeInputMsgVo();
        // Uses the noticeId of the most recent reply, whether from a refresh or a load-more, so a
        // reply with noticeId 57 makes the next request send "57". It needs an earlier refresh or
        // first load to have set noticeResponse.
        inputVo.setNoticeId(noticeResponse.getNoticeId() + "");
        RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.FIND_NOTICE_LIST_URL, JsonUtils.objectToJson(inputVo), loadMoreCallBack, context);
    }

    @Override
    protected void setLoadMoreDatas(String result) {
        super.setLoadMoreDatas(result);

        noticeResponse = JsonUtils.jsonToObject(result, NoticeResponseVo.class);
        List<NoticeVo> noticeList = noticeResponse.getNoticeList();

        // Appends rather than replaces, and leaves emptyView in its current state.
        noticeAdapter.addDatas(noticeList);

    }


    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            NoticeVo notice = (NoticeVo) noticeAdapter.getData(position);
            // The tapped notice is passed as extra "NoticeVo", the key MessageDetailActivity reads
            // in getIntentInfo.
            skip("NoticeVo", notice, MessageDetailActivity.class, false);
        }

    };

    private NoticeResponseVo noticeResponse;
    private NoticeAdapter noticeAdapter;


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的消息");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的消息");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void back() {
        // Hands the original intent back with result code 232243 before finishing.
        setResult(232243, getIntent());
        finish();
        context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }
}
