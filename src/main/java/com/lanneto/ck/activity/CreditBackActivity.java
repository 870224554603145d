/*
 * Runs a three-tab credit card repayment screen (apply, record, manage); each tab has a label, an
 * underline view and a fragment container. Every tab switch calls resetTabs first and then
 * highlights the chosen tab. The apply fragment is placed in initView and loaded with the
 * CreditResponse from the intent. The record and manage fragments are placed only when first
 * selected, and their first load is posted to run after that commit. startAni plays a single
 * slide-in, pause and slide-out of the top banner.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.CreditApplyFragment;
import com.lanneto.ck.fragment.CreditManageFragment;
import com.lanneto.ck.fragment.CreditRecordFragment;
import com.lanneto.ck.module.bean.CreditResponse;
import com.umeng.analytics.MobclickAgent;

public class CreditBackActivity extends BaseActivity {
    TextView tvBackApply;
    TextView tvBackRecord;
    TextView tvBackManage;
    View vBackApply;
    View vBackRecord;
    View vBackManage;

    LinearLayout llBackRecordFragment;
    LinearLayout llBackApplyFragment;
    LinearLayout llBackManageFragment;
    TextView tvTop;


    /**
     * Set from the "CreditResponse" intent extra in getIntentInfo and passed to the apply fragment
     * on each load; it stays null when the extra is absent.
     */
    CreditResponse creditResponse;
    /**
     * Guards startAni so the banner animation runs at most once per activity instance.
     */
    private boolean animationStarted = false;
    public CreditApplyFragment applyFragment = new CreditApplyFragment();
    /**
     * The record and manage fields may be swapped for the instances the fragment manager already
     * holds in their containers; see toRdcord and the manage branch of onClick.
     */
    private CreditRecordFragment recordFragment = new CreditRecordFragment();
    private CreditManageFragment manageFragment = new CreditManageFragment();

    /**
     * Main-thread handler that defers fragment loads until after a pending fragment commit has
     * executed.
     */
    private Handler handler = new Handler();

    @Override
    public void setListener() {
        getViewById(R.id.ll_back_apply).setOnClickListener(this);
        getViewById(R.id.ll_back_record).setOnClickListener(this);
        getViewById(R.id.ll_back_manage).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.tab_credit_title));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on clickId rather than v.getId(). The apply tab reloads its fragment on every
        // tap, not only the first.
        switch (clickId){
            case R.id.ll_back_apply:
                toApply();
                applyFragment.startLoading(creditResponse);
                break;
            case R.id.ll_back_record:
                toRdcord();
                break;
            case R.id.ll_back_manage:
                resetTabs();
                // Null means the manage fragment has not been placed yet. commit() is
                // asynchronous, so startLoading is posted to run after the transaction. Otherwise
                // the field is pointed at the instance actually attached, and that instance loads
                // at once.
                if (getFragmentById(R.id.ll_back_manage_fragment)==null){
                    getSupportFragmentManager().beginTransaction().replace(R.id.ll_back_manage_fragment,manageFragment).commit();


                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            manageFragment.startLoading();
                        }
                    });
                }else {
                    manageFragment = (CreditManageFragment) getFragmentById(R.id.ll_back_manage_fragment);
                    manageFragment.startLoading();
                }

                tvBackManage.setTextColor(getBaseColor(R.color.title_color));
                vBackManage.setVisibility(View.VISIBLE);
                llBackManageFragment.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Puts all three tabs into the unselected state. Every selection path calls it first, so
     * exactly one tab ends up highlighted.
     */
    private void resetTabs() {
        tvBackApply.setTextColor(getBaseColor(R.color.content_text));
        vBackApply.setVisibility(View.INVISIBLE);

        tvBackRecord.setTextColor(getBaseColor(R.color.content_text));
        vBackRecord.setVisibility(View.INVISIBLE);

        tvBackManage.setTextColor(getBaseColor(R.color.content_text));
        vBackManage.setVisibility(View.INVISIBLE);

        // Containers use GONE and take no space. The underlines above use INVISIBLE and keep
        // theirs.
        llBackApplyFragment.setVisibility(View.GONE);
        llBackRecordFragment.setVisibility(View.GONE);
        llBackManageFragment.setVisibility(View.GONE);
    }

    public void toApply() {
        resetTabs();
        tvBackApply.setTextColor(getBaseColor(R.color.title_color));
        vBackApply.setVisibility(View.VISIBLE);
        llBackApplyFragment.setVisibility(View.VISIBLE);
    }

    /**
     * Same lazy pattern as the manage tab: the first selection commits recordFragment and posts
     * firstRequestWeb. Later selections reuse the fragment found in the container and request at
     * once.
     */
    public void toRdcord() {
        resetTabs();

        if(getFragmentById(R.id.ll_back_record_fragment)==null){
            getSupportFragmentManager().beginTransaction().replace(R.id.ll_back_record_fragment, recordFragment).commit();

            handler.post(new Runnable() {
                @Override
                public void run() {
                    recordFragment.firstRequestWeb();
                }
            });
        }else {
            recordFragment = (CreditRecordFragment) getFragmentById(R.id.ll_back_record_fragment);
            recordFragment.firstRequestWeb();
        }


        tvBackRecord.setTextColor(getBaseColor(R.color.title_color));
        vBackRecord.setVisibility(View.VISIBLE);
        llBackRecordFragment.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The first load below is posted, so it runs after this commit and uses whatever
        // creditResponse holds at that moment.
        getSupportFragmentManager().beginTransaction().replace(R.id.ll_back_apply_fragment, applyFragment).commit();
        tvBackApply = getViewById(R.id.tv_back_apply);
        tvTop = getViewById(R.id.tv_top);

        tvBackRecord = getViewById(R.id.tv_back_record);
        tvBackManage = getViewById(R.id.tv_back_manage);
        vBackApply = getViewById(R.id.v_back_apply);
        vBackRecord = getViewById(R.id.v_back_record);
        vBackManage = getViewById(R.id.v_back_manage);
        llBackApplyFragment = getViewById(R.id.ll_back_apply_fragment);
        llBackRecordFragment = getViewById(R.id.ll_back_record_fragment);
        llBackManageFragment = getViewById(R.id.ll_back_manage_fragment);

        handler.post(new Runnable() {
            @Override
            public void run() {
                applyFragment.startLoading(creditResponse);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("信用卡还款");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("信用卡还款");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.life_credit_back_activity;
    }

    @Override
    protected void getIntentInfo() {
        // A missing extra leaves creditResponse null, and that null is passed as is to the apply
        // fragment.
        creditResponse = (CreditResponse) getIntent().getSerializableExtra("CreditResponse");
        super.getIntentInfo();
    }
    /**
     * Later calls are ignored, because animationStarted is never reset in this class.
     */
    public void startAni(){
        if (!animationStarted){
            setTopToBottom(tvTop);
            animationStarted = true;
        }
    }
    /**
     * With RELATIVE_TO_SELF, a fromY of -1f starts the view one of its own heights higher, so a 40
     * px view starts at -40 px and slides to its place over 700 ms. The view becomes visible when
     * the animation starts, and 2000 ms after it ends setBottomToTop slides it back out.
     */
    public void setTopToBottom(final View target) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                -1f, Animation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(700);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setBottomToTop(target);
                    }
                },2000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(translateAnimation);
    }

    /**
     * Moves the view up by its own height over 700 ms, then sets it GONE so it stays hidden once
     * the animation transform is dropped.
     */
    public void setBottomToTop(final View target) {
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, -1f);
        translateAnimation.setDuration(700);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        target.startAnimation(translateAnimation);//开始动画
    }

}
