/*
 * Hosts a web page whose script talks back to the activity through typed commands: reload, close,
 * share, recharge, login and saving a follow-up URL. setData stores the user id and attaches load
 * and bridge listeners. firstRequestWeb loads the index with the id, and retryRequestServer
 * repeats that load. A recharge command opens a bank-binding screen or a recharge screen, chosen
 * by the login info's account status and channel string. When a launched screen returns
 * RESULT_REFRESH, onActivityResult loads the URL saved earlier by command 3, if there is one.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 加班险
 */
public class LifeOvertimeActivity extends BaseActivity {

    /**
     * The result code that makes onActivityResult reload the saved rechargeUrl; any other result
     * code leaves the page unchanged.
     */
    public static final int RESULT_REFRESH = 200;
    /**
     * Page commands: 1 reloads the index, 2 closes, 7 shares, 4 starts a recharge, 5 opens login,
     * 3 saves a URL; unknown types do nothing.
     */
    private final ProgressWebView.HtmlToAndroidListener jsListener = new ProgressWebView.HtmlToAndroidListener() {
        @Override
        public void toAndroid(int type, String data) {
            switch (type) {
                case 1:
                    pbWebView.loadUrl(AppConstants.OVERTIME_INDEX_URL  + userId);
                    break;
                case 2:
                    finish();
                    break;
                case 7://分享到朋友圈
                    if(data != null && !"".equals(data)){
                        ShareContent shareContent = JsonUtils.json2ObjectNoAES(data,ShareContent.class);
                        if(shareContent != null){
                            WeChatShareHelper.shareCycle(context, shareContent, null);
                        }
                    }
                    break;
                case 4://充值
                    // The cached login info and its recharge account info are dereferenced without
                    // checks, so both must be present when the page sends command 4.
                    UserLoginResponseVo userLoginInfo = AppApplication.getInstance().getLoginInfo();
                    //获取二级渠道
                    String type_two_pel = userLoginInfo.getRechargeAtcInfo().getTypeCompanyPay();
                    // Status "0" leads to a first-time bank-binding screen and any other status to
                    // a recharge screen; the channel string then picks which screen variant opens.
                    if("0".equals(userLoginInfo.getRechargeAtcInfo().getBank_atc_status())){//没开户
                        //进入绑卡页面
                        if("LIANLIAN".equals(type_two_pel)){
                            FirstRechargeActivity.startFirstRechargeActivity(context,602);
                        }else if("JinYunTong".equals(type_two_pel)){
                            FirstRechargeNewActivity.startFirstRechargeActivity(context,602,type_two_pel);
                        }else if("XianFeng".equals(type_two_pel)){
                            FirstRechargeNewActivity.startFirstRechargeActivity(context,602,type_two_pel);
                        }else if("YiLian".equals(type_two_pel)){
                            FirstRechargeNewActivity.startFirstRechargeActivity(context,602,type_two_pel);
                        }
                    }else{//开户
                        //进入充值页面
                        if("LIANLIAN".equals(type_two_pel)){
                            RechargeActivity.startRechargeActivity(context,602, userLoginInfo,null);
                        }else if("JinYunTong".equals(type_two_pel)){
                            RechargeNewActivity.startRechargeActivity(context,602, userLoginInfo,null);
                        }else if("XianFeng".equals(type_two_pel)){
                            RechargeNewActivity.startRechargeActivity(context,602, userLoginInfo,null);
                        }else if("YiLian".equals(type_two_pel)){
                            RechargeNewActivity.startRechargeActivity(context,602, userLoginInfo,null);
                        }
                    }
                    break;
                case 5://登录
                    skip(LoginActivity.class, true);
                    break;
                case 3: //保存充值完成后要加载的url
                    if(data != null && !"".equals(data)){
                        // A missing or empty URL keeps the value saved before it, so the last
                        // non-empty URL wins.
                        rechargeUrl = data;
                    }
                    break;

            }
        }
    };



    String userId;
    /**
     * Null until the page sends command 3; read only by onActivityResult.
     */
    String rechargeUrl;

    /**
     * Success hides ll_back, shows the web view and marks data as present; Error hides ll_back and
     * shows the base retry view instead.
     */
    protected final ProgressWebView.DisplayCompleteListener loadListener = new ProgressWebView.DisplayCompleteListener() {

        @Override
        public void HtmlContent(String webResult) {

        }

        @Override
        public void Success(String url) {

            getViewById(R.id.ll_back).setVisibility(View.GONE);
            pbWebView.setVisibility(View.VISIBLE);
            setHasDataView(true);
        }

        @Override
        public void Error(int errorCode, String desc, String failingUrl) {

            getViewById(R.id.ll_back).setVisibility(View.GONE);
            setDataTryView();
        }

        @Override
        public void loadStart() {

        }
    };


    @Override
    protected void setListener() {
    }

    @Override
    protected void setData() {
        userId = UserDao.getInstance(context).getUserId();
        //监听页面加载
        pbWebView.setDisplayCompleteListener(loadListener);
        pbWebView.setHtmlToAndroidListener(jsListener);

    }

    @Override
    protected void retryRequestServer() {
        super.retryRequestServer();
        // Reloads through the same path as the first request, so a retry always goes back to the
        // index with the stored user id.
        firstRequestWeb();
    }

    @Override
    protected void firstRequestWeb() {
        super.firstRequestWeb();
        pbWebView.loadUrl(AppConstants.OVERTIME_INDEX_URL  + userId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        addErrViewParent(findViewById(R.id.fl_listview1));
        iniWebviewLoacation(pbWebView);

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (clickId) {
            case R.id.iv_back:
                back();
                break;
            default:
                break;
        }

    }

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("加班险");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("加班险");
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_REFRESH){
            // For example, after command 3 saved a URL and a recharge screen finished with result
            // 200, the web view loads that URL; if no URL was saved, nothing reloads.
            if(rechargeUrl != null&& !"".equals(rechargeUrl))
            pbWebView.loadUrl(rechargeUrl);
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.life_overtime_activity;
    }

}
