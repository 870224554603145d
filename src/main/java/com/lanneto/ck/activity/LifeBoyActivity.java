/*
 * Hosts a web page whose script sends typed commands back to the activity through a bridge
 * listener. setData reads the user id and attaches a load listener and the bridge listener.
 * firstRequestWeb loads the index URL with that id, and retryRequestServer reuses it after a
 * failed load. The load listener switches between the web view and the base class's retry view.
 * The bridge can reload the index, close the screen or share content supplied by the page.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

/**
 * 宅男险
 */
public class LifeBoyActivity extends BaseActivity {

    /**
     * Commands from the page: 1 reloads the index for the stored user id, 2 closes the screen, 7
     * shares the JSON in data; any other type is ignored.
     */
    private final ProgressWebView.HtmlToAndroidListener jsListener = new ProgressWebView.HtmlToAndroidListener() {
        @Override
        public void toAndroid(int type, String data) {
            switch (type) {
                case 1:
                    pbWebView.loadUrl(AppConstants.INDOORSMAN_INDEX_URL  + userId);
                    break;
                case 2:
                    finish();
                    break;
                case 7://分享到朋友圈
                    // If data is missing or empty, or the JSON does not parse into ShareContent,
                    // sharing is skipped with no message.
                    if(data != null && !"".equals(data)){
                        ShareContent shareContent = JsonUtils.json2ObjectNoAES(data,ShareContent.class);
                        if(shareContent != null){
                            WeChatShareHelper.shareCycle(context, shareContent, null);
                        }
                    }
                    break;

            }
        }
    };



    /**
     * Set in setData and read by both index loads, so it must be assigned before either load runs.
     */
    String userId;

    /**
     * Both outcomes hide ll_back. Success shows the page and marks data as present; failure hands
     * over to the base retry view.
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

        getViewById(R.id.iv_back_boy).setOnClickListener(this);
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
        // The base retry step runs first, then the index is requested again with the same URL as
        // the first load.
        firstRequestWeb();
    }

    @Override
    protected void firstRequestWeb() {
        super.firstRequestWeb();
        pbWebView.loadUrl(AppConstants.INDOORSMAN_INDEX_URL  + userId);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        // fl_listview1 is given to the base class as the parent for its error view, which the
        // Error callback brings up through setDataTryView.
        addErrViewParent(findViewById(R.id.fl_listview1));
        iniWebviewLoacation(pbWebView);

    }

    @Override
    public void onClick(View v) {

        super.onClick(v);
        switch (clickId) {

            case R.id.iv_back_boy:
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
        MobclickAgent.onPageStart("宅男险");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("宅男险");
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.life_boy_activity;
    }

}
