/*
 * Drives the home tab: initView looks up the views, setListener routes taps to onClick, and
 * setData creates the list adapters and the ad banner. setServerdatas then fills the hot-sale
 * grid, group-buy list, message icon and banner from an AppStartResponseVo. That response comes
 * either from the "appStart" argument in onLazyInitView or from AppStartManager through
 * appStartCallback, and the isThreadStart flag keeps loads from overlapping. refreshListener is
 * handed to five activities; calling it only sets needRefresh, and the next onResume reloads. The
 * shake icon keeps its animation unless the server reports no shakes left, and a broadcast
 * receiver held from initView to onDestroy shows a one-time guide overlay.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarDetailActivity;
import com.lanneto.ck.activity.CarHelpSalesActivity;
import com.lanneto.ck.activity.CarMoreListActivity;
import com.lanneto.ck.activity.CreditActivity;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.activity.FinanceSolutionActivity;
import com.lanneto.ck.activity.FinanceSolutionDetailActivity;
import com.lanneto.ck.activity.GrouponMoreListActivity;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.activity.HtmlPartnerActivity;
import com.lanneto.ck.activity.LifeBoyActivity;
import com.lanneto.ck.activity.LifeOvertimeActivity;
import com.lanneto.ck.activity.MessageActivity;
import com.lanneto.ck.activity.OrderAffirmActivity;
import com.lanneto.ck.activity.RockActivity;
import com.lanneto.ck.adapter.GrouponListAdapter;
import com.lanneto.ck.adapter.HotSaleCarAdapter;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.callback.RefreshListener;
import com.lanneto.ck.helper.AppStartManager;
import com.lanneto.ck.helper.GoldRockRequest;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.module.bean.CarGrouponActivityVO;
import com.lanneto.ck.module.bean.CarOrderVO;
import com.lanneto.ck.module.bean.CoinTotalNumResponseVo;
import com.lanneto.ck.module.bean.CreditCardIndexInputVo;
import com.lanneto.ck.module.bean.CreditResponse;
import com.lanneto.ck.module.bean.HotSaleCar;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ScollGridView;
import com.lanneto.ck.view.ScollListView;
import com.lanneto.ck.view.cycleviewpager.AutoScrollPoster;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TabHomeFragment extends BaseFragment {
    public CarOrderVO carOrderVO;
    /**
     * Filled from getArguments() in setData and read by onLazyInitView for the serialized
     * "appStart" response, so it stays null until setData has run.
     */
    Bundle argsBundle;
    /**
     * Holds the last response given to setServerdatas or parsed in appStartCallback.
     */
    public AppStartResponseVo appStartResponseVo;
    View remarkLine;
    LinearLayout groupBuyLayout;
    private View rockLayout;
    private View rockButtonView;        //显示 摇一摇按钮
    /**
     * Set by refreshListener and consumed in onResume, which reloads once and clears it, so
     * several refresh calls between resumes cause a single reload.
     */
    private boolean needRefresh;
    private AdFragment adFragment;           // 广告栏
    private HotSaleCarAdapter hotSaleCarAdapter;         // 热卖车辆 adapter
    private GrouponListAdapter grouponListAdapter;           // 拼团活动 adapter

    private ImageView messageImage;       // 消息
    private ImageView rockImage;       // 摇一摇 图
    private ScollGridView hotSaleGrid;   // 热卖车辆 显示框
    private ScollListView grouponListView;        // 拼团活动 显示框
    private TextView remarkText;        // 按钮下方的文件显示栏

    //refresh page
    private RefreshListener refreshListener = new RefreshListener() {
        @Override
        public void refreshData() {
            needRefresh = true;
        }
    };

    /**
     * Bound to the thread that builds the fragment and used to defer banner work: indicator
     * updates after a page change and setting ad data after the banner fragment is replaced.
     */
    private final Handler handler = new Handler();

    /**
     * Stores the bundle as fragment arguments; setData later copies it into argsBundle, and
     * onLazyInitView expects any start-up response under the "appStart" key.
     */
    public static TabHomeFragment newInstance(Bundle b) {
        TabHomeFragment tabHomeFragment = new TabHomeFragment();
        tabHomeFragment.setArguments(b);
        return tabHomeFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentView = inflater.inflate(R.layout.tab_home_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void setListener(View view) {
        getViewById(view, R.id.ll_car_more).setOnClickListener(this);     // 更多车型
        getViewById(view, R.id.tv_service_mobile).setOnClickListener(this);    // 客服电话
        getViewById(view, R.id.iv_message).setOnClickListener(this);     //消息中心
        getViewById(view, R.id.iv_rock).setOnClickListener(this);        // 摇一摇
        getViewById(view, R.id.ll_illegal_query).setOnClickListener(this);    // 查违章
        getViewById(view, R.id.ll_oil_card).setOnClickListener(this);  // 油卡 充值
        getViewById(view, R.id.ll_7zhe_chexian).setOnClickListener(this);

        getViewById(view, R.id.ll_groupbuy_more).setOnClickListener(this);     // 拼团 边上 更多

        getViewById(view, R.id.ll_to_tab_buy_car).setOnClickListener(this);   // 竖线 到 tab 买车
        getViewById(view, R.id.ll_to_tab_sell_car).setOnClickListener(this);  // 竖线 到 tab 卖车
        FinanceSolutionActivity.addRefreshCar(refreshListener);
        FinanceSolutionDetailActivity.addRefreshCar(refreshListener);
        CarDetailActivity.addRefreshCar(refreshListener);
        OrderAffirmActivity.addRefreshCar(refreshListener);
        CarMoreListActivity.addRefreshCar(refreshListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (clickId) {
            case R.id.iv_message:    //消息中心
                // The message center needs a logged-in user; otherwise the login screen opens and
                // nothing else happens.
                if (!UserDao.getInstance(_mActivity).isLoginIn()) {
                    ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
                    return;
                }
                // Opened for a result with request code 3343, followed by a slide-in transition.
                startActivityForResult(new Intent(_mActivity, MessageActivity.class), 3343);    // 消息中心
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;
            case R.id.iv_rock:        // shake one shake
                // Login is checked here and again inside openRock, so either entry path is gated.
                if (!UserDao.getInstance(_mActivity).isLoginIn()) {
                    ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
                    return;
                }
                openRock();
                break;

            case R.id.ll_car_more:                      // 更多车型
                ((BaseActivity) _mActivity).skip(CarMoreListActivity.class, false);
                break;

            case R.id.ll_to_tab_sell_car:               // 卖车
                ((BaseActivity) _mActivity).skip(CarHelpSalesActivity.class, false);
                break;

            case R.id.ll_groupbuy_more:
                // Same pattern as the message center: request code 43233 and the slide transition.
                startActivityForResult(new Intent(_mActivity, GrouponMoreListActivity.class), 43233);
                _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                break;

            //查违章、油卡充值、7zhe车险
            case R.id.ll_7zhe_chexian:
                ToastUtils.setCustomBlackToastLongInCenter(_mActivity, "敬请期待");
                break;
            case R.id.ll_illegal_query:    //查违章
                openIllegalQuery();
                break;
            case R.id.ll_oil_card:        //充油卡
                openOilCardRecharge();
                break;
            // Dials the customer-service number taken from string resources.
            case R.id.tv_service_mobile:
                PhoneUtils.callUi(_mActivity, getString(R.string.service_car_phone_Num_show));       // 打电话
                break;
        }
    }

    /**
     * 查违章
     */
    private void openIllegalQuery() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
            return;
        }
        ((BaseActivity) _mActivity).skip("url",
                "http://cha.weiche.me/bd", "title", getString(R.string.weizhangchanxun),
                HtmlPartnerActivity.class, false);
    }

    /**
     * 充油卡
     */
    private void openOilCardRecharge() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
            return;
        }
        ((BaseActivity) _mActivity).skip("url",
                "http://open.chediandian.com/fuelcard/index?ApiKey=YOUR_API_KEY&ApiST=1461159659&ApiSign=YOUR_API_SIGN",
                "title", getString(R.string.jiayouka_chongzhi), HtmlPartnerActivity.class, false);
    }

    @Override
    public void setData(View view) {
        argsBundle = getArguments();
        ((AppApplication) _mActivity.getApplication()).debugEnabled = false;
        hotSaleCarAdapter = new HotSaleCarAdapter(_mActivity);
        grouponListAdapter = new GrouponListAdapter(_mActivity);

        hotSaleGrid.setAdapter(hotSaleCarAdapter);
        grouponListView.setAdapter(grouponListAdapter);

        hotSaleGrid.setFocusable(false);
        hotSaleGrid.setOnItemClickListener(hotSaleItemClickListener);

        grouponListView.setFocusable(false);
        initAdFragment();
    }

    /**
     * init ad
     */
    private void initAdFragment() {
        adFragment = new AdFragment();
        adFragment.setLayoutGravity(RelativeLayout.CENTER_IN_PARENT);
        getFragmentManager().beginTransaction().replace(R.id.ad_container, adFragment).commit();
        adFragment.setOnItemViewClickListener(adItemClickListener);
        adFragment.setOnPageChangeListener(adPageChangeListener);
    }

    // grid view item 事件
    private AdapterView.OnItemClickListener hotSaleItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (!XUtilsHelper.getInstance().isHasNet(_mActivity)) {
                ToastUtils.setCustomWhiteToastLongInCenter(_mActivity, _mActivity.getString(R.string.no_net));
                return;
            }
            CarDetailActivity.startActivity(_mActivity, ((HotSaleCar) hotSaleCarAdapter.getData(position)).getId());
        }
    };

    /**
     * 广告点击事件
     */
    private final AutoScrollPoster.OnItemViewClickListener adItemClickListener = new AutoScrollPoster.OnItemViewClickListener() {
        @Override
        public void onItemViewClick(View view, Object obj, int position) {
            Advertisement ad = (Advertisement) obj;
            String type = ad.getPushType();
            String url = ad.getPushLink();
            if (type.equals("0")) {        //不做处理
            } else if (type.equals("1")) {   // 到相应的页面
                if (!"".equals(url)) {
                    ((BaseActivity) _mActivity).skip("url", url, "title", "活动详情", HtmlNewActivity.class, false);
                }
            }
        }
    };

    /**
     * 滑动广告栏
     */
    private int currentIndicator = 0;
    private final ViewPager.OnPageChangeListener adPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int realCount = adFragment.getAllIndicator().size();
                    if (realCount == 0)
                        return;
                    int index = position % realCount;
                    adFragment.getAllIndicator().get(currentIndicator).setImageResource(R.drawable.indicator_normal);
                    adFragment.getAllIndicator().get(index).setImageResource(R.drawable.indicator_focused);
                    currentIndicator = index;
                }
            }, 300);
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    int counter = 0;

    /**
     * A null response shows the parent's retry image; the parent must be a MainFragment because of
     * the cast. A non-null response is stored, but views change only when its result code is
     * "true". Any other code leaves both the views and the retry image as they are.
     */
    public void setServerdatas(final AppStartResponseVo statelvo) {
        if (statelvo != null) {
            appStartResponseVo = statelvo;
            if (statelvo.getResultcode().equals("true")) {
                List<HotSaleCar> hotSaleCars = statelvo.getHotSaleCars();    // 车系列表
                // The remark appears only when the first hot-sale car has a non-empty remark1.
                // Otherwise the line and text become INVISIBLE, so they still take up layout
                // space.
                if (hotSaleCars != null && hotSaleCars.size() > 0
                        && hotSaleCars.get(0).getRemark1() != null && !"".equals(hotSaleCars.get(0).getRemark1())) {
                    remarkText.setText(hotSaleCars.get(0).getRemark1());
                    remarkLine.setVisibility(View.VISIBLE);
                    remarkText.setVisibility(View.VISIBLE);
                } else {
                    remarkLine.setVisibility(View.INVISIBLE);
                    remarkText.setVisibility(View.INVISIBLE);
                }
                // 更新热卖车辆
                hotSaleCarAdapter.setDatas(hotSaleCars);

                // 更新 拼团活动
                List<CarGrouponActivityVO> activityVO = statelvo.getGrouponActivities();
                // A null or empty group-buy list hides the whole section with GONE, and the list
                // is still handed to the adapter.
                if (activityVO == null || activityVO.size() == 0) {
                    groupBuyLayout.setVisibility(View.GONE);
                } else {
                    groupBuyLayout.setVisibility(View.VISIBLE);
                }
                grouponListAdapter.setDatas(activityVO);

                // 消息中心图片状态
                String message_status = statelvo.getHasMessage();
                // "true" shows the unread icon and "false" the plain one; any other value or null
                // leaves the icon unchanged.
                if (message_status != null) {
                    if (message_status.equals("true")) {    //有消息
                        messageImage.setImageResource(R.drawable.remind_1);
                    } else if (message_status.equals("false")) {   // 没有消息
                        messageImage.setImageResource(R.drawable.remind);
                    }
                }

                ((MainFragment)getParentFragment()).tryImageView.setVisibility(View.GONE);

                // 广告栏动态更新

                List<Advertisement> ads = null;
                // Banner items are read only when a banners object exists; with no banners the ad
                // bar is left untouched.
                if (statelvo.getBanners() != null) {
                    ads = statelvo.getBanners().getActivities();
                }

                if (ads != null) {
                    // A different item count rebuilds the banner from scratch: the dot index is
                    // reset, the old data is cleared, and a new AdFragment replaces it. The new
                    // data is posted so it is set on a later pass of the message queue, after the
                    // replacement has been committed.
                    if (adFragment.getChildCount() != ads.size()) {        // 不一样
                        currentIndicator = 0;
                        adFragment.clearData();
                        getFragmentManager().beginTransaction().remove(adFragment);
                        initAdFragment();
                        final List<Advertisement> newAds = ads;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                adFragment.setData(newAds, currentIndicator);
                            }
                        });
                    } else {    // 样式相同
                        // 重新设置广告栏
                        if (ads.size() > 0) {
                            // With the same count, the existing banner is refilled in place,
                            // keeping the current dot, and only when there is at least one ad.
                            adFragment.setData(ads, currentIndicator);
                        }
                    }
                }
            }
        } else {
            ((MainFragment)getParentFragment()).tryImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initView(View view) {
        messageImage = getViewById(view, R.id.iv_message);       // initiate messages
        remarkText = getViewById(view, R.id.tv_remark1);       // initiate remark

        //分隔下划线
        remarkLine = getViewById(view, R.id.tv_remark1_line);
        hotSaleGrid = getViewById(view, R.id.grid_view);      // init grid view
        grouponListView = getViewById(view, R.id.groupbuy_list_view);       // groups buy

        groupBuyLayout = getViewById(view, R.id.ll_group_buy);  // 拼团活动 区域
        rockImage = getViewById(view, R.id.iv_rock);
        rockLayout = getViewById(view, R.id.rl_iv_rock);


        registerCoverReceiver();

        startShakeAnimation(rockImage);
    }

    /**
     * va angle rotate
     */
    private void startShakeAnimation(View view) {
        CycleInterpolator interpolator = new CycleInterpolator(3);
        RotateAnimation ra = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setStartOffset(3000);
        ra.setDuration(1500);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setInterpolator(interpolator);
        view.startAnimation(ra);
    }

    /**
     * 信用金卡
     */
    private void requestCreditCard() {
        CreditCardIndexInputVo inputVo = new CreditCardIndexInputVo();
        inputVo.setUserId(UserDao.getInstance(_mActivity).getUserId());
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CREDIT_CARD_ACCESS_URL, JsonUtils.objectToJson(inputVo), creditCallback, _mActivity);
    }

    /**
     * A "false" result code toasts the server's reason. Any other code opens CreditBackActivity
     * with the response only if checkVip passes. A response that does not parse is ignored.
     */
    private final RequestHelper.ResultCallback creditCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String t, String code) {
            CreditResponse creditResponse = JsonUtils.jsonToObject(t, CreditResponse.class);
            if (creditResponse != null) {
                if ("false".equals(creditResponse.getResultcode())) {
                    ToastUtils.setCustomBlackToastLongInCenter(_mActivity, creditResponse.getReason());
                } else {
                    if (checkVip()) {
                        ((BaseActivity) _mActivity).skip("CreditResponse", creditResponse, CreditBackActivity.class, false);
                    }
                }
            }
        }

        @Override
        public void onFailure(Exception error, String code, String message) {

        }
    };

    /**
     * Returns false and opens CreditActivity only when login info exists and is_vip is "0".
     * Missing login info, a null flag or any other value returns true.
     */
    private boolean checkVip() {
        UserLoginResponseVo mInfo = ((AppApplication) _mActivity.getApplication()).getLoginInfo();
        if (mInfo != null) {
            String isVip = mInfo.getIs_vip();
            if (isVip != null && isVip.equals("0")) {   //未认证

                ((BaseActivity) _mActivity).skip(CreditActivity.class, false);
                return false;
            }
        }
        return true;
    }

    /**
     * The login check repeats the one in onClick; opens RockActivity with the slide transition.
     */
    private void openRock() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
            return;
        }
        ((BaseActivity) _mActivity).skip(RockActivity.class, false);
        _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Same login gate, then opens LifeBoyActivity.
     */
    private void openLifeBoy() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
            return;
        }
        ((BaseActivity) _mActivity).skip(LifeBoyActivity.class, false);
    }

    /**
     * Same login gate, then opens LifeOvertimeActivity.
     */
    private void openLifeOvertime() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity) _mActivity).skip(LoginActivity.class, false);
            return;
        }
        ((BaseActivity) _mActivity).skip(LifeOvertimeActivity.class, false);
    }
