/*
 * Provides the shared base for the app's fragments. Once a subclass has put its inflated layout in
 * fragmentView, view creation binds ButterKnife, runs the subclass hooks in a fixed order, wires
 * the optional header, pull-to-refresh and web views it finds by id, and then calls
 * firstRequestWeb. Navigation, colours, web view setup, the empty-data overlay and a memory cache
 * are all forwarded to the host BaseActivity or to AppApplication. Several prebuilt ResultCallback
 * objects parse a server reply and stop the refresh indicator. They then pass the raw text to
 * overridable success hooks, or show the server reason or network error as a centred toast.
 */
package com.lanneto.ck.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.widget.pulltoview.PullToRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 描述 : Fragment基类
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 后退按钮.
     */
    public ImageView iv_left;

    /**
     * Right-hand header image. Like the other header views, it is looked up by id in iniCommonView
     * and stays null when the layout has no such view, so callers must null-check it.
     */
    public ImageView iv_right;

    /**
     * 返回按钮.
     */
    public TextView tv_left;

    /**
     * 标题.
     */
    public TextView tv_mid;

    /**
     * Right-hand header text. When both views exist, iniCommonView copies tv_left's trimmed label
     * into it.
     */
    public TextView tv_right;

    /**
     * 刷新布局.
     */
    public PullToRefreshLayout pullToRefreshLayout;

    /**
     * Id of the last view passed to onClick here; it stays 0 until the first click.
     */
    protected int clickId;

    /**
     * Fragment实体.
     */
    public View fragmentView;

    /**
     * Host activity, assigned in onAttach and again in onCreateView. The toasts and
     * getFragmentByTag read it, so they need the fragment to be attached.
     */
    public BaseActivity context;

    /**
     * Fragment标题.
     */
    private String mTitle = null;

    /**
     * These three views come from the error overlay built in addErrViewParent and stay null until
     * it runs on a FrameLayout. setHasDataView and setDataTryView pass them to the activity as
     * they are.
     */
    protected ImageView ivDataTry;
    protected ImageView ivDataNo;
    protected LinearLayout llServerTip;

    /**
     * Found by id in iniCommonView and may be null. It is handed to the activity's
     * iniWebviewLoacation either way.
     */
    public ProgressWebView pbWebView;

    /**
     * Filled in onAttach. While it is still null, getAppLication falls back to
     * AppApplication.getInstance().
     */
    public AppApplication mAppApplication;

    /**
     * 设置标题.
     *
     * @param mTitle mTitle
     */
    public void setTitle(final String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * 得到标题.
     *
     * @return 标题
     */
    public String getTitle() {
        return this.mTitle;
    }

    /**
     * 控制Fragment显示隐藏.
     *
     * @param fragment   fragment
     * @param visibility visibility
     */
    public void setFragmentVisibility(final Fragment fragment, final int visibility) {
        // Logs this fragment, not the target, before changing the target's visibility. The target
        // must already have a view, because getView() returns null before onCreateView and after
        // onDestroyView.
        LogUtils.e("ss", "" + this);
        fragment.getView().setVisibility(visibility);
    }

    /**
     * 控制Fragment显示隐藏.
     *
     * @param visibility visibility
     */
    public void setFragmentVisibility(final int visibility) {
        // Needs this fragment's own view to exist, for the same reason.
        getView().setVisibility(visibility);
    }

    /**
     * 获取Fragment实体.
     *
     * @param fragment fragment
     * @return 实体
     */
    public View getFragmentView(final Fragment fragment) {
        return fragment.getView();
    }

    /**
     * fragmentView must hold the inflated layout before this runs, because iniCommonView binds to
     * it and searches it. The value returned comes from the superclass call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned before iniCommonView so the subclass hooks it runs can already use context.
        context = getBaseActivity();
        iniCommonView(fragmentView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Order matters here. ButterKnife binds first so initView can use bound fields, and the common
     * header and refresh views are looked up after initView. setData, setListener and
     * firstRequestWeb run last, on a fully wired view. Returns the same view it was given.
     */
    private View iniCommonView(View view) {
        ButterKnife.bind(this, view);
        initView(view);
        pullToRefreshLayout = getViewById(view, R.id.scoll_refresh_view);
        iv_left = getViewById(view, R.id.iv_left);
        tv_left = getViewById(view, R.id.tv_left);
        tv_mid = getViewById(view, R.id.tv_mid);
        tv_right = getViewById(view, R.id.tv_right);
        iv_right = getViewById(view, R.id.iv_right);
        if (iv_left != null) {
            iv_left.setOnClickListener(this);
            // By default the back image is shown and the text button is hidden. Subclasses can
            // change this in setData or setListener, which run later.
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
        // tv_right takes tv_left's text, which at this point is the label just set above, trimmed.
        if (tv_left != null && tv_right != null) {
            tv_right.setText(tv_left.getText().toString().trim());
        }

        // Both pull directions start disabled, so onPullListener only fires once a subclass
        // enables pull-down. Pull-up leads to an empty handler.
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setPullUpEnable(false);
            pullToRefreshLayout.setPullDownEnable(false);
            pullToRefreshLayout.setOnPullListener(onPullListener);
        }

        // Uses a plain cast, so a view with this id that is not a ProgressWebView throws
        // ClassCastException. A missing view gives null.
        pbWebView = (ProgressWebView) view.findViewById(R.id.pb_web_view);
        iniWebviewLoacation(pbWebView);
        setData(view);
        setListener(view);
        firstRequestWeb();
        return view;
    }

    public void iniWebviewLoacation(ProgressWebView webview) {
        getBaseActivity().iniWebviewLoacation(webview);
    }

    public void setHasDataView(boolean hasNext) {
        getBaseActivity().setHasDataView(hasNext, llServerTip);
    }

    public void setDataTryView() {
        getBaseActivity().setDataTryView(llServerTip, ivDataNo, ivDataTry);
    }

    /**
     * Only a FrameLayout parent gets the overlay. The error layout is inflated without a root, and
     * its tip container is added on top at full size. Only the retry image gets this fragment as
     * click listener, so a tap lands in onClick with that image's id. For any other view, the
     * three fields keep their previous values.
     */
    public void addErrViewParent(View view) {
        if (view != null && view instanceof FrameLayout) {
            View view2 = getActivity().getLayoutInflater()
                    .inflate(R.layout.data_error_bg, null);
            llServerTip = (LinearLayout) view2.findViewById(R.id.ll_server_tip);
            ivDataTry = (ImageView) view2.findViewById(R.id.iv_data_try);
            ivDataNo = (ImageView) view2.findViewById(R.id.iv_data_no);
            ((FrameLayout) view).addView(llServerTip, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            if (ivDataTry != null) {
                ivDataTry.setOnClickListener(this);
            }
        }
    }

    /**
     * Empty hook.
     */
    public void startLoading() {

    }

    /**
     * Called from iniCommonView right after binding, before the common views are looked up.
     */
    public abstract void initView(View view);

    /**
     * Called after setData, near the end of iniCommonView.
     */
    public abstract void setListener(View view);

    /**
     * Called after the common views and web view are set up, before setListener.
     */
    protected abstract void setData(View view);

    /**
     * The cast is unchecked, so a wrong target type shows up as ClassCastException where the
     * result is assigned. A missing id returns null.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getViewById(View view, int id) {
        return (V) view.findViewById(id);
    }

    /**
     * Searches child fragments only; getActivityFragmentById below searches the given activity's
     * fragments instead.
     */
    public Fragment getFragmentById(int id) {
        return getChildFragmentManager().findFragmentById(id);
    }

    public Fragment getActivityFragmentById(FragmentActivity context, int id) {
        return context.getSupportFragmentManager().findFragmentById(id);
    }

    /**
     * Reads the context field, so onAttach must have run first.
     */
    public Fragment getFragmentByTag(String tag) {
        return context.getFragmentByTag(tag);
    }

    protected int getBaseColor(int res) {
        return getBaseActivity().getBaseColor(res);
    }

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Only records the id. The header views, the retry image and anything else registered here all
     * route through this method.
     */
    @Override
    public void onClick(View v) {
        clickId = v.getId();
    }

    /**
     * The cast throws ClassCastException when the host activity is not a BaseActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mAppApplication = getAppLication();
        context = (BaseActivity) activity;
    }

    /**
     * Returns the stored instance when set; otherwise returns AppApplication.getInstance() without
     * storing it.
     */
    private AppApplication getAppLication() {
        if (mAppApplication == null) {
            return AppApplication.getInstance();
        }
        return mAppApplication;
    }

    /**
     * By default, all three setServerFalseDatas variants show the server reason as a long centred
     * toast. The matching callbacks call them only when that reason is non-empty.
     */
    protected void setServerFalseDatas(final MessageResultVo resultVo) {
        ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
    }

    protected void setServerFalseDatas2(final MessageResultVo resultVo) {
        ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
    }

    protected void setServerFalseDatas3(final MessageResultVo resultVo) {
        ToastUtils.setCustomToastLongInCenter(context, resultVo.getReason());
    }


    public void skip(Class<?> target, boolean isBack) {
        getBaseActivity().skip(target, isBack);
    }

    public void skip(String key1, String setiString1, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key1, setiString1, target, isBack);
    }

    public void skip(String key1, String setiString1, String key2, String setiString2, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key1, setiString1, key2, setiString2, target, isBack);
    }

    public void skip(String key1, String setiString1, String key2, String setiString2,
                     String key3, String setiString3, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key1, setiString1, key2, setiString2, key3, setiString3, target, isBack);
    }

    public void skip(String key, Serializable setiSerializable, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key, setiSerializable, target, isBack);
    }

    public void skip(String key, ArrayList<Parcelable> setiSerializable, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key, setiSerializable, target, isBack);
    }

    public void skip(String key, int setiInt, Class<?> target, boolean isBack) {
        getBaseActivity().skip(key, setiInt, target, isBack);
    }

    public String getMemoryCache(String key) {
        return getAppLication().getMemoryCache(key);
    }

    public void setMemoryCache(String key, String setiString) {
        getAppLication().setMemoryCache(key, setiString);
    }

    /**
     * Does nothing when the layout has no refresh view.
     */
    private void stopRefresh() {
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.refreshFinish();
        }
    }

    /**
     * Pull-down runs startRefreshScoll; load-more does nothing.
     */
    private PullToRefreshLayout.OnPullListener onPullListener = new PullToRefreshLayout.OnPullListener() {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            startRefreshScoll();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    };

    /**
     * Empty hook, run on pull-down refresh.
     */
    public void startRefreshScoll() {

    }

    public void back() {
        getBaseActivity().back();
    }


    /**
     * stopRefresh runs first, so the indicator ends even when the reply is unusable. A null reply,
     * an unparsable one or one without a resultcode is dropped with no message. Only the exact
     * string "true" counts as success, and it passes the raw reply, not the parsed object, to
     * setServerTrueDatas. Otherwise a non-empty reason goes to setServerFalseDatas.
     */
    protected final ResultCallback requestCallBack = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            stopRefresh();
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                setServerTrueDatas(result);
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals(""))
                    return;
                setServerFalseDatas(resultVo);
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            stopRefresh();
            // A null or empty error message falls back to the net_time_out string.
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getActivity().getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Same flow as requestCallBack, except it parses with json2ObjectNoAES and sends failures
     * through the overridable setServerFailtureDatas instead of toasting directly.
     */
    protected final ResultCallback requestCallBackNoAes = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            stopRefresh();
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                setServerTrueDatas(result);
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals(""))
                    return;
                setServerFalseDatas(resultVo);
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            stopRefresh();
            setServerFailtureDatas(errorMsg);
        }
    };

    /**
     * Never touches the refresh layout. It parses with json2ObjectNoAES and routes success,
     * rejection and failure to the 2-suffixed hooks.
     */
    protected final ResultCallback requestCallBackNoAes2 = new ResultCallback() {
        @Override
        public void onSuccess(String result, String type) {
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                setServerTrueDatas2(result);
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals(""))
                    return;
                setServerFalseDatas2(resultVo);
            }

        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            setServerFailtureDatas2(errorMsg);
        }
    };

    /**
     * Same flow as requestCallBack, routed to setServerTrueDatas2 and setServerFalseDatas2.
     */
    protected final ResultCallback requestCallBack2 = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            stopRefresh();
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                setServerTrueDatas2(result);
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals(""))
                    return;
                setServerFalseDatas2(resultVo);
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            stopRefresh();
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getActivity().getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Same flow as requestCallBack, routed to setServerTrueDatas3 and setServerFalseDatas3.
     */
    protected final ResultCallback requestCallBack3 = new ResultCallback() {

        @Override
        public void onSuccess(String result, String type) {
            stopRefresh();
            if (result == null) {
                return;
            }
            MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
            if (resultVo == null) {
                return;
            }
            if (resultVo.getResultcode() == null) {
                return;
            }
            if (resultVo.getResultcode().equals("true")) {
                setServerTrueDatas3(result);
            } else {
                if (resultVo.getReason() == null || resultVo.getReason().equals(""))
                    return;
                setServerFalseDatas3(resultVo);
            }
        }

        @Override
        public void onFailure(Exception exception, String errorMsg, String type) {
            stopRefresh();
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context, getActivity().getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Same as setServerFailtureDatas, except it reads the fallback text through the host activity.
     */
    protected void setServerFailtureDatas2(String errorMsg) {
        if (errorMsg != null && !errorMsg.equals("")) {
            ToastUtils.setCustomToastLongInCenter(context, errorMsg);
        } else {
            ToastUtils.setCustomToastLongInCenter(context, getBaseActivity().getString(R.string.net_time_out));
        }
    }

    protected void setServerFailtureDatas(String errorMsg) {
        if (errorMsg != null && !errorMsg.equals("")) {
            ToastUtils.setCustomToastLongInCenter(context, errorMsg);
        } else {
            ToastUtils.setCustomToastLongInCenter(context, getString(R.string.net_time_out));
        }
    }

    /**
     * The default success hooks ignore the reply. A subclass overrides the hook that matches the
     * callback it passes to its request, and parses result itself.
     */
    protected void setServerTrueDatas(String result) {
    }

    protected void setServerTrueDatas2(String result) {
    }

    protected void setServerTrueDatas3(String result) {
    }

    /**
     * Unbinds the ButterKnife views before the superclass tears the view down.
     */
    @Override
    public void onDestroyView() {
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    /**
     * Empty hook, called last in iniCommonView.
     */
    protected void firstRequestWeb() {
    }

}
