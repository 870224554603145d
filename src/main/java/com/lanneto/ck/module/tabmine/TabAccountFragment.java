/*
 * Shows the signed-in user's account summary on a tab. It posts the user id to the account-centre
 * URL, parses the reply into accountCenterResponseVo and writes the amounts into the static text
 * views. That stored reply also gates every click, so nothing responds until a first reply has
 * arrived. Refreshes come from the money listeners registered in setListener, from the
 * RxBus-tagged methods, and from onResume when tab index 2 is current. The version row reads the
 * "version" preference in setData, and toNextListener updates it after a manual check.
 */
package com.lanneto.ck.module.tabmine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.AboutCenterActivity;
import com.lanneto.ck.activity.AboutVersionActivity;
import com.lanneto.ck.activity.AccountAssertDesActivity;
import com.lanneto.ck.activity.HelpCenterActivity;
import com.lanneto.ck.activity.HtmlSocreActivity;
import com.lanneto.ck.activity.HuoqibaoBaseActivity;
import com.lanneto.ck.activity.InviteFriendHtmlActivity;
import com.lanneto.ck.activity.MyFinanceActivity;
import com.lanneto.ck.activity.MyRedPackageActivity;
import com.lanneto.ck.activity.MyTransactionDetailActivity;
import com.lanneto.ck.activity.RechargeActivity;
import com.lanneto.ck.activity.SettingActivity;
import com.lanneto.ck.activity.WithDrawActivity;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.helper.AppStartManager;
import com.lanneto.ck.helper.PackageExchangeHelper;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.AccountInputMsgVo;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.ApkInstaller;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

/**
 * 账户首页面
 *
 *         1,账户首页
 */
public class TabAccountFragment extends BaseFragment {
    private View ivSet;
    private TextView tvMyMoney;
    private TextView tvMyDetail;
    private TextView tvMyPackage;

    /**
     * These views are static so that resetAccountInfor can clear them without an instance. They
     * point at whatever views the latest initView call found.
     */
    private static TextView realName;
    private static TextView fa_total_money;
    private static TextView yesterdayInterest;
    private static TextView fa_available_balance;//可用余额
    private static TextView amountFrozenInfo;
    /**
     * Public and static, so code outside this class can reach the frozen-funds row directly.
     * setServerTrueDatas shows it only when frozen info is present.
     */
    public static LinearLayout ll_frozen;
    private static TextView nonFixedAmount;
    private static TextView summaryInvesting;
    private View mIvTotalMoneyTag;
    private LinearLayout ll_version;
    private TextView tv_new_version;
    private ImageView iv_version;
    private LinearLayout ll_ll_invite_friends;
    private MainFragment mMainFragment;
    /**
     * Request code used both for the settings screen and for the huoqibao screen.
     */
    public static final int SKIP_FORM_HUOQIBAO = 200;

    /**
     * Stores the title under the key "title" in the arguments bundle. Nothing in this class reads
     * it back.
     */
    public static TabAccountFragment newInstance(String title) {
        TabAccountFragment fragment = new TabAccountFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView and rxBusEnable are both set before super.onCreateView runs, so they are
        // already in place when the base class's version executes. The method returns fragmentView
        // as it stands after that call.
        fragmentView = inflater.inflate(R.layout.tab_account_fragment, container, false);
        rxBusEnable = true;
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guide anchors on mIvTotalMoneyTag, so initView must already have filled that field
        // when this runs.
        showCover();
    }

