/*
 * Shows an order-specific web page inside ProgressWebView. The order number comes from the intent
 * and replaces the "orderNo" placeholder in a fixed URL. Page scripts talk back through a numeric
 * code bridge that can reload the page, close it, open login, dial the service line or share to
 * WeChat. Downloads are handed to the system viewer. Load errors switch to the retry view, and a
 * retry reloads the same URL through firstRequestWeb.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class ZunXiangServiceHtmlActivity extends BaseActivity {
	String orderNo;
	TextView  tvTitle;

	String title, url;

	/**
	 * Code 1 reloads the built URL, 2 closes the page, 5 goes to LoginActivity, 6 dials the
	 * service number and 7 shares. Any other code is ignored.
	 */
	private final ProgressWebView.HtmlToAndroidListener jsBridge = new ProgressWebView.HtmlToAndroidListener() {
		@Override
		public void toAndroid(int code, String params) {
			switch (code) {
			case 1:
				pbWebView.loadUrl(url);
				break;
			case 2: // 关闭页面
				back();
				break;
			case 5:
				skip(LoginActivity.class, true);
				break;
			case 6://拨打客服
				PhoneUtils.callUi(context, getString(R.string.service_car_phone_Num_show));
				break;
			case 7:
				if (params != null && !"".equals(params)) {
					// Params are parsed as plain JSON into ShareContent; if parsing returns null,
					// nothing is shared.
					ShareContent shareContent = JsonUtils.json2ObjectNoAES(params, ShareContent.class);
					if (shareContent != null) {
						WeChatShareHelper.shareCycle(context, shareContent, null);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void setListener() {
		getViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		url = AppConstants.CAR_PLAN_ORDER_NO_URL;
		title = "花生好车服务";
		tvTitle.setText(title);
		pbWebView.setDisplayCompleteListener(webViewListener);
		pbWebView.setHtmlToAndroidListener(jsBridge);
		// Any download link the page starts is opened with an ACTION_VIEW intent rather than
		// inside the web view.
		pbWebView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		// Every occurrence of the literal text "orderNo" in the URL is replaced by the order
		// number read in getIntentInfo; a URL without it is used unchanged.
		url =url.contains("orderNo") ?  url.replace("orderNo",orderNo) : url;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The keyboard starts hidden, and the window resizes when it appears.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		tvTitle = getViewById(R.id.tv_mid);
		// Registers the container that the base activity uses for its error and retry views.
		addErrViewParent(findViewById(R.id.fl_listview1));

		iniWebviewLoacation(pbWebView);
	}

	/** 从网络加载失败后，再次加载 */
	@Override
	protected void retryRequestServer() {
		super.retryRequestServer();
		// After the base retry handling, the page is loaded again from the stored URL.
		firstRequestWeb();
	}

	@Override
	protected void firstRequestWeb() {
		super.firstRequestWeb();
		pbWebView.loadUrl(url);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.zunxiang_service_html_activity;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (clickId) {
		case R.id.iv_left:
		case R.id.btn_finish:
			back();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		// The back key triggers back() and is then still passed to the base handler.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(title);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(title);
		MobclickAgent.onPause(this);
	}
	@Override
	protected void getIntentInfo() {
		orderNo = getIntent().getStringExtra("orderNo");
		super.getIntentInfo();
	}
	public static void startActivity(Context context,String orderNo){
		// Without a network connection, only a toast is shown and nothing is launched.
		if (!XUtilsHelper.getInstance().isHasNet(context)){
			ToastUtils.setCustomWhiteToastLongInCenter(context,context.getString(R.string.no_net));
			return;
		}
		Intent intent = new Intent(context,ZunXiangServiceHtmlActivity.class);
		intent.putExtra("orderNo",orderNo);
		((Activity)context).startActivityForResult(intent, 200);
	}

	protected final ProgressWebView.DisplayCompleteListener webViewListener = new ProgressWebView.DisplayCompleteListener() {

		@Override
		public void Error(int type, String data, String url) {

			setDataTryView();

		}

		@Override
		public void Success(String url) {

			// A finished load makes the web view visible and switches the base activity to its
			// content view.
			pbWebView.setVisibility(View.VISIBLE);
			setHasDataView(true);
		}

		@Override
		public void HtmlContent(String html) {
		}

		@Override
		public void loadStart() {
		}

	};
}
