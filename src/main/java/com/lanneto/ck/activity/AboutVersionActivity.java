/*
 * Shows the app version reported by ChannelUtils followed by a fixed note that it is the latest
 * version; the text is set once in setData and no request or listener is added.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.ChannelUtils;

/**
 * 版本信息：已是最新版本时显示当前版本号
 */
public class AboutVersionActivity extends BaseActivity {

	@Override
	protected int getContentViewByID() {
		return R.layout.about_version_activity;
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void setData() {
		tv_mid.setText("版本信息");
		((TextView) getViewById(R.id.tv_version)).setText("当前版本 " + ChannelUtils.getAndroidVersion(context) + "\n已是最新版本");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

}
