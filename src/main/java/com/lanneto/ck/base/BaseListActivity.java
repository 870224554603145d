/*
 * Adds pull-to-refresh list handling to BaseActivity. addPullView attaches header and footer
 * listeners that run the startRefresh and startLoadMore hooks, with both gestures disabled until a
 * subclass enables them. Four prebuilt ResultCallback objects first end the matching indicator,
 * then parse the reply. On success they update paging through setHasNext and pass the raw text to
 * setRefreshDatas or setLoadMoreDatas; otherwise they show the server reason or network error. Two
 * of them parse with jsonToObject and two with json2ObjectNoAES.
 */
package com.lanneto.ck.base;

import android.view.View;
import android.widget.ListView;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.PullToRefreshView;

/**
 * 描述 : ListActivity基类
 */
public abstract class BaseListActivity extends BaseActivity {
    /**
     * Stays null until addPullView runs; every use below checks it for null.
     */
    protected PullToRefreshView pullToListview;
    protected ListView listView;
    /**
     * Looked up only by the no-argument addPullView.
     */
    protected View ll_empty;
    /**
     * Starts true and is not changed in this class.
     */
    protected boolean hasNext = true;

    /**
     * Both gestures are turned off here, so nothing fires until a subclass calls setRefreshAble or
     * setLoadMoreAble. The concrete class name is passed along with the header listener.
     */
    public void addPullView(PullToRefreshView pullToListview, ListView listView) {
        this.pullToListview = pullToListview;
        this.listView = listView;
        if (pullToListview != null) {
            pullToListview.setOnLoadMoreListener(loadMoreListener);
            pullToListview.setOnRefreshListener(headerRefreshListener, getClass().getName());
            pullToListview.setRefreshAble(false);
            pullToListview.setLoadMoreAble(false);
        }
    }

    /**
     * Searches by id, so the activity's content view must already be set. Any missing view comes
     * back null, and the other overload accepts a null refresh view.
     */
    public void addPullView() {
        pullToListview = (PullToRefreshView) findViewById(R.id.pull_to_listview);
        listView = (ListView) findViewById(R.id.listview);
        ll_empty = findViewById(R.id.ll_empty);
        addPullView(pullToListview, listView);
    }

    /**
     * Connects the footer gesture to startLoadMore.
     */
    private final PullToRefreshView.FooterRefreshListener loadMoreListener = new PullToRefreshView.FooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            startLoadMore();
        }

    };
    /**
     * Connects the header gesture to startRefresh.
     */
    public PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            startRefresh();
        }
    };

    /**
     * Empty hook for subclasses to start their refresh request.
     */
    protected void startRefresh() {

    }

    /**
     * Empty hook for subclasses to start their next-page request.
     */
    protected void startLoadMore() {

    }

    /**
     * Ends the refresh animation before parsing, so it stops even for a null, unparsable or
     * code-less reply; all of these are dropped silently. On resultcode "true" it updates paging
     * from has_next, then hands the raw reply to setRefreshDatas. Otherwise a non-empty reason is
     * toasted.
     */
    protected final ResultCallback refreshCallBack = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            if (pullToListview != null)
                pullToListview.setRefreshComplete();
            if (result == null) {
                return;
            }
            MessageResultVo vo2 = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (vo2 == null) {
                return;
            }
            if (vo2.getResultcode() == null) {
                return;
            }
            if (vo2.getResultcode().equals("true")) {
                setHasNext(vo2.getHas_next(), pullToListview);
                setRefreshDatas(result);
            } else {
                if (vo2.getReason() == null || vo2.getReason().equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(context, vo2.getReason());
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            if (pullToListview != null)
                pullToListview.setRefreshComplete();
            // A null or empty message falls back to the net_time_out string.
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };
    /**
     * Same as refreshCallBack, except it parses with json2ObjectNoAES. Rejections and failures go
     * through the inherited setServerFalseDatas and setServerFailtureDatas instead of being
     * toasted here.
     */
    protected final ResultCallback refreshCallBackNoAes = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            if (pullToListview != null)
                pullToListview.setRefreshComplete();
            if (result == null) {
                return;
            }
            MessageResultVo vo2 = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (vo2 == null) {
                return;
            }
            if (vo2.getResultcode() == null) {
                return;
            }
            if (vo2.getResultcode().equals("true")) {
                setHasNext(vo2.getHas_next(), pullToListview);
                setRefreshDatas(result);
            } else {
                if (vo2.getReason() == null || vo2.getReason().equals(""))
                    return;
                setServerFalseDatas(vo2);
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            if (pullToListview != null)
                pullToListview.setRefreshComplete();
            setServerFailtureDatas(errorMsg);
        }
    };

    /**
     * By default it stores the refresh time and completes the refresh a second time. An override
     * that skips super does not save the time.
     */
    protected void setRefreshDatas(String result) {
        if (pullToListview != null) {
            pullToListview.saveUpadateTime(context);
            pullToListview.setRefreshComplete();
        }
    }

    /**
     * Load-more counterpart of refreshCallBack. It ends the footer animation, then follows the
     * same parse, paging and toast steps, handing success to setLoadMoreDatas.
     */
    protected final ResultCallback loadMoreCallBack = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            if (pullToListview != null)
                pullToListview.setLoadMoreComplete();
            if (result == null) {
                return;
            }
            MessageResultVo vo2 = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (vo2 == null) {
                return;
            }
            if (vo2.getResultcode() == null) {
                return;
            }
            if (vo2.getResultcode().equals("true")) {
                setHasNext(vo2.getHas_next(), pullToListview);
                setLoadMoreDatas(result);
            } else {
                if (vo2.getReason() == null || vo2.getReason().equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(context, vo2.getReason());
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            if (pullToListview != null)
                pullToListview.setLoadMoreComplete();
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };
    /**
     * Like loadMoreCallBack but parsed with json2ObjectNoAES. Unlike refreshCallBackNoAes, it
     * still toasts errors directly.
     */
    protected final ResultCallback loadMoreCallBackNoAes = new ResultCallback() {
        @Override
        public void onSuccess(String result, String type) {
            if (pullToListview != null)
                pullToListview.setLoadMoreComplete();
            if (result == null) {
                return;
            }
            MessageResultVo vo2 = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (vo2 == null) {
                return;
            }
            if (vo2.getResultcode() == null) {
                return;
            }
            if (vo2.getResultcode().equals("true")) {
                setHasNext(vo2.getHas_next(), pullToListview);
                setLoadMoreDatas(result);
            } else {
                if (vo2.getReason() == null || vo2.getReason().equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(context, vo2.getReason());
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            if (pullToListview != null)
                pullToListview.setLoadMoreComplete();
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    /**
     * By default it only completes load-more again; the callbacks have already done that before
     * calling it.
     */
    protected void setLoadMoreDatas(String result) {
        if (pullToListview != null)
            pullToListview.setLoadMoreComplete();
    }
}
