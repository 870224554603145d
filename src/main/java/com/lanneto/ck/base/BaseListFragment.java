/*
 * Base fragment for a pull-to-refresh list: addPullView binds the PullToRefreshView and ListView,
 * routes a header pull to startRefresh and a footer pull to loadMore, and turns both gestures off
 * at first. Subclasses override those two hooks to send requests with one of the ready callbacks,
 * which end the view's spinner, parse the response into MessageResultVo and, when resultcode is
 * "true", pass has_next to the activity's setHasNext and then call onRefreshSuccess or
 * onLoadMoreSuccess. Otherwise a non-empty server reason, or a network message on failure, is
 * shown as a toast. The plain callbacks parse with json2ObjectNoAES instead.
 */
package com.lanneto.ck.base;

import android.view.View;
import android.widget.ListView;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.PullToRefreshView;

public abstract class BaseListFragment extends BaseFragment {
    protected PullToRefreshView pullToRefreshView;
    protected ListView listView;

    /**
     * Looks the views up by the fixed ids pull_to_listview and listview, so the layout must use
     * those ids; a missing view comes back as null.
     */
    public void addPullView(View v) {
        addPullView((PullToRefreshView) v.findViewById(R.id.pull_to_listview), (ListView) v.findViewById(R.id.listview));
    }

    public void addPullView(PullToRefreshView pullRfLv, ListView listView) {
        this.pullToRefreshView = pullRfLv;
        this.listView = listView;
        // With no pull view nothing is wired, and every callback later skips its completion calls
        // because each checks for null.
        if (this.pullToRefreshView != null) {
            pullRfLv.setOnLoadMoreListener(footerRefreshListener);
            // The second argument is the concrete subclass's class name, so each subclass passes
            // its own value.
            pullRfLv.setOnRefreshListener(headerRefreshListener, getClass().getName());
            // Both gestures start disabled; setHasNext, called on a successful response, receives
            // the view together with the has_next flag.
            pullRfLv.setRefreshAble(false);
            pullRfLv.setLoadMoreAble(false);
        }
    }

    /**
     * The response body arrives in the first parameter, code, which is what gets parsed and handed
     * to onRefreshSuccess. The spinner is stopped before any early return, so a null body,
     * unparsable JSON or a missing resultcode still ends the refresh, just silently.
     */
    protected final RequestHelper.ResultCallback refreshCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String code, String json) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setRefreshComplete();
            }
            if (code == null) return;
            MessageResultVo resultVo = JsonUtils.jsonToObject(code, MessageResultVo.class);
            if (resultVo == null) return;
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                // When the fragment has no BaseActivity, a successful response is dropped without
                // calling onRefreshSuccess.
                if (getBaseActivity() != null) {
                    getBaseActivity().setHasNext(resultVo.getHas_next(), pullToRefreshView);
                    onRefreshSuccess(code);
                }
            } else {
                // A false result with a null or empty reason shows nothing.
                if (resultVo.getReason() == null || resultVo.getReason().equals("")) return;
                ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
            }
        }

        @Override
        public void onFailure(Exception ex, String errorMsg, String info) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setRefreshComplete();
            }
            // Example: errorMsg "" or null falls back to the net_time_out string; any other text
            // is shown as is.
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Same flow as refreshCallback but logs the raw body and parses with json2ObjectNoAES; its
     * failure path goes through onResponseFailureNoAes.
     */
    protected final RequestHelper.ResultCallback plainRefreshCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String code, String json) {
            LogUtils.iHttp("不加密==>" + code);
            if (pullToRefreshView != null) {
                pullToRefreshView.setRefreshComplete();
            }
            if (code == null) return;
            MessageResultVo resultVo = JsonUtils.json2ObjectNoAES(code, MessageResultVo.class);
            if (resultVo == null) return;
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                if (getBaseActivity() != null) {
                    getBaseActivity().setHasNext(resultVo.getHas_next(), pullToRefreshView);
                    onRefreshSuccess(code);
                }
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals("")) return;
                ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
            }
        }
        @Override
        public void onFailure(Exception ex, String errorMsg, String info) {
            onResponseFailureNoAes(ex, errorMsg, info);
        }
    };


    /**
     * Hook run on a header pull; empty by default, so pulling does nothing until a subclass
     * overrides it.
     */
    protected void startRefresh() {
    }

    protected final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
        @Override
        public void onHeaderRefresh(PullToRefreshView pullToRefreshView) {
            startRefresh();
        }
    };

    /**
     * Hook run on a footer pull; empty by default.
     */
    protected void loadMore() {
    }

    protected final PullToRefreshView.FooterRefreshListener footerRefreshListener = new PullToRefreshView.FooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView pullToRefreshView) {
            loadMore();
        }
    };

    /**
     * Mirrors refreshCallback for paging: it ends the footer with setLoadMoreComplete instead and
     * calls onLoadMoreSuccess on a true result.
     */
    protected final RequestHelper.ResultCallback loadMoreCallback = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String code, String json) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (code == null) return;
            MessageResultVo resultVo = JsonUtils.jsonToObject(code, MessageResultVo.class);
            if (resultVo == null) return;
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                if (getBaseActivity() != null) {
                    getBaseActivity().setHasNext(resultVo.getHas_next(), pullToRefreshView);
                    onLoadMoreSuccess(code);
                }
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals("")) return;
                ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
            }
        }

        @Override
        public void onFailure(Exception ex, String errorMsg, String info) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Paging callback parsed with json2ObjectNoAES; unlike plainRefreshCallback it does not log
     * the body and handles failure itself.
     */
    protected final RequestHelper.ResultCallback plainLoadMoreCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String code, String json) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (code == null) return;
            MessageResultVo resultVo = JsonUtils.json2ObjectNoAES(code, MessageResultVo.class);
            if (resultVo == null) return;
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                if (getBaseActivity() != null) {
                    getBaseActivity().setHasNext(resultVo.getHas_next(), pullToRefreshView);
                    onLoadMoreSuccess(code);
                }
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals("")) return;
                ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
            }
        }

        @Override
        public void onFailure(Exception ex, String errorMsg, String info) {
            if (pullToRefreshView != null) {
                pullToRefreshView.setLoadMoreComplete();
            }
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Ends the refresh and shows errorMsg, or the net_time_out text when errorMsg is null or
     * empty; plainRefreshCallback routes its failures here.
     */
    public void onResponseFailureNoAes(Exception ex, String errorMsg, String info) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setRefreshComplete();
        }
        if (errorMsg != null && !errorMsg.equals("")) {
            ToastUtils.setCustomToastLongInCenter(context, errorMsg);
        } else {
            ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
        }
    }

    /**
     * 请求成功, 处理更新的时间
     */
    protected void onRefreshSuccess(String data) {
        // Saves the update time through the view and ends the refresh again; the callbacks already
        // end it first, so an override that skips super still stops the spinner but does not save
        // the time.
        if (pullToRefreshView != null) {
            pullToRefreshView.saveUpadateTime(context);
            pullToRefreshView.setRefreshComplete();
        }
    }

    /**
     * 加载成功
     */
    protected void onLoadMoreSuccess(String data) {
        // Runs after setLoadMoreComplete already ran in the callback, so overrides need not call
        // super to stop the footer.
        if (pullToRefreshView != null) {
            pullToRefreshView.setLoadMoreComplete();
        }
    }

    /**
     * Empty, so a subclass that does not override it sends no first request.
     */
    @Override
    protected void firstRequestWeb() {
    }

    @Override
    public void initView(View v) {
    }

    @Override
    protected void setData(View v) {
    }

}
