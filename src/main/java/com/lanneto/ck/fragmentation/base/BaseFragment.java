/*
 * Base for content fragments that builds shared views, wires pull-to-refresh lists and turns
 * server responses into subclass hooks. onCreateView passes fragmentView through iniCommonView,
 * which binds ButterKnife, sets up the optional pull list, calls initView, then finds and sets
 * defaults on the header views. On the first lazy show, onLazyInitView calls setData and then
 * setListener with the same root. The ready-made RequestHelper callbacks parse each response into
 * MessageResultVo and accept it only when resultcode is exactly "true". They then pass the raw
 * response to setServerTrueDatas, setServerTrueListDatas or setLoadMoreDatas, or toast the reason.
 * RxBus registration follows rxBusEnable.
 */
package com.lanneto.ck.fragmentation.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.PullToRefreshView;
import com.hwangjr.rxbus.RxBus;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class BaseFragment extends SupportFragment implements View.OnClickListener {

    private static final String TAG = "Fragmentation";

    /**
     * A plain cast, so it throws ClassCastException if the host activity is not a BaseActivity.
     */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) _mActivity;
    }

    protected void initToolbarMenu(Toolbar toolbar) {
        // Same behaviour as BaseBackFragment's menu. Every item click returns true, so the toolbar
        // treats it as handled.
        toolbar.inflateMenu(R.menu.hierarchy);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.action_hierarchy) {
                    _mActivity.showFragmentStackHierarchyView();

                    _mActivity.logFragmentStackHierarchy(TAG);
                }

                return true;
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Runs once, when the library first shows the fragment. It reuses the root stored in
        // onCreateView, so setData always sees views after initView has run. setListener comes
        // after setData.
        setData(fragmentView);
        setListener(fragmentView);
    }

    protected int getBaseColor(int colorId) {
        // Resolves a color resource through this fragment's Resources, so the fragment must be
        // attached to an activity when it is called.
        return getResources().getColor(colorId);
    }

    /**
     * 是否接收RxBus消息总线
     */
    protected boolean rxBusEnable = false;

    /**
     * Root view handed to iniCommonView, setData and setListener. Subclasses read it to find their
     * own views.
     */
    public View fragmentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rxBusEnable must be set before this point, because registration here and unregistration
        // in onDestroyView both read it. Switching it in between leaves registration unbalanced.
        fragmentView = iniCommonView(fragmentView);
        if (rxBusEnable) {
            RxBus.get().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Unchecked generic cast: it returns null when the id is absent. A view of another type throws
     * ClassCastException where the result is assigned.
     */
    public <V extends View> V getViewById(View rootView, int id) {
        return (V) rootView.findViewById(id);
    }

    /**
     * 公共部分的view
     */
    protected View iniCommonView(View view) {
        // Order matters: ButterKnife fields and the pull list exist before initView, but the
        // header fields below are filled only after initView returns. initView therefore cannot
        // rely on iv_left, tv_mid and the other header views.
        ButterKnife.bind(this, view);
        /*----------listview choose 布局----------*/
        addPullView(view);
        initView(view);
        /*----------头部信息初始化----------*/
        iv_left = getViewById(view, R.id.iv_left);
        tv_left = getViewById(view, R.id.tv_left);
        tv_mid = getViewById(view, R.id.tv_mid);
        tv_right = getViewById(view, R.id.tv_right);
        iv_right = getViewById(view, R.id.iv_right);

        // Header defaults: the left image is shown and the left text is hidden with a default
        // label. Every header view found gets this fragment as click listener, so onClick records
        // its id in clickId.
        if (iv_left != null) {
            iv_left.setOnClickListener(this);
            iv_left.setVisibility(View.VISIBLE);
        }
        if (tv_left != null) {
            tv_left.setOnClickListener(this);
            tv_left.setVisibility(View.GONE);
            tv_left.setText("上一步");
        }
        if (tv_right != null) {
            tv_right.setOnClickListener(this);
        }
        if (iv_right != null) {
            iv_right.setOnClickListener(this);
        }

        // The right text is overwritten with the left text just set. Example: with both views
        // present, tv_right ends up showing the default left label regardless of its layout text.
        if (tv_left != null && tv_right != null) {
            tv_right.setText(tv_left.getText().toString().trim());
        }
        // The web view is optional: iniWebviewLoacation returns at once when the layout has no
        // pb_web_view.
        pbWebView = (ProgressWebView) view.findViewById(R.id.pb_web_view);
        iniWebviewLoacation(pbWebView);
        return view;
    }

    /**
     * Either id may be missing from the layout. The public overload copes with a null pull view.
     */
    private void addPullView(View rootView) {
        /*----------listview choose 布局----------*/
        PullToRefreshView pullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_to_listview);
        ListView listView = (ListView) rootView.findViewById(R.id.listview);
        addPullView(pullToRefreshView, listView);
    }

    /**
     * Also callable by subclasses with views they built themselves. Both fields are overwritten
     * even when null. Refresh and load-more listeners are attached but both features start
     * disabled, so startRefresh and startLoadMore run only after a subclass enables them on the
     * view.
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
     * Delegates to the host activity, cast to BaseActivity, so the host must be one whenever a web
     * view is present.
     */
    public void iniWebviewLoacation(ProgressWebView pbWebView) {
        if (pbWebView == null)
            return;
        ((BaseActivity) _mActivity).iniWebviewLoacation(pbWebView);
    }


    // 刷新控件设定为不可用
    protected final PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {

        @Override
        public void onHeaderRefresh(PullToRefreshView view) {
            startRefresh();
        }
    };



    protected void startRefresh() {

    }

    // 加载更多监听(设定为不可用)
    protected final PullToRefreshView.FooterRefreshListener loadMoreListener = new PullToRefreshView.FooterRefreshListener() {

        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            startLoadMore();
        }
    };

    protected void startLoadMore() {

    }


    /**
     * Header views filled in iniCommonView. Each stays null when the layout lacks its id.
     */
    public ImageView iv_left, iv_right;
    public TextView tv_left, tv_mid, tv_right;
    protected LinearLayout llServerTip;
    /**
     * Set by onClick before subclass code runs, if the override calls super first.
     */
    protected int clickId;// 当前点击控件的id
    protected ListView listView;
    protected PullToRefreshView pullToListview;// 覆盖在listview外面的刷新view
    /**
     * Cleared by the request and list callbacks on success and failure, but not by the load-more
     * callbacks. Nothing in this class sets it to true.
     */
    public boolean isThreadStart;
    protected ImageView ivDataTry, ivDataNo;
    public ProgressWebView pbWebView;

    @Override
    public void onClick(View v) {
        // Only records the clicked id. Subclasses override onClick for behaviour and call super to
        // keep clickId current.
        clickId = v.getId();

    }

    /**
     * 是否还有下一页
     *
     * @param resultMessage
     *            返回数据
     * @param pullToRefreshView
     *            刷新控件
     */
    public void setHasNext(String resultMessage, PullToRefreshView pullToRefreshView) {
        // Null input changes nothing. Only the exact string "true" means another page, so "TRUE"
        // or "1" set no next page.
        if (resultMessage == null || pullToRefreshView == null)
            return;
        boolean b = resultMessage.equals("true");
        setHasNext(b, pullToRefreshView);
    }

    /**
     * 是否还有下一页
     *
     * @param msgData
     *            返回数据
     * @param pullToRefreshView
     *            刷新控件
     */
    public void setHasNext(MessageResultVo msgData, PullToRefreshView pullToRefreshView) {
        // Same rule, read from the has_next field of an already parsed result.
        if (msgData == null)
            return;
        String resultMessage = msgData.getHas_next();
        if (resultMessage == null || pullToRefreshView == null)
            return;
        boolean b = resultMessage.equals("true");
        setHasNext(b, pullToRefreshView);
    }

    /**
     * 是否还有下一页
     *
     * @param h
     *            是否还有下一页
     * @param pullToRefreshView
     *            刷新控件
     */
    public void setHasNext(boolean h, PullToRefreshView pullToRefreshView) {
        // No null check here, unlike the other two overloads, so a null pull view throws.
        pullToRefreshView.setIsHasNext(h);
    }

    private void stopRefresh() {
        // Saves the update time before marking the refresh complete. It does nothing when the
        // layout has no pull view.
        if (pullToListview != null) {
            pullToListview.saveUpadateTime(_mActivity);
            pullToListview.setRefreshComplete();
        }
    }

    /**
     * 后台数据请求失败
     */
    public void onResponFailure(Exception e, String errMessage, String id) {

        // A null or empty server message falls back to the net_time_out string.
        if (errMessage != null && !errMessage.equals(""))
            ToastUtils.setCustomToastLongInCenter(_mActivity, errMessage);
        else
            ToastUtils.setCustomToastLongInCenter(_mActivity, _mActivity.getString(R.string.net_time_out));
    }
    /*-----------------------加密解密回调----start--------------------------*/
    /**
     * 加密解密需要回调
     */
    protected final RequestHelper.ResultCallback requestCallBack = new RequestHelper.ResultCallback() {
        // Flow: clear isThreadStart, parse with jsonToObject, then stop silently on a null
        // response, an unparseable body or a null resultcode. Exactly "true" passes the raw
        // response string, not the parsed object, to setServerTrueDatas. Any other code with a
        // non-empty reason goes to setServerFalseDatas; an empty reason is dropped.
        @Override
        public void onSuccess(String response, String id) {
            /*-----------请求结束后判断结果-----start----*/
            isThreadStart = false;
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.jsonToObject(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setServerTrueDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                else
                    setServerFalseDatas(msgEntity);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            isThreadStart = false;
            onResponFailure(e, errMessage, id);
        }
    };

    /**
     * Success hook for single requests, empty by default. Subclasses parse the raw response
     * themselves.
     */
    protected void setServerTrueDatas(String data) {
        /*---------- started next do in daughter class ----------*/
    }

    protected void setServerFalseDatas(MessageResultVo msgEntity) {
        // The default shows the reason as a long toast. Overriding replaces the toast for
        // requestCallBack and requestCallBackNoAes only.
        ToastUtils.setCustomToastLongInCenter(_mActivity, msgEntity.getReason());
    }

    /*-----------------------非加密解密回调----start--------------------------*/
    /**
     * 非加密解密需要回调
     */
    protected final RequestHelper.ResultCallback requestCallBackNoAes = new RequestHelper.ResultCallback() {
        // Same flow as requestCallBack, but the body is parsed with json2ObjectNoAES.
        @Override
        public void onSuccess(String response, String id) {
            /*-----------请求结束后判断结果-----start----*/
            isThreadStart = false;
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.json2ObjectNoAES(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setServerTrueDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                else
                    setServerFalseDatas(msgEntity);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            isThreadStart = false;
            onResponFailure(e, errMessage, id);
        }
    };

    /*-----------------------解密回调----start--------------------------*/
    /**
     * 加密解密需要回调
     */
    protected final RequestHelper.ResultCallback requestListCallBack = new RequestHelper.ResultCallback() {

        // stopRefresh runs first, so the refresh header ends even when the response is null or
        // unparseable. On "true", the has-next state is updated before setServerTrueListDatas
        // runs. A false result toasts its reason directly, so overriding setServerFalseDatas has
        // no effect here.
        @Override
        public void onSuccess(String response, String id) {
            isThreadStart = false;
            stopRefresh();
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.jsonToObject(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setHasNext(msgEntity.getHas_next(), pullToListview);
                setServerTrueListDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(_mActivity, errStr);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            isThreadStart = false;
            stopRefresh();
            onResponFailure(e, errMessage, id);
        }
    };

    /**
     * 加密解密service请求结束(分页)
     */
    protected void setServerTrueListDatas(String data) {
        /*---------- started next do in daughter class ----------*/
    }

    /*-----------------------未解密回调----start--------------------------*/
    /**
     * 非加密解密需要回调
     */
    protected final RequestHelper.ResultCallback requestListCallBackNoAes = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String response, String id) {
            isThreadStart = false;
            stopRefresh();
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.json2ObjectNoAES(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setHasNext(msgEntity.getHas_next(), pullToListview);
                setServerTrueListDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(_mActivity, errStr);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            isThreadStart = false;
            stopRefresh();
            onResponFailure(e, errMessage, id);
        }
    };

    /*-----------------------未解密回调----end--------------------------*/

    /*-----------------------加密解密回调----start--------------------------*/
    /**
     * 加密解密需要回调
     */
    protected final RequestHelper.ResultCallback loadMoreCallBack = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String response, String id) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.jsonToObject(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setHasNext(msgEntity.getHas_next(), pullToListview);
                setLoadMoreDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(_mActivity, errStr);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            onResponFailure(e, errMessage, id);
        }
    };

    /*-----------------------未解密回调----start--------------------------*/
    /**
     * 非加密解密需要回调
     */
    protected final RequestHelper.ResultCallback loadMoreCallBackNoAes = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String response, String id) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            if (response == null)
                return;
            MessageResultVo msgEntity = JsonUtils.json2ObjectNoAES(response, MessageResultVo.class);
            if (msgEntity == null)
                return;
            String str = msgEntity.getResultcode();
            if ((str == null))
                return;
            if (str.equals("true")) {
                setHasNext(msgEntity.getHas_next(), pullToListview);
                setLoadMoreDatas(response);
            } else {
                String errStr = msgEntity.getReason();
                if ((errStr == null) || errStr.equals(""))
                    return;
                ToastUtils.setCustomToastLongInCenter(_mActivity, errStr);
            }
        }

        @Override
        public void onFailure(Exception e, String errMessage, String id) {
            if (pullToListview != null) {
                pullToListview.setLoadMoreComplete();
            }
            onResponFailure(e, errMessage, id);
        }
    };

    /*-----------------------未解密回调----end--------------------------*/
    protected void setLoadMoreDatas(String data) {
        /*---------- started next do in daughter class ----------*/
        if (pullToListview != null) {
            // The callbacks have already marked load-more complete, so overrides that skip super
            // still leave the footer finished.
            pullToListview.setLoadMoreComplete();
        }
    }

    public void addErrViewParent(View view) {
        // Only a FrameLayout gets the overlay. Each call inflates a new error layout and adds its
        // server-tip view filling the frame, so a second call stacks another overlay and repoints
        // the fields. Clicking the retry image reaches onClick.
        if (view == null || !(view instanceof FrameLayout))
            return;
        LayoutInflater layoutInflater = _mActivity.getLayoutInflater();
        View errView = layoutInflater.inflate(R.layout.data_error_bg, null);
        llServerTip = (LinearLayout) errView.findViewById(R.id.ll_server_tip);
        ivDataTry = (ImageView) errView.findViewById(R.id.iv_data_try);
        ivDataNo = (ImageView) errView.findViewById(R.id.iv_data_no);
        ((FrameLayout) view).addView(llServerTip, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        if (ivDataTry != null)
            ivDataTry.setOnClickListener(this);
    }

    /**
     * Called from iniCommonView during onCreateView, before the header fields are looked up.
     */
    public abstract void initView(View rootView);

    /**
     * Called once from onLazyInitView, before setListener, with the same root view.
     */
    protected abstract void setData(View rootView);

    public abstract void setListener(View rootView);

    @Override
    public void onDestroyView() {
        // Unbinds ButterKnife, and unregisters from RxBus only when rxBusEnable is still true,
        // mirroring onCreateView.
        ButterKnife.unbind(this);
        if (rxBusEnable) {
            RxBus.get().unregister(this);
        }
        super.onDestroyView();
    }

    /*-----------------------加载数据------------------------------*/

    /**
     * 请求后台数据
     */
    public void startRequestServer(String... str) {
    }
}
