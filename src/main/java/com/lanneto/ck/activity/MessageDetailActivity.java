/*
 * Shows one notice in a ProgressWebView by loading NOTICE_DETAIL_URL with the notice id appended.
 * getIntentInfo reads the NoticeVo that MessageActivity passes under "NoticeVo", and initView
 * binds the web view and registers its container as the error-view parent. The
 * DisplayCompleteListener shows the page on success and switches to the retry view on error, and
 * back blanks the web view before finishing.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.NoticeVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class MessageDetailActivity extends BaseActivity {
    @Override
    protected int getContentViewByID() {
        return R.layout.message_detail_activity;
    }

    @Override
    protected void setListener() {
        pbWebView.setDisplayCompleteListener(webViewCallback);
    }

    @Override
    protected void setData() {
        tv_mid.setText("消息详情");
        // The id is concatenated directly onto the base URL; for example, id 42 loads
        // NOTICE_DETAIL_URL followed by "42". This needs notice to be set by getIntentInfo.
        pbWebView.loadUrl(AppConstants.NOTICE_DETAIL_URL + notice.getId());
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        // Here the extra is read after super.getIntentInfo(), the reverse of the order on the
        // registration screens.
        notice = (NoticeVo) getIntent().getSerializableExtra("NoticeVo");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        addErrViewParent(getViewById(R.id.fl_pb_web_view_view_notice));
        pbWebView = getViewById(R.id.pb_web_view_notice);
        iniWebviewLoacation(pbWebView);
    }

    public void clearCatch() {
        // Calls setIsTran(true), then loads an empty HTML document so that the previous page's
        // content is replaced before the activity closes.
        pbWebView.setIsTran(true);
        pbWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
    }

    @Override
    protected void back() {
        clearCatch();
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    private ProgressWebView.DisplayCompleteListener webViewCallback = new ProgressWebView.DisplayCompleteListener() {

        @Override
        public void loadStart() {

        }

        @Override
        public void Success(String result) {

            pbWebView.setVisibility(View.VISIBLE);
            setHasDataView(true);
        }

        @Override
        public void Error(int code, String description, String failingUrl) {
            // Every load error switches to the inherited retry view; the code, description and URL
            // are not used.
            setDataTryView();

        }

        @Override
        public void HtmlContent(String html) {
        }
    };

    NoticeVo notice;

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("消息详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息详情");
        MobclickAgent.onPause(this);
    }
}