    @Override
    public void startRequestServer(String... params) {
        super.startRequestServer(params);
        // While isThreadStart is set, further calls return at once, so overlapping refreshes
        // collapse into one request. This method clears the flag only on the no-user path below.
        if (isThreadStart) {
            return;
        }
        isThreadStart = true;
        AccountInputMsgVo vo = new AccountInputMsgVo();
        String userId = UserDao.getInstance(_mActivity).getUserId();
        vo.setUserId(userId);
        // With no user id, no request is sent and the flag is cleared, so a later call can try
        // again once a user is known.
        if (userId == null || userId.equals("")) {
            isThreadStart = false;
            return;
        }
        // The first load, when no data is held yet, shows a blocking dialog. Later refreshes are
        // silent and keep the old values on screen. Both send the same body and use the same
        // requestCallBack.
        if (accountCenterResponseVo == null) {
            //第一次没有数据返回,如果有数据返回则不显示对话框
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.ACCOUNT_CENTER_URL, JsonUtils.objectToJson(vo), requestCallBack,
                    _mActivity);
        } else {
            RequestHelper.getInstance().startPostRequest(
                    AppConstants.ACCOUNT_CENTER_URL, JsonUtils.objectToJson(vo), requestCallBack,
                    _mActivity);
        }
    }

    @Override
    public void setListener(View view) {
        getViewById(view, R.id.ll_huoqibao).setOnClickListener(this);
        getViewById(view, R.id.btn_recharge).setOnClickListener(this);
        getViewById(view, R.id.btn_withdraw).setOnClickListener(this);
        getViewById(view, R.id.ll_my_detail).setOnClickListener(this);
        getViewById(view, R.id.ll_my_finace).setOnClickListener(this);
        getViewById(view, R.id.ll_my_red_package).setOnClickListener(this);
        getViewById(view, R.id.ll_total_money_tag).setOnClickListener(this);
        getViewById(view, R.id.ll_my_exchange).setOnClickListener(this);
        getViewById(view, R.id.ll_invite_friends).setOnClickListener(this);
        getViewById(view, R.id.ll_about).setOnClickListener(this);
        getViewById(view, R.id.ll_help_center).setOnClickListener(this);
        getViewById(view, R.id.ll_version).setOnClickListener(this);
        ivSet.setOnClickListener(this);
        // The same listener goes to the payment helper and to the withdraw screen, so a completed
        // recharge or withdrawal calls startRequestServer again.
        PayHandlerUtil.setOperaMoneyListener(operaMoneyListenerRefresh);
        WithDrawActivity.setOperaMoneyListener(operaMoneyListenerRefresh);
        // When the user cache is cleared, the balance views are blanked through clearViewCatch.
        UserDao.addClearCatchListener(new UserDao.ClearCatchListener() {
            @Override
            public void clearCatch() {
                clearViewCatch();
            }
        });

        // Results of app-start checks, including the manual one from the version row, come back
        // through toNextListener.
        AppStartManager.getInstance().setToNextCallBack(toNextListener);
    }

    /**
     * Callback carrying a single flag that says whether a page should finish.
     */
    public interface OperaPageListener {
        public void finishPage(boolean isFinish);
    }

    /**
     * Calls startRequestServer whatever money and isSuccess hold. The isThreadStart guard still
     * drops the call if a request is already running.
     */
    private final MoneyListener operaMoneyListenerRefresh = new MoneyListener() {

        @Override
        public void operaMoney(String money, boolean isSuccess) {
            //充值和提现成功后刷新界面
            startRequestServer();
        }
    };
    private final Handler handler = new Handler();
    /**
     * Copy of the "version" preference read in setData. Empty means no newer version is known;
     * onClick uses it to choose what the version row does.
     */
    String version = "";

    @Override
    public void onClick(View v) {
        // Until the first account response has been parsed, every click is ignored, including
        // settings, about and help.
        if (accountCenterResponseVo == null) {
            return;
        }
        accountCenterResponseVo.getTypeCompanyPay();
        // The switch tests clickId rather than v.getId() and runs only after super.onClick(v) has
        // been called.
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_set: {
                Intent intent = new Intent(_mActivity, (SettingActivity.class));
                intent.putExtra("accountCenterResponseVo", accountCenterResponseVo);
                // Settings receives the whole account response as an extra and is started for a
                // result with SKIP_FORM_HUOQIBAO.
                startActivityForResult(intent, SKIP_FORM_HUOQIBAO);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
            case R.id.ll_total_money_tag: {
                ((BaseActivity) _mActivity).skip("accountCenterResponseVo", accountCenterResponseVo, AccountAssertDesActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
            case R.id.ll_huoqibao: {
                Intent intent = new Intent(_mActivity, (HuoqibaoBaseActivity.class));
                intent.putExtra("from", "account");
                startActivityForResult(intent, SKIP_FORM_HUOQIBAO);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            }

            case R.id.btn_recharge: {
                // Recharge decides on getBank_atc_status, while withdraw further down uses
                // getAtCstatus.
                final String status = accountCenterResponseVo.getBank_atc_status();
                // If the status is UN or PR, an authentication dialog appears; confirming starts
                // authentication with that same status, and declining does nothing. For ED, the
                // score is checked next. Any other status makes the button do nothing.
                if (BankDepositLogic.AUTH_UN.equals(status) || BankDepositLogic.AUTH_PR.equals(status)) {
                    BankDepositLogic.showAuthenticationDialog(getActivity(), new DialogUtils.ConfirmClickListener() {
                        @Override
                        public void doPositiveClick(Object data) {
                            BankDepositLogic.startAuthenticationUser(_mActivity, status);
                        }

                        @Override
                        public void doNegativeClick(Object data) {

                        }
                    });
                } else if (BankDepositLogic.AUTH_ED.equals(status)) {
                    String score = accountCenterResponseVo.getScore();
                    // Only the exact score "0" shows the questionnaire dialog and stops here. A
                    // null, empty or other score, such as "35", goes straight on to recharge.
                    if (!TextUtils.isEmpty(score) && score.equals("0")) {
                        BankDepositLogic.showQuestionSurveyDialog(
                                _mActivity,
                                new DialogUtils.ConfirmClickListener() {
                                    @Override
                                    public void doPositiveClick(Object data) {
                                        // Confirming the questionnaire dialog opens the recharge
                                        // questionnaire page in HtmlSocreActivity.
                                        Intent intent = new Intent(_mActivity, HtmlSocreActivity.class);
                                        intent.putExtra("url", AppConstants.RECHARGE_INQUISITION_URL);
                                        startActivity(intent);
                                        _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                                    }

                                    @Override
                                    public void doNegativeClick(Object data) {

                                    }
                                });
                        return;
                    }
                    // Starts recharge with request code 602, a null third argument and the current
                    // account response.
                    RechargeActivity.startRechargeActivity(_mActivity, 602, null, accountCenterResponseVo);
                }

                break;
            }
            case R.id.btn_withdraw: {
                if (accountCenterResponseVo == null) {
                    return;
                }
                // A non-empty withdraw reason blocks withdrawal before any status check. The
                // reason text itself is shown as a toast.
                if (accountCenterResponseVo.getTx_reason() != null && !accountCenterResponseVo.getTx_reason().equals("")) {
                    ToastUtils.setCustomToastLongInCenter(_mActivity, accountCenterResponseVo.getTx_reason());
                    return;
                }
                // Same authentication branching as recharge, but based on getAtCstatus. A status
                // other than UN, PR or ED does nothing.
                final String status = accountCenterResponseVo.getAtCstatus();
                if (BankDepositLogic.AUTH_PR.equals(status) || BankDepositLogic.AUTH_UN.equals(status)) {
                    BankDepositLogic.showAuthenticationDialog(getActivity(), new DialogUtils.ConfirmClickListener() {
                        @Override
                        public void doPositiveClick(Object data) {
                            BankDepositLogic.startAuthenticationUser(_mActivity, status);
                        }
                        @Override
                        public void doNegativeClick(Object data) {
                        }
                    });
                } else if (BankDepositLogic.AUTH_ED.equals(status)) {
                    String availableBalance = accountCenterResponseVo.getFa_available_balance();
                    // Only null, empty or the exact text "0.00" counts as no balance. A value such
                    // as "0" passes this test and opens WithDrawActivity.
                    if (availableBalance == null || availableBalance.equals("") || availableBalance.equals("0.00")) {
                        ToastUtils.setCustomToastLongInCenter(_mActivity, getString(R.string.account_available_balance));
                        return;
                    }
                    WithDrawActivity.startWithDrawActivity(_mActivity, accountCenterResponseVo);
                }
                break;
            }
            case R.id.ll_my_finace:
                ((BaseActivity) _mActivity).skip(MyFinanceActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            case R.id.ll_my_detail:
                ((BaseActivity) _mActivity).skip(MyTransactionDetailActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            case R.id.ll_my_exchange: {
                //我的通抵券
                PackageExchangeHelper.toCommand((BaseActivity) _mActivity, "life");
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            }
            case R.id.ll_my_red_package: {
                //我的红包
                Intent intent = new Intent(_mActivity, MyRedPackageActivity.class);
                // Started from the host activity rather than the fragment, so result code 3234 is
                // delivered to the activity's onActivityResult.
                _mActivity.startActivityForResult(intent, 3234);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            }
            case R.id.ll_invite_friends: {
                //邀请好友
                ((BaseActivity) _mActivity).skip(InviteFriendHtmlActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            }
            case R.id.ll_about: {
                //关于
                ((BaseActivity) _mActivity).skip(AboutCenterActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            }
            case R.id.ll_help_center: {
                //帮助中心
                ((BaseActivity) _mActivity).skip(HelpCenterActivity.class, false);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

                break;
            }
            case R.id.ll_version:
                // With no newer version known, the row opens the about-version screen. Otherwise
                // it starts a manual app-start check unless an update is already running, in which
                // case a toast says so. The result of the check comes back in toNextListener.
                if (version.equals("")) {
                    ((BaseActivity) _mActivity).skip(AboutVersionActivity.class, false);
                } else {
                    if (!AppApplication.getInstance().isUpdating()) {
                        AppStartManager.getInstance().startRequestAppStart(_mActivity, true, null);
                    } else {
                        ToastUtils.setCustomBlackToastLongInCenter(_mActivity, getString(R.string.updat_doing));
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void setData(View view) {
        // The preference defaults to "", which is the "up to date" case.
        version = SharedPrefUtils.getStringSharePre(_mActivity, "version", "");
        if (version.equals("")) {
            // Up to date: the text becomes the "latest version" label plus the installed version,
            // and the update marker is hidden. With a known newer version, only the version number
            // is shown and the marker is visible.
            tv_new_version.setText("已是最新版本" + ChannelUtils.getAndroidVersion(_mActivity));
            iv_version.setVisibility(View.INVISIBLE);
        } else {
            tv_new_version.setText(ChannelUtils.getAndroidVersion(_mActivity));
            iv_version.setVisibility(View.VISIBLE);
        }
        String chanelName = ChannelUtils.getChanelName(_mActivity);
        if (!TextUtils.isEmpty(chanelName)) {
            // The invite-friends row is hidden only for the "xiaomimarket" channel. An empty, null
            // or different channel name leaves it visible.
            if (chanelName.equals("xiaomimarket")) {
                ll_ll_invite_friends.setVisibility(View.GONE);
            } else {
                ll_ll_invite_friends.setVisibility(View.VISIBLE);
            }
        } else {
            ll_ll_invite_friends.setVisibility(View.VISIBLE);
        }
    }

    private final AppStartManager.AppStartCallback<AppStartResponseVo> toNextListener = new
            AppStartManager.AppStartCallback<AppStartResponseVo>() {
                @Override
                public void toNext(AppStartResponseVo appStartResponseVo) {
                    // A null response changes nothing. has_new must equal exactly "true" to show
                    // the marker; anything else, null included, shows an up-to-date toast and
                    // resets the label and marker.
                    if (appStartResponseVo != null) {
                        String has_new = appStartResponseVo.getHas_new();
                        if (has_new != null && has_new.equals("true")) {
                            iv_version.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtils.setCustomToastLongInCenter(_mActivity, "目前为最新版本");
                            tv_new_version.setText("已是最新版本" + ChannelUtils.getAndroidVersion(_mActivity));
                            iv_version.setVisibility(View.INVISIBLE);
                        }
                    }
                }

                @Override
                public void update(final AppStartResponseVo appStartResponseVo, String url) {
                    // If the package for this url is already on the device, it is installed
                    // directly. Otherwise a toast announces the start and the download begins from
                    // the response's app url.
                    if (AppStartManager.getInstance().isApkExit(_mActivity, url, appStartResponseVo)) {
                        ApkInstaller.get().installApk(_mActivity, url);
                    } else {
                        ToastUtils.setCustomToastLongInCenter2(_mActivity, _mActivity.getString(R.string.updat_begin));
                        AppStartManager.getInstance().startDownload(appStartResponseVo.getApp_url(), null, null, url);
                    }
                }
            };


    @Override
    public void onResponFailure(Exception error, String content, String type) {
        // Failures reach the base handler only before any data is held. Once a response has been
        // shown, failed refreshes are silent and the previous values stay.
        if (accountCenterResponseVo == null) {
            super.onResponFailure(error, content, type);
        }
    }

    @Override
    public void initView(View view) {
        ivSet = getViewById(view, R.id.iv_set);
        tvMyMoney = getViewById(view, R.id.tv_my_finace);
        tvMyDetail = getViewById(view, R.id.tv_my_detail);
        tvMyPackage = getViewById(view, R.id.tv_my_package);
        realName = getViewById(view, R.id.realName);
        fa_available_balance = getViewById(view, R.id.fa_available_balance);
        yesterdayInterest = getViewById(view, R.id.yesterdayInterest);
        fa_total_money = getViewById(view, R.id.fa_total_money);
        amountFrozenInfo = getViewById(view, R.id.amountFrozenInfo);
        nonFixedAmount = getViewById(view, R.id.nonFixedAmount);
        summaryInvesting = getViewById(view, R.id.summaryInvesting);
        ll_frozen = getViewById(view, R.id.ll_frozen);
        mIvTotalMoneyTag = getViewById(view, R.id.v_total_money_tag);
        ll_version = getViewById(view, R.id.ll_version);
        tv_new_version = getViewById(view, R.id.tv_new_version);
        // This is only an initial text; setData overwrites it based on the "version" preference.
        tv_new_version.setText(ChannelUtils.getAndroidVersion(_mActivity));
        iv_version = getViewById(view, R.id.iv_version);
        ll_ll_invite_friends = getViewById(view, R.id.ll_ll_invite_friends);
    }

    /**
     * Null until the first successful parse. It gates clicks, the request dialog, failure
     * reporting and the refresh in onResume.
     */
    private AccountCenterResponseVo accountCenterResponseVo;

    @Override
    protected void setServerTrueDatas(String message) {
        super.setServerTrueDatas(message);
        // The message must parse to a non-null object whose status is non-null, because
        // status.equals is called on it directly.
        accountCenterResponseVo = JsonUtils.jsonToObject(message, AccountCenterResponseVo.class);
        String status = accountCenterResponseVo.getAtCstatus();
        // Status UN shows the clipped user id, while ED or PR shows the real name. A value longer
        // than 8 characters, for example a 9-character name, sets the text to 18dip. Nothing here
        // sets the size back, so a later short value keeps the smaller size.
        if (status.equals(BankDepositLogic.AUTH_UN)) {
            String clipUserId = accountCenterResponseVo.getClipUserId();
            if (clipUserId.length() > 8) {
                realName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            realName.setText(clipUserId);//交易子账号
        } else if (status.equals(BankDepositLogic.AUTH_ED) || BankDepositLogic.AUTH_PR.equals(status)) {
            String name = accountCenterResponseVo.getRealName();
            if (name.length() > 8) {
                realName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            }
            realName.setText(name);
        }
        fa_total_money.setText(accountCenterResponseVo.getFa_total_amount());
        yesterdayInterest.setText(accountCenterResponseVo.getYesterdayInterest());
        fa_available_balance.setText(accountCenterResponseVo.getFa_available_balance());
        String amountInfo = accountCenterResponseVo.getAmountFrozenInfo();
        // The frozen row is visible only when the frozen info is non-empty, and GONE otherwise.
        if (amountInfo != null && !amountInfo.equals("")) {
            ll_frozen.setVisibility(View.VISIBLE);
            amountFrozenInfo.setText(accountCenterResponseVo.getAmountFrozenInfo());
        } else {
            ll_frozen.setVisibility(View.GONE);
        }
        nonFixedAmount.setText(accountCenterResponseVo.getNonFixedAmount());
        summaryInvesting.setText(accountCenterResponseVo.getFa_total_collect());
        // Copies the fresh account data into the locally stored login information.
        if (accountCenterResponseVo != null) {
            //修改本地账户中心的用户信息
            AccountLogic.get(_mActivity).updateLoginInfo(accountCenterResponseVo);
        }
    }

    /**
     * 清除界面的内容
     */
    private void clearViewCatch() {
        // Each view is null-checked because the clear-cache listener can fire before initView has
        // set them. accountCenterResponseVo is not cleared, so clicks keep working on the old
        // data.
        if (realName != null) {
            realName.setText("");
        }
        if (fa_total_money != null) {
            fa_total_money.setText("");
        }
        if (yesterdayInterest != null) {
            yesterdayInterest.setText("");
        }
        if (fa_available_balance != null) {
            fa_available_balance.setText("");
        }
        if (ll_frozen != null) {//冻结资金的线性布局
            // INVISIBLE here, unlike the GONE in setServerTrueDatas, so the row keeps its space in
            // the layout.
            ll_frozen.setVisibility(View.INVISIBLE);
        }
        if (amountFrozenInfo != null) {
            amountFrozenInfo.setText("");
        }
        if (nonFixedAmount != null) {
            nonFixedAmount.setText("");
        }
        if (summaryInvesting != null) {
            summaryInvesting.setText("");
        }
    }

    /**
     * No null checks here, so initView must have run first. The text of amountFrozenInfo is left
     * as it is; only its row is hidden.
     */
    public static void resetAccountInfor() {
        realName.setText("");
        fa_total_money.setText("");
        yesterdayInterest.setText("");
        fa_available_balance.setText("");
        ll_frozen.setVisibility(View.INVISIBLE);
        nonFixedAmount.setText("");
        summaryInvesting.setText("");

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics under "账户"; onPause ends the same page.
        MobclickAgent.onPageStart("账户");
        // The parent is cast to MainFragment once and cached for later resumes.
        if (mMainFragment == null) {
            mMainFragment = (MainFragment) getParentFragment();
        }
        // Refreshes only when tab index 2 is current, data was loaded before, no request is in
        // flight and the user is logged in. The first load therefore has to come from another call
        // to startRequestServer.
        if (mMainFragment.currentTab == 2) {
            if (accountCenterResponseVo != null && !isThreadStart) {
                if (UserDao.getInstance(_mActivity).isLogined()) {
                    startRequestServer("");
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("账户");
    }

    /**
     * 未显示过引导图时显示引导图
     */
    public void showCover() {
        // The mask flag under "FLAG_COVER_MY_ZCSM_ALL" defaults to false. It is set right after
        // showing, so the guide appears at most once per stored preferences.
        boolean showCover = SharedPrefUtils.getMaskBoolSharePre(_mActivity, "FLAG_COVER_MY_ZCSM_ALL", false);
        if (!showCover) {
            GuideOverlay guideOverlay = new GuideOverlay(_mActivity);
            GuideOverlay.GuidePage page = new GuideOverlay.GuidePage("点击进入\" 资产说明\"", R.drawable.hand_right, new View[]{mIvTotalMoneyTag});
            // Offsets of -8dip and -7dip are converted to pixels, roughly -16 and -14 at a density
            // of 2.0, and shift the hand image relative to its target.
            int toX = -DensityUtils.dip2px(_mActivity, 8);
            int toY = -DensityUtils.dip2px(_mActivity, 7);
            page.setLocation(toX, toY);
            guideOverlay.addPage(page);
            guideOverlay.show();
            SharedPrefUtils.setMaskBoolSharePre(_mActivity, "FLAG_COVER_MY_ZCSM_ALL", true);
        }
    }

    /**
     * 充值成功后刷新界面
     */
    @Subscribe(tags = {@Tag("Finish_From_Recharge_Success")})
    public void rechargeSuccess(Boolean flag) {
        // Only a true flag refreshes; the isThreadStart guard in startRequestServer still applies.
        if (flag) {
            startRequestServer();
        }
    }

    /**
     * 提现成功后刷新界面
     */
    @Subscribe(tags = {@Tag("Finish_WithDraw_Success")})
    public void withDrawSuccess(Boolean flag) {
        // Same as rechargeSuccess, but for the withdraw-success tag.
        if (flag) {
            startRequestServer();
        }
    }

    /**
     * 更改银行卡号成功
     */
    @Subscribe(tags = {@Tag("Finish_Change_Bank_Card_Success")})
    public void withChangeBankCardSuccess(Boolean flag) {
        if (flag) {
            // A changed bank card only shows a toast asking the user to refresh; no request is
            // started here.
            ToastUtils.setCustomBlackToastLongInCenter(_mActivity, "更改银行卡号成功,请刷新");
        }
    }

    /**
     * 开户成功之后的回调
     */
    @Subscribe(tags = {@Tag("fromAuthentication")})
    public void fromAuthentication(Boolean flag) {
        // After account opening succeeds, the data is reloaded so the new authentication status
        // drives the name shown and the recharge and withdraw branches.
        if (flag) {
            startRequestServer();
        }
    }

}
