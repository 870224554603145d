/*
 * A WebView for the custody H5 pages that exposes a JavaScript bridge named "android". Each bridge
 * method takes a result string and, if a JsAccountCallBack is set and the string is non-empty,
 * posts it to mHandler with its own message code. The handler then calls the matching callback
 * method on the thread that owns it. Page navigation goes through a WebViewClient that loads links
 * inside the view when online and reports them to OnHtmlEventListener when offline. The same
 * listener is told when each page finishes.
 */
package com.lanneto.ck.module.custody_xw;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.XUtilsHelper;

/**
 * 用户自定义的WebView，用来处理含h5页面情况
 */
public class ProgressWebView extends WebView {
	/**
	 * Message codes that pair each bridge method with one JsAccountCallBack method in mHandler;
	 * they only need to be distinct.
	 */
	private static final int NAME_AUTHENTIC = 101;
	private static final int RECHARGE = 102;
	private static final int WITHDRAW = 103;
	private static final int BUY_BOND = 104;
	private static final int CHANGE_PAY_PWD = 105;
	private static final int CHANGE_BANK_CARD = 106;
	private static final int CHANGE_BANK_MOBILE = 107;
	private JsAccountCallBack mJsCallBack;
	private Context mContext;
	private OnHtmlEventListener onHtmlEventListener;
	private boolean isFromAuthor = false;
	private OnBackListener onBackListener;
	private String n_type;
	private String article_id;
	private jsInterfaceDataListener mJsInterfaceDataListener;

	public void setJsCallBack(JsAccountCallBack jsCallBack) {
		this.mJsCallBack = jsCallBack;
	}

	public void setJsInterfaceDataListener(jsInterfaceDataListener interfaceDataListener) {
		this.mJsInterfaceDataListener = interfaceDataListener;
	}

	/**
	 * JavaScript bridge calls arrive on a WebView background thread. This Handler, built with the
	 * looper of the thread that creates the view, moves each result back to that thread before a
	 * callback runs. A null callback at delivery time drops the message.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every bridge method posts a String as obj, so the cast holds for all codes below.
			String getresult = (String) msg.obj;
			switch (msg.what) {
			case NAME_AUTHENTIC:
				if (mJsCallBack != null) {
					mJsCallBack.authenticCallBack(getresult);
				}
				break;
			case RECHARGE:
				if (mJsCallBack != null) {
					mJsCallBack.rechargeCallBack(getresult);
				}
				break;
			case WITHDRAW:
				if (mJsCallBack != null) {
					mJsCallBack.withDrawCallBack(getresult);
				}
				break;
			case BUY_BOND:
				if (mJsCallBack != null) {
					mJsCallBack.buyBondCallBack(getresult);
				}
				break;
			case CHANGE_PAY_PWD:
				if (mJsCallBack != null) {
					mJsCallBack.changePayPwdCallBack(getresult);
				}
				break;
			case CHANGE_BANK_CARD:
				if (mJsCallBack != null) {
					mJsCallBack.changeBankCardCallBack(getresult);
				}
				break;
			case CHANGE_BANK_MOBILE:
				if (mJsCallBack != null) {
					mJsCallBack.changeBankMobileCallBack(getresult);
				}
				break;
			}
		}
	};

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// shouldOverrideUrlLoading returns true after loading the URL itself when online. When
		// offline it returns false so the WebView handles the URL itself, after passing it to the
		// listener.
		WebViewClient viewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				boolean flag = false;
				if (XUtilsHelper.getInstance().isHasNet(context)) {
					view.loadUrl(url);
					flag = true;
				} else {
					if (onHtmlEventListener != null) {
						onHtmlEventListener.onUriLoading(Uri.parse(url));
					}
					flag = false;
				}
				return flag;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (onHtmlEventListener != null) {
					onHtmlEventListener.onFinished(url);
				}
			}
		};
		setWebViewClient(viewClient);
		// File URLs may not reach other origins on API 16+, and HTTP content on HTTPS pages is
		// blocked on API 21+.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			getSettings().setAllowUniversalAccessFromFileURLs(false);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
		}
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// 缩放模式
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 自动打开窗口
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setLightTouchEnabled(true);
		// LOAD_NO_CACHE makes each page load fetch from the network rather than reuse cached
		// copies.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setLoadsImagesAutomatically(true);
		// Page scripts reach the methods below as window.android.<method>. Only methods marked
		// @JavascriptInterface are callable.
		addJavascriptInterface(new InJavaScriptLocalObj(), "android");

		// Downloads are not handled in the view; the URL is handed to any app that can view it
		// through an ACTION_VIEW intent.
		setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
		});
	}

	public String getN_type() {
		return n_type;
	}

	public void setN_type(String n_type) {
		this.n_type = n_type;
	}

	public void setOnHtmlEventListener(OnHtmlEventListener onHtmlEventListener) {
		this.onHtmlEventListener = onHtmlEventListener;
	}

	public interface OnHtmlEventListener {
		public void onFinished(String url);

		public void onUriLoading(Uri uri);
	}

	public interface JsAccountCallBack {
		public void authenticCallBack(String result);

		public void rechargeCallBack(String result);

		public void withDrawCallBack(String result);

		public void buyBondCallBack(String result);

		public void changePayPwdCallBack(String result);

		public void changeBankCardCallBack(String result);

		public void changeBankMobileCallBack(String result);
	}

	public boolean isFromAuthor() {
		return isFromAuthor;
	}

	public void setFromAuthor(boolean isFromAuthor) {
		this.isFromAuthor = isFromAuthor;
	}

	public interface OnBackListener {

		public void onArticleBack();
	}

	public OnBackListener getOnBackListener() {
		return onBackListener;
	}

	public void setOnBackListener(OnBackListener onBackListener) {
		this.onBackListener = onBackListener;
	}

	public interface jsInterfaceDataListener {
		public void jsInterfaceData(String result);
	}

	/**
	 * Bridge methods run off the main thread, so they only build a Message and never touch the
	 * callback directly.
	 */
	class InJavaScriptLocalObj {
		@JavascriptInterface
		public void goCunGuangResult(String getresult) {
			// Empty or null results and a missing callback are dropped here, before any message is
			// queued.
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = NAME_AUTHENTIC;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		/**
		 * Activation results share the authentication path, so they arrive at authenticCallBack.
		 */
		@JavascriptInterface
		public void goActivateResult(String getresult) {
			goCunGuangResult(getresult);
		}

		@JavascriptInterface
		public void goRechargeResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = RECHARGE;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void goWithdrawResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = WITHDRAW;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void goCunGuanBuyResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = BUY_BOND;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void goResetpassResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = CHANGE_PAY_PWD;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		@JavascriptInterface
		public void goBindBankResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = CHANGE_BANK_CARD;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		/**
		 * 修改绑卡手机号
		 */
		@JavascriptInterface
		public void goModifyMobileResult(String getresult) {
			if (mJsCallBack != null && !TextUtils.isEmpty(getresult)) {
				Message msg = new Message();
				msg.what = CHANGE_BANK_MOBILE;
				msg.obj = getresult;
				mHandler.sendMessage(msg);
			}
		}

		/**
		 * Only logs the string it receives; it has no callback.
		 */
		@JavascriptInterface
		public void showSource(final String html) {
			LogUtils.eHttp("html==>" + html);
		}
	}
}