// 金币初始化网络请求返回数据,判断是否有金币
    private final RequestHelper.ResultCallback rockInitCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String t, String code) {
            CoinTotalNumResponseVo responseVo = JsonUtils.jsonToObject(t, CoinTotalNumResponseVo.class);
            if (responseVo != null && "true".equals(responseVo.getResultcode())) {
                String returnCode = responseVo.getReturnCode();
                if (responseVo.getShake_remaining_number().equals("0") || returnCode.equals("shake_times_limit") || returnCode.equals("shake_gold_limit")) {
                    stopRockAnimation();
                } else {
                    startRockAnimation();
                }
            }
        }

        @Override
        public void onFailure(Exception error, String code, String message) {

        }
    };

    /**
     * Does nothing for logged-out users; otherwise asks the server for the user's shake state, and
     * rockInitCallback sets the icon later, when the reply arrives.
     */
    public void iniRock() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            return;
        }
        GoldRockRequest.rockIni(_mActivity, UserDao.getInstance(_mActivity).getUserId(), rockInitCallback, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            startRockAnimation();
        } else {
            ((AppApplication) _mActivity.getApplication()).debugEnabled = true;
            // 初始化摇一摇
            iniRock();
            ((AppApplication) _mActivity.getApplication()).debugEnabled = false;
        }
        // 友盟 统计
        MobclickAgent.onPageStart("Tab买车");
        // Reloads once per pending refresh and clears the flag right after starting the request.
        if (needRefresh) {
            startRequestServer();
            needRefresh = false;
        }
    }

    /**
     * Clearing first means the animation starts fresh instead of stacking onto a running one.
     */
    private void startRockAnimation() {
        rockImage.clearAnimation();
        startShakeAnimation(rockImage);
    }

    private void stopRockAnimation() {
        rockImage.clearAnimation();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab买车");
    }

    /**
     * 引导层
     */
    public void showCover() {
        if (!SharedPrefUtils.getMaskBoolSharePre(_mActivity, "FLAG_COVER_MAIN_ALL", false)) {
            GuideOverlay overlay = new GuideOverlay(_mActivity);
            GuideOverlay.GuidePage page = new GuideOverlay.GuidePage("点击进入消息中心", R.drawable.hand_right, new View[]{messageImage});
            page.setLocation(DensityUtils.dip2px(_mActivity, 25), -DensityUtils.dip2px(_mActivity, 4));
            page.setViewBg(_mActivity.getResources().getDrawable(R.drawable.guide_cover_oval_bg));
            page.setDrawPadingTop(DensityUtils.dip2px(_mActivity, 2));
            page.setDrawPadingBottom(DensityUtils.dip2px(_mActivity, 2));
            page.setDrawPadingLeft(DensityUtils.dip2px(_mActivity, 2));
            page.setDrawPadingRight(DensityUtils.dip2px(_mActivity, 2));
            page.setMarginLeft(true);
            page.setDuration(3000);

            overlay.addPage(page);

            page = new GuideOverlay.GuidePage("点击进入\"摇一摇\"金币换取好礼^^", R.drawable.hand_left, new View[]{rockLayout});
            page.setViewBg(_mActivity.getResources().getDrawable(R.drawable.guide_cover_oval_bg));
            page.setLocation(-DensityUtils.dip2px(_mActivity, 52), -DensityUtils.dip2px(_mActivity, 8));
            overlay.addPage(page);

            overlay.show();
            SharedPrefUtils.setMaskBoolSharePre(_mActivity, "FLAG_COVER_MAIN_ALL", true);
        }
    }

    /**
     * broadcast
     */
    private void registerCoverReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_SHOW_MAIN_XSYD");
        _mActivity.registerReceiver(coverReceiver, filter);
    }

    private BroadcastReceiver coverReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is matched case-insensitively before the guide overlay is shown.
            if ("ACTION_SHOW_MAIN_XSYD".equalsIgnoreCase(intent.getAction())) {
                showCover();
            }
        }
    };

    // 反注册广播
    protected void unregisterCoverReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered;
        // catching it keeps onDestroy from failing in that case.
        try {
            _mActivity.unregisterReceiver(coverReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        unregisterCoverReceiver();
        super.onDestroy();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (argsBundle != null) {
            //  car models and information
            AppStartResponseVo responseVo = (AppStartResponseVo) argsBundle.getSerializable("appStart");
            if (responseVo != null) {
                if (((AppApplication) _mActivity.getApplication()).enabled) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((MainFragment) getParentFragment()).startRequestLogin();
                        }
                    });
                }
                setServerdatas(responseVo);
            } else {
                setServerdatas(null);
            }
        } else {
            setServerdatas(null);
        }
    }

    @Override
    public void startRequestServer(String... args) {
        super.startRequestServer(args);
        if (isThreadStart)
            return;
        isThreadStart = true;
        AppStartManager.getInstance().startLoading(false, appStartCallback);

    }

    /**
     * Same guard as startRequestServer, but loads with flag true and does not call the superclass
     * method.
     */
    public void startReTryServer(String... args) {
        if (isThreadStart)
            return;
        isThreadStart = true;
        AppStartManager.getInstance().startLoading(true, appStartCallback);
    }

    /**
     * The busy flag is cleared on both success and failure, so the next request can start. A
     * failure leaves all views unchanged.
     */
    private final RequestHelper.ResultCallback appStartCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String t, String code) {
            appStartResponseVo = JsonUtils.jsonToObject(t, AppStartResponseVo.class);
            setServerdatas(appStartResponseVo);
            isThreadStart = false;
        }

        @Override
        public void onFailure(Exception error, String code, String message) {
            isThreadStart = false;
        }
    };
}
