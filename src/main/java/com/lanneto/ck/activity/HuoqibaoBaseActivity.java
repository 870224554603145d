/*
 * Main screen for the product: it loads the account's figures, shows them, and opens the
 * transfer-in and transfer-out screens. startLoading draws any cached JSON at once and then
 * refreshes without a dialog; with no cache it requests with a dialog. setServerTrueDatas caches
 * the raw JSON, parses it into `info` and fills the rate, income and message views. Transfer
 * screens get `info` as an extra and are started for a result. onActivityResult reloads, and back
 * reports result 200 to a caller from "account" after a transfer. A two-page guide overlay is
 * shown once, tracked by a shared-preference flag.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.HQBInfoInputMsgVo;
import com.lanneto.ck.module.bean.HQBInfoResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

public class HuoqibaoBaseActivity extends BaseActivity {
    private TextView revenueRateView;
    private TextView inMoneyView, outMoneyView;
    private TextView yesterdayIncomeView;
    private TextView incomeView;
    private TextView totalIncomeView;
    private TextView wanfenIncomeView;
    private TextView messageView1, messageView2, messageView3;
    /**
     * Views that the guide overlay points at. totalCoverLayout is the same view as
     * ll_huoqibao_total.
     */
    private View rightCoverLayout,tradeDetailCoverLayout,interestCoverLayout,totalCoverLayout;
    /**
     * 活期宝介绍页地址
     */
    String introUrl;
    /**
     * 活期宝限制金额
     */
    String limitAmount;
    /**
     * 可用余额
     */
    String availableBalance;
    /**
     * Request code from the most recent onActivityResult, whatever its result code. back() reads
     * it.
     */
    int lastRequestCode;
    /**
     * Read from the "from" extra. Only the value "account" changes what back() does.
     */
    String from;

    /**
     * Stays null until the first response is parsed. The transfer clicks do nothing while it is
     * null.
     */
    private HQBInfoResponseVo info;

    @Override
    protected void setListener() {
        inMoneyView.setOnClickListener(this);
        outMoneyView.setOnClickListener(this);
        getViewById(R.id.ll_huoqibao_total).setOnClickListener(this);
        getViewById(R.id.iv_huoqibao_icon_more).setOnClickListener(this);
        getViewById(R.id.iv_huoqibao_list).setOnClickListener(this);
        getViewById(R.id.iv_right).setVisibility(View.VISIBLE);
    }

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.tab_money_title_demand_term));
        // The flag is set to true right after show(), so the overlay appears at most once per
        // install, even if it is dismissed early.
        boolean flag=SharedPrefUtils.getMaskBoolSharePre(HuoqibaoBaseActivity.this, "FLAG_COVER_JR_SZJSJYSY_ALL", false);
        if(!flag){
            GuideOverlay overlay = new GuideOverlay(HuoqibaoBaseActivity.this);
            GuideOverlay.GuidePage page = new GuideOverlay.GuidePage("点击进入\"活期宝交易明细\"", R.drawable.hand_right, new View[]{tradeDetailCoverLayout});
            // Offsets are given in dp and converted to pixels. The negative y value moves the hint
            // up by 8 dp.
            page.setLocation(DensityUtils.dip2px(context, 20.0F),-DensityUtils.dip2px(context, 8.0F));
            page.setMarginLeft(true);
            overlay.addPage(page);
            GuideOverlay.GuidePage page1 = new GuideOverlay.GuidePage("点击进入\"活期宝累计收益\"", R.drawable.hand_left, new View[]{totalCoverLayout});
            // The second page uses a rectangular highlight behind the total-income area.
            page1.setViewBg(context.getResources().getDrawable(R.drawable.guide_cover_rectangle_bg));
            page1.setLocation(-DensityUtils.dip2px(context, 52.0F),-DensityUtils.dip2px(context, 8.0F));
            overlay.addPage(page1);
            overlay.show();
            SharedPrefUtils.setMaskBoolSharePre(HuoqibaoBaseActivity.this,"FLAG_COVER_JR_SZJSJYSY_ALL",true);
        }
    }

    @Override
    protected void firstRequestWeb() {
        // The first load goes through startLoading, the same path used after returning from a
        // child screen.
        startLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The right title icon shows a list image. Its click opens the trade detail screen.
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.list2_3gr);
        revenueRateView = getViewById(R.id.tv_huoqibao_prevent);
        inMoneyView = getViewById(R.id.tv_huoqibao_in_money);
        outMoneyView = getViewById(R.id.tv_huoqibao_out_money);
        yesterdayIncomeView = getViewById(R.id.tv_yesterday_income);
        incomeView = getViewById(R.id.tv_huoqibao_income);
        totalIncomeView = getViewById(R.id.tv_total_income);
        wanfenIncomeView = getViewById(R.id.tv_wanfen_income);
        messageView1 = getViewById(R.id.tv_hqb_message);
        messageView2 = getViewById(R.id.tv_hqb_message2);
        messageView3 = getViewById(R.id.tv_hqb_message3);
        rightCoverLayout = getViewById(R.id.rl_cover_right_layout);
        tradeDetailCoverLayout=getViewById(R.id.rl_cover_jymx_layout);
        interestCoverLayout=getViewById(R.id.rl_cover_hqbjs_layout);
        totalCoverLayout=getViewById(R.id.ll_huoqibao_total);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (clickId) {
            case R.id.iv_right:
                skip(HuoqibaoTradeDetailActivity.class, false);
                break;
            case R.id.ll_huoqibao_total:
                skip(HuoqibaoTotalActivity.class, false);
                break;
            case R.id.tv_huoqibao_out_money:
                if (info != null) {
                    String balance = info.getStrBalance();//余额
                    // Exact string comparison: only "" and "0.00" block transfer out, with a
                    // toast.
                    if ("".equals(balance) || "0.00".equals(balance)) {
                        ToastUtils.setCustomBlackToastLongInCenter(context, "活期宝余额为￥0，无法转出。");
                        return;
                    }
                    Intent intent = new Intent(context, HuoqibaoOutActivity.class);
                    intent.putExtra("HQBInfoResponseVo", info);
                    // Request code 201 marks transfer out for onActivityResult and back().
                    startActivityForResult(intent, 201);
                    context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
            case R.id.tv_huoqibao_in_money:
                if (info != null) { //判断账户余额
                    String avaliableAmount = AppApplication.getInstance().getLoginInfo().getAvaliableAmount(); //账户可用余额
                    // An empty or "0.00" available balance opens the recharge dialog with 0.0 and
                    // a listener that does nothing, and the transfer-in screen is not opened.
                    if ("".equals(avaliableAmount) || "0.00".equals(avaliableAmount)) {
                        DialogUtils.showCZDialg(context, 0.0, new DialogUtils.SuccessListener() {
                            @Override
                            public void onSuccess() {
                            }
                        }); //充值弹窗
                        return;
                    }

                    Intent intent1 = new Intent(context, HuoqibaoInActivity.class);
                    intent1.putExtra("HQBInfoResponseVo", info);
                    // Request code 200 marks transfer in.
                    startActivityForResult(intent1, 200);
                    context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
                }
                break;
        }
    }


    @Override
    protected void back() {
        // Result 200, carrying the original intent, is set only for a caller from "account" whose
        // last finished child was a transfer in (200) or out (201). Otherwise the screen finishes
        // without setting a result.
        if (from != null && from.equals("account")) {
            if (lastRequestCode == 200 || lastRequestCode == 201) {
                setResult(200, getIntent());
            }
        }
        finish();
        context.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("活期宝主界面"); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("活期宝主界面");
        MobclickAgent.onPause(this);
    }

    @Override
    public void startLoading() {
        HQBInfoInputMsgVo msg = new HQBInfoInputMsgVo();
        msg.setUserId(UserDao.getInstance(context).getUserId());
        //获取活期宝缓存
        String str = getMemoryCache(HQBInfoResponseVo.simpleName);
        // With a cached response, the screen draws it at once and refreshes without a blocking
        // dialog. Without one, the request shows a dialog. Both requests use the inherited
        // requestCallBack.
        if (str != null) {
            setServerTrueDatas(str);
            RequestHelper.getInstance().startPostRequest(AppConstants.HQB_LENDER_INFO_URL, JsonUtils.objectToJson(msg), requestCallBack, context);
        } else {
            RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HQB_LENDER_INFO_URL, JsonUtils.objectToJson(msg), requestCallBack, context);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload for each listed code happens only while login info exists. resultCode is not
        // checked, so even a cancelled child screen triggers a reload.
        lastRequestCode = requestCode;
        switch (requestCode) {
            case 603:
                if (AppApplication.getInstance().getLoginInfo() != null) {
                    startLoading();
                } break;
            case 200://转入
                if (AppApplication.getInstance().getLoginInfo() != null) {
                    startLoading();
                } break;
            case 201://转出
                if (AppApplication.getInstance().getLoginInfo() != null) {
                    startLoading();
                } break;
            case HuoqibaoAutoInOutActivity.OPEN_RESULT_CODE: //自动转入打开
                if (AppApplication.getInstance().getLoginInfo() != null) {
                    startLoading();
                } break;
            case HuoqibaoAutoInOutActivity.CLOSE_RESULT_CODE: //自动转入关闭
                if (AppApplication.getInstance().getLoginInfo() != null) {
                    startLoading();
                } break;
        }
    }

    @Override
    protected void setServerTrueDatas(String json) {
        super.setServerTrueDatas(json);
        // The raw JSON is cached before it is checked, so even a response whose resultcode is not
        // "true" is cached and shown by the next startLoading.
        setMemoryCache(HQBInfoResponseVo.simpleName,json); //原始json请求结果放入缓存
        info = JsonUtils.jsonToObject(json, HQBInfoResponseVo.class);
        // Views change only when resultcode is "true". Otherwise they keep their previous values,
        // while `info` still points at the new parse.
        if(info != null && "true".equals(info.getResultcode())){
            //预计年化收益率
            revenueRateView.setText(info.getProduct_revenue()+"%");
            introUrl = info.getStrHQBIntroduceUrl();
            limitAmount = info.getStrHQBLimitAmount();
            availableBalance = info.getStrFaAvailableBalance();
            //昨日收益
            yesterdayIncomeView.setText(info.getStrYestodayInterest());
            //活期宝余额
            incomeView.setText(info.getStrBalance() + "元");
            //累计收益
            totalIncomeView.setText(info.getStrCumulative() + "元");
            //万份收益
            wanfenIncomeView.setText(info.getThousandsOfIncome());
            String hqbActivity = info.getHqbActivity();
            // hqbActivity is split on "&" into three messages. For example, "a&b&c&d" shows a, b
            // and c and drops d. Fewer than three parts, or no "&", clears all three views.
            if(!"".equals(hqbActivity) && hqbActivity.contains("&")) {
                String[] split = hqbActivity.split("&");
                if(split.length > 2) {
                    setHqbMessages(split[0].toString(), split[1].toString(), split[2].toString());
                } else {
                    setHqbMessages("", "", "");
                }
            } else {
                setHqbMessages("", "", "");
            }
        }
    }

    private void setHqbMessages(String msg1,String msg2, String msg3) {
        messageView1.setText(msg1);
        messageView2.setText(msg2);
        messageView3.setText(msg3);
    }

    @Override
    protected void getIntentInfo() {
        // Only the value "account" makes back() report a result.
        from = getIntent().getStringExtra("from");
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.huoqibao_base_activity;
    }
}
