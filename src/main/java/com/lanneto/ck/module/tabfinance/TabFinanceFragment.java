/*
 * Hosts a two-page pager: a finance list on page 0 and an insurance page on page 1, with a tab
 * header whose colours and underline views follow the selected page. Injection in initView
 * supplies the presenter and an ad banner fragment. setData then reuses or creates the finance
 * page, mounts the banner, builds the pager and registers on RxBus. Bus events deliver ad data,
 * the empty-state flag and purchase completion, and the presenter calls back for ad clicks and
 * page changes. A header icon starts a shake animation, and for a logged-in user a server count
 * decides whether it keeps shaking. oldPosition and currPos record the last focused ad indicator
 * and the last selected pager page.
 */
package com.lanneto.ck.module.tabfinance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.OnClick;
import butterknife.OnPageChange;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.HtmlNewActivity;
import com.lanneto.ck.activity.MessageActivity;
import com.lanneto.ck.activity.RockActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.helper.GoldRockRequest;
import com.lanneto.ck.fragment.AdFragment;
import com.lanneto.ck.fragmentation.event.MessageHolder;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseFragment;
import com.lanneto.ck.fragmentation.ui.fragment.MainFragment;
import com.lanneto.ck.module.bean.Advertisement;
import com.lanneto.ck.module.bean.AppStartResponseVo;
import com.lanneto.ck.module.bean.CoinTotalNumResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.module.tabfinance.finance.FinanceFragment;
import com.lanneto.ck.module.tabfinance.insurance.InsuranceFragment;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TabFinanceFragment extends BaseFragment implements ITabFinanceView {
    @Bind(R.id.tv_finace) TextView mTabFinanceTv;
    @Bind(R.id.tv_mutual) TextView mTabmutalTv;
    @Bind(R.id.v_finace) View v_finace;
    @Bind(R.id.v_mutual) View v_mutual;
    @Bind(R.id.rl_message) View rl_message;
    @Bind(R.id.iv_message) ImageView iv_message;
    @Bind(R.id.rl_iv_rock) View rl_iv_rock;
    @Bind(R.id.iv_rock) View iv_rock;
    @Bind(R.id.ll_title_container) View mCoverTitleContainer;
    @Bind(R.id.id_page_vp_finance) ViewPager mViewPager;
    @Bind(R.id.ll_finace) LinearLayout ll_finace;
    @Bind(R.id.ll_mutual) LinearLayout ll_mutual;
    @Bind(R.id.ll_empty_finance) LinearLayout ll_empty_finance;
    /**
     * select_color is applied by the tab click handlers; unselect_color is applied by
     * setDefaultBg.
     */
    @BindColor(R.color.main_orange) int select_color;
    @BindColor(R.color.tag_unselected_color) int unselect_color;
    /**
     * Both fields stay null until initView injects them, and setData dereferences both.
     */
    @Inject TabFinancePresenter mTabFinancePresenter;
    @Inject AdFragment mAdFragment;
    public FinanceFragment finaceFragment;

    /**
     * Used to post ad updates and indicator changes to a later turn of the message loop.
     */
    public final Handler handler = new Handler();
    /**
     * Index of the ad indicator currently shown as focused; onAdvertPageSelected resets it, and
     * setAdvertData sets it to 0 when the ad count changes.
     */
    public int oldPosition = 0;
    private MainFragment mMainFragment;
    /**
     * Last page reported by the pager, used to ignore taps on the tab that is already showing.
     */
    private int currPos;
    private InsuranceFragment insuranceFragment;
    private FragmentPagerAdapter mFragmentAdapter;
    /**
     * Pages in pager order; the adapter reads this list for its count and items.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();

    /**
     * The bundle is read by onLazyInitView under "appStart" and is also passed on to
     * FinanceFragment.newInstance in setData.
     */
    public static TabFinanceFragment newInstance(Bundle bundle) {
        TabFinanceFragment tabFinanceFragment = new TabFinanceFragment();
        tabFinanceFragment.setArguments(bundle);
        return tabFinanceFragment;
    }

    /**
     * insuranceFragment is created here and handed to the pager as page 1 by initFragment.
     */
    public TabFinanceFragment() {
        insuranceFragment = new InsuranceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited fragmentView field before the superclass
        // runs, and that view is the one returned.
        fragmentView = inflater.inflate(R.layout.tab_finance_fragment, container, false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }


    /**
     * Resets both tab titles to the unselected colour and hides both underline views; each caller
     * then highlights one tab.
     */
    private void setDefaultBg() {
        mTabFinanceTv.setTextColor(unselect_color);
        v_finace.setVisibility(View.INVISIBLE);
        mTabmutalTv.setTextColor(unselect_color);
        v_mutual.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The message icon is switched only for the exact strings "true" and "false"; a missing
        // bundle, a missing "appStart" value, a null flag or any other value leaves the icon
        // unchanged.
        Bundle bundle = getArguments();
        if (null != bundle) {
            AppStartResponseVo appStart = (AppStartResponseVo) bundle.getSerializable("appStart");
            if (null != appStart) {
                String redPoint = appStart.getHasMessage();
                if (null != redPoint) {
                    if (redPoint.equals("true")) {
                        iv_message.setImageResource(R.drawable.remind_1);
                    } else if (redPoint.equals("false")) {
                        iv_message.setImageResource(R.drawable.remind);
                    }
                }
            }
        }
    }

    @Override
    public void startRequestServer(String... params) {
        super.startRequestServer(params);
        // Depends on finaceFragment having been assigned in setData; the pages reload their data
        // through this call.
        finaceFragment.getFinanceInfo();
    }

    public void startReTryServer(String... params) {
        startRequestServer(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged-out users always see the icon shaking. For logged-in users, iniRock asks the
        // server, and its callback starts or stops the shake.
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            this.startRock();
        } else {
            ((AppApplication) _mActivity.getApplication()).debugEnabled = true;
            this.iniRock();
            ((AppApplication) _mActivity.getApplication()).debugEnabled = false;
        }
        MobclickAgent.onPageStart("Tab首页");
        // The parent fragment is looked up once and kept; the cast assumes this fragment sits
        // inside a MainFragment.
        if (null == mMainFragment) {
            mMainFragment = (MainFragment) getParentFragment();
        }
        // Finance data is requested only while the parent shows tab 0 and the finance presenter's
        // isThreadStart is false, so a load that is already running is not started again.
        if (mMainFragment.currentTab == 0) {
            if (finaceFragment != null && finaceFragment.mFinancePresenter != null && !finaceFragment.mFinancePresenter.isThreadStart)
                this.startRequestServer("");
        }
    }

    /**
     * 执行动画
     */
    private void startRock() {
        iv_rock.clearAnimation();
        startShakeAnimation(iv_rock);
    }

    /**
     * Rotates the view about its centre. A CycleInterpolator of 3 maps progress onto a sine wave
     * from -1 to 1, so the angle swings between -15 and +15 degrees three times in each 1500 ms
     * run. The first run waits for the 3000 ms start offset, and the animation repeats
     * indefinitely until clearAnimation.
     */
    private void startShakeAnimation(View view) {
        CycleInterpolator cycle = new CycleInterpolator(3);

        RotateAnimation translateAnimation = new RotateAnimation(0, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setStartOffset(3000);
        translateAnimation.setDuration(1500);
        translateAnimation.setRepeatCount(Animation.INFINITE);

        translateAnimation.setInterpolator(cycle);

        view.startAnimation(translateAnimation);
    }

    private void stopRock() {
        iv_rock.clearAnimation();
    }

    /**
     * Asks the server for the user's shake totals; requestCoinTotalCallBack then decides the
     * animation state. This does nothing when logged out.
     */
    public void iniRock() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            return;
        }
        GoldRockRequest.rockIni(_mActivity, UserDao.getInstance(_mActivity).getUserId(), requestCoinTotalCallBack, false);
    }

    /**
     * Parses the raw result and acts only when resultcode is "true". A failed request leaves the
     * animation as it was.
     */
    private final RequestHelper.ResultCallback requestCoinTotalCallBack = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String dataObj) {
            CoinTotalNumResponseVo coinTotal = JsonUtils.jsonToObject(result, CoinTotalNumResponseVo.class);
            if (null != coinTotal && "true".equals(coinTotal.getResultcode())) {
                String retunCode = coinTotal.getReturnCode();
                // The icon stops when no shakes remain or when the return code reports either
                // limit; otherwise it shakes. For example, a remaining number of "2" with a
                // different return code starts the animation.
                if (coinTotal.getShake_remaining_number().equals("0")
                        || retunCode.equals("shake_times_limit")
                        || retunCode.equals("shake_gold_limit")
                        ) {
                    stopRock();
                } else {
                    startRock();
                }
            }
        }

        @Override
        public void onFailure(Exception exception, String error, String resultcode) {

        }
    };

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Tab首页");
    }

    @Override
    public void initView(View view) {
        // Builds a subcomponent with a TabFinanceModule wrapping this fragment and injects the
        // presenter and the AdFragment that the module creates.
        AppApplication.getInstance().getAppComponent().plus(new TabFinanceModule(this)).inject(this);
    }

    private void initFragment() {
        // Page 0 理财, page 1 互助.
        mFragmentList.add(finaceFragment);
        mFragmentList.add(insuranceFragment);
        // The adapter uses the child fragment manager, so the pages are nested inside this
        // fragment and restored with it.
        mFragmentAdapter = new viewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mFragmentAdapter);
        mViewPager.setCurrentItem(0);
    }

    @Override
    protected void setData(View view) {
        // Must come before initFragment, which puts this instance into the pager list.
        // A restored pager keeps its own page 0 and never asks for a new one, so that one is used.
        finaceFragment = (FinanceFragment) getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.id_page_vp_finance + ":0");
        if (finaceFragment == null) {
            finaceFragment = FinanceFragment.newInstance(getArguments());
        }
        mAdFragment.setLayoutGravity(13);
        // The banner goes into this fragment's own fragment manager, replacing whatever occupies
        // ad_container_finance.
        getFragmentManager().beginTransaction().replace(R.id.ad_container_finance, mAdFragment).commit();
        initFragment();
        // Bus registration is paired with the unregister in onDestroyView.
        mTabFinancePresenter.setAdverListener();
        RxBus.get().register(this);
    }

    @Subscribe(tags = {@Tag("setAdvertData")})
    public void setAdvertData(final ArrayList<Advertisement> listAdvance) {
        ((MainFragment) getParentFragment()).tryImageView.setVisibility(View.GONE);
        // The adapter is rebuilt when the banner's child count differs from the new list size. For
        // example, 3 shown and 5 received resets oldPosition to 0, clears the banner and loads the
        // 5 items on the next loop turn. With equal counts, the data is reapplied in place,
        // keeping the current indicator.
        if (mAdFragment.getChildCount() != listAdvance.size()) {
            oldPosition = 0;
            mAdFragment.clearData();
            getFragmentManager().beginTransaction().remove(mAdFragment);
            // setData runs in a posted Runnable, so it happens after clearData has returned and
            // the current message has finished.
            handler.post(new Runnable() {
                public void run() {
                    mAdFragment.setData(listAdvance, oldPosition);
                }
            });

        } else {
            // An empty list whose size matches an empty banner changes nothing.
            if (listAdvance.size() > 0) {
                mAdFragment.setData(listAdvance, oldPosition);
            }
        }
    }

    @Subscribe(tags = @Tag("setEmpeyState"))
    public void setEmpeyState(Boolean isEmpty) {
        // GONE rather than INVISIBLE, so the empty-state layout takes no space when hidden.
        ll_empty_finance.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the superclass tears down the view, so bus events stop reaching
        // views that are being released.
        RxBus.get().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD)
    public void onEventMainThread(MessageHolder event) {
        ToastUtils.showShortToast(getActivity(), "chfa");
        // The adapter exists only after setData has run; notifyDataSetChanged makes the pager
        // check its page list again.
        if (mFragmentAdapter != null) {
            mFragmentAdapter.notifyDataSetChanged();
            ToastUtils.showShortToast(getActivity(), "jinru");
        }
    }


    private class viewPagerAdapter extends FragmentPagerAdapter {
        public viewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // A null list is treated as having no pages.
            return null == mFragmentList ? 0 : mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored instances. FragmentPagerAdapter calls this only when no fragment
            // with its tag exists yet, which is why setData looks up page 0 first.
            return mFragmentList.get(position);
        }
    }

    @Override
    public void setListener(View view) {

    }

    @Override
    public void onAdvertItemViewClick(View view, Object object, int position) {
        Advertisement item = (Advertisement) object;
        String type = item.getPushType();
        String target = item.getPushLink();
        // Only an item whose push type is "1" and whose link is non-empty opens the in-app web
        // page; other items do nothing.
        if (!type.equals("0") && type.equals("1") && !"".equals(target)) {
            ((BaseActivity)_mActivity).skip("url", target, "title", "活动详情", HtmlNewActivity.class, false);
        }

    }

    @Override
    public void onAdvertPageSelected(final int position) {
        // The indicator update waits 300 ms and runs on the handler, and it is skipped while the
        // banner has no indicators.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int size = mAdFragment.getAllIndicator().size();
                if (size != 0) {
                    // The position may exceed the indicator count, so it is reduced modulo size;
                    // for example, position 7 with 3 indicators focuses index 1. The previously
                    // focused one is reset first, and the new index is saved.
                    int piont = position % size;
                    ((ImageView) mAdFragment.getAllIndicator().get(oldPosition))
                            .setImageResource(R.drawable.indicator_normal);
                    ((ImageView) mAdFragment.getAllIndicator().get(piont))
                            .setImageResource(R.drawable.indicator_focused);
                    oldPosition = piont;
                }
            }
        }, 300);
    }


    @OnPageChange(R.id.id_page_vp_finance)
    public void onMainPagerPageSelected(int position) {
        // Recorded for both pages so that the tab click handlers can ignore repeat taps.
        currPos = position;
        switch (position) {
            case 0://理财
                setDefaultBg();
                mTabFinanceTv.setTextColor(getBaseColor(R.color.title_color));
                v_finace.setVisibility(View.VISIBLE);
                // Each time page 0 is selected, the finance data is fetched again.
                finaceFragment.getFinanceInfo();
                break;
            case 1://互助
                setDefaultBg();
                mTabmutalTv.setTextColor(getBaseColor(R.color.title_color));
                v_mutual.setVisibility(View.VISIBLE);
                break;
        }
    }

    @OnClick(R.id.ll_finace)
    public void toTabFinance(View view) {
        // A tap on the tab that is already showing is ignored, so the pager is not told to
        // reselect the same page.
        if (currPos == 0)
            return;
        setDefaultBg();
        mTabFinanceTv.setTextColor(select_color);
        mViewPager.setCurrentItem(0);
    }

    @OnClick(R.id.ll_mutual)
    public void toTabMutual(View view) {
        // Same guard for page 1; the pager change then reaches onMainPagerPageSelected through the
        // page listener.
        if (currPos == 1)
            return;
        setDefaultBg();
        mTabmutalTv.setTextColor(select_color);
        v_mutual.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(1);
    }

    @OnClick(R.id.iv_message)
    public void toMessage() {
        // Logged-out users are sent to login; otherwise the message screen opens for a result with
        // a slide transition.
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity)_mActivity).skip(LoginActivity.class, false);
        } else {
            startActivityForResult(new Intent(_mActivity, MessageActivity.class), 3343);
            _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        }
    }

    @OnClick(R.id.iv_rock)
    public void gotoRock() {
        if (!UserDao.getInstance(_mActivity).isLoginIn()) {
            ((BaseActivity)_mActivity).skip(LoginActivity.class, false);
        } else {
            ((BaseActivity)_mActivity).skip(RockActivity.class, false);
            _mActivity.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);

        }
    }

    public void showCover() {
        // The guide is shown only while the shared preference flag is false. The flag is set right
        // after show, so the overlay appears at most once per stored preferences.
        if (!SharedPrefUtils.getMaskBoolSharePre(_mActivity, "FLAG_COVER_MAIN_ALL", false)) {
            GuideOverlay builder = new GuideOverlay(_mActivity);
            GuideOverlay.GuidePage page1 = new GuideOverlay.GuidePage("点击进入消息中心",
                    R.drawable.hand_right, new View[]{rl_message});
            // Offsets are given in dp and converted to pixels for the current screen density,
            // placing the hand next to the message icon.
            page1.setLocation(DensityUtils.dip2px(_mActivity, 25), -DensityUtils.dip2px(_mActivity, 4));
            page1.setViewBg(_mActivity.getResources().getDrawable(R.drawable.guide_cover_oval_bg));
            page1.setMarginLeft(true);
            page1.setDuration(300000);
            builder.addPage(page1);

            GuideOverlay.GuidePage page2 = new GuideOverlay.GuidePage("点击进入\"摇一摇\"金币换取好礼^^",
                    R.drawable.hand_left, new View[]{rl_iv_rock});
            page2.setViewBg(_mActivity.getResources().getDrawable(R.drawable.guide_cover_oval_bg));
            page2.setLocation(-DensityUtils.dip2px(_mActivity, 52),-DensityUtils.dip2px(_mActivity, 8));
            builder.addPage(page2);
            builder.show();
            // The flag is written after the builder is shown, so the guide is marked as seen even
            // if the user leaves it early.
            SharedPrefUtils.setMaskBoolSharePre(_mActivity, "FLAG_COVER_MAIN_ALL", true);
        }
    }

    @Subscribe(tags = @Tag("Finish_BuyBond_Success"))
    public void buySuccess(Boolean buySuccess) {
        // Only a true payload triggers a refresh of the finance list.
        if (buySuccess) {
            finaceFragment.getFinanceInfo();
        }
    }
}
