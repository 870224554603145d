/*
 * Shows a web page in a ProgressWebView and lets the page's script drive the native app.
 * getIntentInfo reads the url, title and isParam extras, and initView binds the title view and
 * error container. setData then wires the listeners, builds urlBuilder and loads it; unless
 * isParam is set, it first appends app, IMEI and userId query parameters. Retries and script flag
 * 1 reload that same string. A successful load reveals the web view, a failed one shows the retry
 * view, and leaving through the left button unwinds to the main screen.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppInfoHelper;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.view.ProgressWebView;

public class HtmlInsurancePayActivity extends BaseActivity {
	String url;
	String title;
	/**
	 * Only emptiness is tested: any non-empty value stops the extra query parameters from being
	 * appended.
	 */
	String isParam;
	TextView titleView;

	/**
	 * Built once in setData and reused by firstRequestWeb and script flag 1, so neither may run
	 * before setData has built it.
	 */
	StringBuilder urlBuilder;

	@Override
	protected void setData() {
		titleView.setText(title);
		pbWebView.setDisplayCompleteListener(displayCompleteListener);
		pbWebView.setHtmlToAndroidListener(htmlToAndroidListener);
		// Downloads are not handled inside the web view; the link goes out in an ACTION_VIEW
		// intent to whatever app can open it.
		pbWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		urlBuilder = new StringBuilder();
		urlBuilder.append(url);
		// The separator depends on whether a query string already exists: '/pay' becomes
		// '/pay?app=androidV…' and '/pay?id=3' becomes '/pay?id=3&app=androidV…'. url must be
		// non-null here.
		if (isParam == null || "".equals(isParam)) {
			if (url.contains("?")) {
				urlBuilder.append("&");
			} else {
				urlBuilder.append("?");
			}
			urlBuilder.append("app=android");
			urlBuilder.append("V");
			// Drops the first character of the version string, which must therefore hold at least
			// one character or substring throws.
			urlBuilder.append(ChannelUtils.getAndroidVersion(this).substring(1));
			urlBuilder.append("&IMEI=");
			urlBuilder.append(AppInfoHelper.getInstance().getImei(context));
			urlBuilder.append("&userId=");
			urlBuilder.append(UserDao.getInstance(context).getUserId());

		}
		pbWebView.loadUrl(urlBuilder.toString());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Keeps the keyboard hidden on entry and resizes the window when it opens, so input fields
		// in the page stay in view.
		getWindow().setSoftInputMode(

		WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		titleView = getViewById(R.id.tv_mid);
		View parentView = findViewById(R.id.fl_listview1);
		addErrViewParent(parentView);
		iniWebviewLoacation(pbWebView);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected void retryRequestServer() {
		// Reloads the URL already built in setData rather than rebuilding it.
		super.retryRequestServer();
		firstRequestWeb();
	}

	@Override
	protected void firstRequestWeb() {
		super.firstRequestWeb();
		pbWebView.loadUrl(urlBuilder.toString());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only the left header button is handled; every other id falls through.
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;

		default:
			break;
		}

	}

	@Override
	protected void back() {
		// Rather than finishing just this screen, it closes every activity but the main one and
		// calls startTabAccount(true) on the main fragment; the slide animation is applied
		// afterwards.
		AppApplication.getInstance().finishAllActivityButMain().mainFragment.startTabAccount(true);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Umeng page tracking uses the intent title as the page name, and this onPageStart is
		// paired with onPageEnd in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart(title);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(title);
		com.umeng.analytics.MobclickAgent.onPause(this);

	}

	private final ProgressWebView.HtmlToAndroidListener htmlToAndroidListener = new ProgressWebView.HtmlToAndroidListener() {
		@Override
		public void toAndroid(int flag, String data) {
			// Flags sent by the page: 1 reloads the built URL, 2 closes, 5 opens login, 6 opens
			// the call UI for the service number and 7 shares; any other flag is ignored.
			switch (flag) {
			case 1:
				pbWebView.loadUrl(urlBuilder.toString());
				break;

			case 2:// 关闭当前页面
				finish();
				break;
			case 5:// 跳转登录
				skip(LoginActivity.class, true);
				break;
			case 6:
				PhoneUtils.callUi(context, getString(R.string.service_phone_Num_show));
				break;
			case 7:// 分享
				// The share data is JSON; input that is null or empty, or JSON that parses to
				// null, shares nothing.
				if (data != null && !"".equals(data)) {
					ShareContent shareContent = JsonUtils.json2ObjectNoAES(data, ShareContent.class);
					if (shareContent != null)
						WeChatShareHelper.shareCycle(context, shareContent, null);
				}
				break;
			}
		}
	};
	protected final ProgressWebView.DisplayCompleteListener displayCompleteListener = new ProgressWebView.DisplayCompleteListener() {
		@Override
		public void loadStart() {

		}

		@Override
		public void Success(String url) {
			pbWebView.setVisibility(View.VISIBLE);
			setHasDataView(true);

		}

		@Override
		public void Error(int errorCode, String description, String failingUrl) {

			setDataTryView();
		}

		@Override
		public void HtmlContent(String htmlContent) {

		}

	};

	@Override
	protected void getIntentInfo() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("title");
		isParam = getIntent().getStringExtra("isParam");
		super.getIntentInfo();
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.html_new_activity;
	}


}
