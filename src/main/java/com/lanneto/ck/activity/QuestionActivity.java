/*
 * Hosts the common-problems web page in the base class's ProgressWebView and reacts to commands
 * the page sends back. A load listener switches between the content and the base retry view. A
 * bridge listener maps numeric command types to login, closing, reloading, calling the service
 * number or a WeChat share. Back presses first walk the web history and leave the screen only when
 * there is none.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class QuestionActivity extends BaseActivity {
	TextView titleView;
	/**
	 * Success shows the web view and marks the screen as having data. Error shows the base retry
	 * view, whose retry reaches retryRequestServer and reloads the page. Load start and raw HTML
	 * events are ignored.
	 */
	protected final ProgressWebView.DisplayCompleteListener displayCompleteListener = new ProgressWebView.DisplayCompleteListener() {

		@Override
		public void Success(String contentHtml) {
			pbWebView.setVisibility(View.VISIBLE);
			setHasDataView(true);
		}

		@Override
		public void Error(int errorCode, String description, String failingUrl) {
			setDataTryView();
		}

		@Override
		public void loadStart() {
		}

		@Override
		public void HtmlContent(String contentHtml) {
		}
	};
	
	private final ProgressWebView.HtmlToAndroidListener htmlToAndroidListener = new ProgressWebView.HtmlToAndroidListener() {
		
		@Override
		public void toAndroid(int type, String jsonDate) {
			// Type 5 opens login, 2 closes the screen, 1 reloads the problems page and 6 dials the
			// service number. Type 7 shares the JSON payload. Any other type is ignored.
			switch (type) {
			case 5://登录
				skip(LoginActivity.class, true);
				break;
			case 2:
				finish();
				break;
			case 1:
				pbWebView.loadUrl(AppConstants.COMMON_PROBLEMS_URL);
				break;
			case 6:
				PhoneUtils.callUi(context, getString(R.string.service_phone_Num_show));
				break;
			case 7:
					// A null, empty or unparseable payload means no share is attempted.
					if(jsonDate != null && !"".equals(jsonDate)){
						ShareContent content = JsonUtils.json2ObjectNoAES(jsonDate, ShareContent.class);
						if(content != null){
							WeChatShareHelper.shareCycle(context, content, null);
						}}
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	protected int getContentViewByID() {
		return R.layout.question_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.iv_left).setOnClickListener(this);
		pbWebView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only back key-down events with web history are consumed. Returning false
                // otherwise lets the activity handle back as usual.
                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    if (pbWebView.canGoBack()) {
                        pbWebView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
	}

	@Override
	protected void setData() {
		titleView.setText(getString(R.string.more_question_zone));
		pbWebView.setDisplayCompleteListener(displayCompleteListener);
		pbWebView.setHtmlToAndroidListener(htmlToAndroidListener);
		pbWebView.loadUrl(AppConstants.COMMON_PROBLEMS_URL);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		titleView = getViewById(R.id.tv_mid);
		 // The window resizes for the soft keyboard, and the keyboard starts hidden.
		 getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		 // Gives the base class the container where its error and retry views are placed.
		 addErrViewParent(findViewById(R.id.fl_listview1));
		 iniWebviewLoacation(pbWebView);
	}
	
	@Override
	protected void retryRequestServer() {
		super.retryRequestServer();
		firstRequestWeb();
	}
	
	@Override
	protected void firstRequestWeb() {
		super.firstRequestWeb();
		pbWebView.loadUrl(AppConstants.COMMON_PROBLEMS_URL);
	}
	
	@Override
	public void onClick(View v) {
		// super.onClick is not called, so only the left icon is handled here. It goes back in web
		// history before leaving.
		if(v.getId() == R.id.iv_left){
			if (pbWebView.canGoBack()) {
				pbWebView.goBack();
			} else {
				back();
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getString(R.string.more_question_zone));
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.more_question_zone));
		MobclickAgent.onPause(this);
	}
}
