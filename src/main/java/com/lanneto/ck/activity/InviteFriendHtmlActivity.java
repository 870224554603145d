/*
 * Shows the invite-friends web page for the current user and links to the invite list screen.
 * setData sets the title and loads the invite URL with the user id appended. Downloads started
 * inside the page are handed to an external app through an ACTION_VIEW intent. Either of two
 * invite-list views opens InviteFriendListHtmlActivity, and onResume and onPause open and close an
 * analytics page session for this screen.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.umeng.analytics.MobclickAgent;

/**
 * 邀请好友
 */
public class InviteFriendHtmlActivity extends BaseActivity {

    TextView tvInviteList;
    LinearLayout llInviteList;


    @Override
    protected void setListener() {
        tvInviteList.setOnClickListener(this);
        llInviteList.setOnClickListener(this);
    }


    @Override
    protected void setData() {
        tv_mid.setText("邀请好友");
        // The page address is the constant followed directly by the user id, with no separator
        // added here.
        pbWebView.loadUrl(AppConstants.INVITE_CODE_GET_URL + UserDao.getInstance(context).getUserId());
        //点击链接直接调用浏览器下载
        pbWebView.setDownloadListener(new DownloadListener(){
            @Override
            public void onDownloadStart (String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The file is not fetched in this activity; whichever app handles ACTION_VIEW for
                // the URL does the download.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvInviteList = getViewById(R.id.tv_my_invite_list);
        llInviteList = getViewById(R.id.ll_my_invite_list);
    }




    @Override
    public void onClick(View v) {

        super.onClick(v);
        // The text view and its containing layout both open the same list screen, so either tap
        // target works.
        switch (clickId) {
            case R.id.tv_my_invite_list:
            case R.id.ll_my_invite_list:
                skip(InviteFriendListHtmlActivity.class, false);
                break;
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name must be passed to onPageStart and to onPageEnd so the analytics
        // session pairs up.
        MobclickAgent.onPageStart("邀请好友");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("邀请好友");
        MobclickAgent.onPause(this);
    }


    @Override
    protected int getContentViewByID() {
        return R.layout.invite_friend_html_activity;
    }
}
