/*
 * Shows the current user's invite list as a web page, titled from the my_invite string. initView
 * prepares the web view through iniWebviewLoacation, and firstRequestWeb loads the list URL with
 * the user id appended. onResume and onPause bracket an analytics page session under the same
 * title.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的邀请列表
 */
public class InviteFriendListHtmlActivity extends BaseActivity {


    @Override
    protected void setListener() {

    }


    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.my_invite));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iniWebviewLoacation(pbWebView);
    }


    @Override
    protected void firstRequestWeb() {
        // The page is requested here rather than in setData, so loading follows the base class's
        // first-request step.
        pbWebView.loadUrl(AppConstants.ACTIVITY_INCOME_LIST_GET_URL + UserDao.getInstance(context).getUserId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.my_invite));
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.my_invite));
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.invite_friend_list_html_activity;
    }
}
