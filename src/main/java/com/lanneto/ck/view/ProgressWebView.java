/*
 * Wraps a WebView so that page loads first check the network, show a LoadingDialog while a page
 * loads, and report start, success, failure and the page's HTML to a DisplayCompleteListener.
 * Fixed URLs are caught in shouldOverrideUrlLoading and handed to an HtmlToAndroidListener with a
 * TYPE_ code instead of being loaded. Two JavaScript bridges are registered: "local_obj" receives
 * the page HTML injected after each page finishes, and "android" lets page script post messages to
 * scoreHandler, which calls ScoreCallback on the handler's thread. Each listener is optional, and
 * with none set its events are skipped.
 */
package com.lanneto.ck.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanneto.ck.R;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;

public class ProgressWebView extends WebView {

	/**
	 * 网页加载监听
	 */
	private DisplayCompleteListener displayCompleteListener;

	/**
	 * h5页面跳转android
	 */
	private HtmlToAndroidListener htmlToAndroidListener;

	/**
	 * Chooses which LoadingDialog constructor onPageStarted uses, so setIsTran only affects
	 * dialogs created by later page starts.
	 */
	private boolean isTransparent;
	private Context context;

	/**
	 * Holds at most the latest dialog: onPageStarted dismisses the previous one before creating a
	 * new one.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * These values are passed as operateCode to HtmlToAndroidListener.toAndroid, telling the
	 * listener which intercepted URL was hit.
	 */
	public static final int TYPE_DEFAULT = 0x0001;
	public static final int TYPE_INDEX = 0x0002;
	public static final int TYPE_PAY_PASSWORD = 0x0003;
	public static final int TYPE_ACCOUNT_RECHARGE = 0x0004;
	public static final int TYPE_LOGIN = 0x0005;
	public static final int TYPE_CALL = 0x0006;
	public static final int TYPE_SHARE = 0x0007;

	// 打开登录界面
	public static final String LOGIN_URL = "https://www.site.example/webchat/login";
	// 打开首页（邀请码跳转）
	public static final String INDEX_URL = "https://www.site.example/webchat/index";

	// 设置支付密码
	public static final String SET_PAY_PASSWORD_URL = "http://www.setpaypassword.com/";
	// 赠送体验金
	public static final String ACCOUNT_RECHARGE_URL = "http://www.accountRecharge.com/";
	// 登录
	public static final String LOGIN_SCHEME_URL = "http://www.login.com/";
	// 拨打电话
	public static final String CALL_URL = "http://www.call.com/";
	public static final String SHARE_URL = "http://www.share.com/";

	/**
	 * 定义一个无网络的错误码
	 */
	private static final int NO_NET_ERROR_CODE = -100000000;
	/**
	 * Receives the calls that page script makes through the "android" bridge, after scoreHandler
	 * has delivered them.
	 */
	private ScoreCallback scoreCallback;

	/**
	 * js
	 * 
	 * @param scoreCallback
	 */
	public void setJsCallBack(ScoreCallback scoreCallback) {
		this.scoreCallback = scoreCallback;
	}

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProgressWebView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Runs from every constructor after the superclass constructor, so webViewClient and
	 * scoreHandler, as field initializers, already exist here; the bridge names must match the
	 * names the page script calls.
	 */
	private void init(Context con) {
		this.context = con;
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		setWebViewClient(webViewClient);

		// 加入js接口并和页面的js对应进行处理
		addJavascriptInterface(new LocalJsInterface(), "local_obj");
		// Page script reaches these methods as window.android.goSocreResult() and
		// window.android.goSocreOnloadResult().
		addJavascriptInterface(new ScoreJsInterface(), "android");// 调起积分商城
	}

	public void setIsTran(boolean isTran) {
		this.isTransparent = isTran;
	}

	public void setDisplayCompleteListener(DisplayCompleteListener dcListener) {
		this.displayCompleteListener = dcListener;
	}

	public void setHtmlToAndroidListener(HtmlToAndroidListener htmlToAndroidListener) {
		this.htmlToAndroidListener = htmlToAndroidListener;
	}

	/**
	 * Shared by every load in this view, so its hasError flag carries from an error callback to
	 * the next onPageFinished.
	 */
	private final WebViewClient webViewClient = new WebViewClient() {
		// Set by onLoadResource and cleared on page start, error and SSL error.
		private boolean resourceLoading;
		// Set by onReceivedError so the following onPageFinished skips Success, then cleared there
		// for the next load.
		private boolean hasError = false;

		/*
		 * 重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
		 */

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from navigating, and false lets it load the URL
			// itself; with no network every link is blocked and reported as an Error with
			// NO_NET_ERROR_CODE.
			LogUtils.iHttp("=shouldOverrideUrlLoading" + url);

			// 如果有网络继续操作
			if (!XUtilsHelper.getInstance().isHasNet(context)) {
				ToastUtils.setCustomToastLongInCenter(context, getResources().getString(R.string.no_net));
				if (displayCompleteListener != null) {
					displayCompleteListener.Error(NO_NET_ERROR_CODE, getResources().getString(R.string.no_net), url);
				}
				return true;
			} else {
				if (url != null) {
					url = url.trim();
					// Each special URL is intercepted only while htmlToAndroidListener is set;
					// otherwise it falls through to return false and loads normally. LOGIN_URL,
					// INDEX_URL and LOGIN_SCHEME_URL must match exactly after trimming, and
					// ACCOUNT_RECHARGE_URL ignoring case.
					if (url.equals(ProgressWebView.LOGIN_URL) && htmlToAndroidListener != null) {
						htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_LOGIN, url);
						return true;
					} else if (url.equals(ProgressWebView.INDEX_URL) && htmlToAndroidListener != null) {// 首页
						htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_INDEX, url);
						return true;
					} else if (url.contains(ProgressWebView.SET_PAY_PASSWORD_URL) && htmlToAndroidListener != null) {// 设置支付密码
						String[] parames = url.split("#");
						if (parames != null && parames.length > 1 && !"".equals(parames[1])) {
							String token = parames[1];
							htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_PAY_PASSWORD, token);
						}
						return true;
					} else if (url.equalsIgnoreCase(ProgressWebView.ACCOUNT_RECHARGE_URL) && htmlToAndroidListener != null) {// h5-注册发现赠送体验金
						htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_ACCOUNT_RECHARGE, url);
						return true;
					} else if (url.equals(ProgressWebView.LOGIN_SCHEME_URL) && htmlToAndroidListener != null) {// 调用登录
						htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_LOGIN, url);
						return true;
					} else if (url.contains(ProgressWebView.SHARE_URL) && htmlToAndroidListener != null) {// 分享
						// Same '#' token extraction as the pay-password case, reported as
						// TYPE_SHARE.
						String[] parames = url.split("#");
						if (parames != null && parames.length > 1 && !"".equals(parames[1])) {
							String token = parames[1];
							htmlToAndroidListener.toAndroid(ProgressWebView.TYPE_SHARE, token);
						}
						return true;
					}
					// Ordinary links stay inside this WebView.
					return false;
				}
				return false;
			}
		}

		private void dismissLoading() {
			if (loadingDialog != null) {
				loadingDialog.dismiss();
			}
		}

		/**
		 * 设置在webview开始加载网页时调用
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// A fresh dialog is shown for every page start, including redirects, after the old one
			// is dismissed, so only one is ever open.
			LogUtils.iHttp("=onPageStarted" + url);
			super.onPageStarted(view, url, favicon);
			resourceLoading = false;
			if (context != null) {
				dismissLoading();
				if (isTransparent) {
					loadingDialog = new LoadingDialog(context, R.style.Dialog_Loading, true);
				} else {
					loadingDialog = new LoadingDialog(context, R.style.Dialog_Loading);
				}
				loadingDialog.show();
			}
			if (displayCompleteListener != null) {
				displayCompleteListener.loadStart();
			}
		}

		/**
		 * 设置在webview加载结束后调用
		 */
		@Override
		public void onPageFinished(WebView view, String url) {
			// The dialog is closed even when an error was reported.
			super.onPageFinished(view, url);
			LogUtils.iHttp("=onPageFinished" + url);
			// The injected script passes the document's HTML, wrapped in '<head>' text, to
			// LocalJsInterface.showSource. It goes through this class's loadUrl override, so with
			// no network it produces a no-net Error instead of HtmlContent.
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
			if (!hasError) {
				if (displayCompleteListener != null) {
					displayCompleteListener.Success(url);
				}
			}
			dismissLoading();
			hasError = false;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
			LogUtils.iHttp("=onLoadResource" + url);
			resourceLoading = true;
			super.onLoadResource(view, url);
		}

		// Flags the error before onPageFinished runs, so that load reports Error and not Success.
		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			LogUtils.iHttp("=onReceivedError");
			resourceLoading = false;
			super.onReceivedError(view, errorCode, description, failingUrl);
			hasError = true;
			dismissLoading();
			if (displayCompleteListener != null) {
				displayCompleteListener.Error(errorCode, description, failingUrl);
			}
		}

		// The load is cancelled, and no listener callback is made here.
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			LogUtils.iHttp("=onReceivedSslError");
			resourceLoading = false;
			handler.cancel();// 证书错误时取消加载
		}

	};

	/**
	 * 加载页面内容的监听
	 */
	public interface DisplayCompleteListener {// 内嵌接口
		/**
		 * HtmlContent is called from showSource on the WebView's JavaScript thread, not on the
		 * main thread.
		 */
		void loadStart();

		void Success(String url);

		void Error(int errorCode, String description, String failingUrl);

		void HtmlContent(String html);
	}

	/**
	 * h5页面操作调用android监听
	 */
	public interface HtmlToAndroidListener {// 内嵌接口
		/**
		 * url is the whole trimmed URL, except for TYPE_PAY_PASSWORD and TYPE_SHARE, where it is
		 * the fragment token.
		 */
		void toAndroid(int operateCode, String url);
	}

	/**
	 * Every programmatic load, including the injected javascript: call, passes this network check.
	 * Without a network it shows a toast, reports NO_NET_ERROR_CODE and loads nothing.
	 */
	@Override
	public void loadUrl(String url) {
		LogUtils.iHttp("请求H5地址:" + url);
		if (!XUtilsHelper.getInstance().isHasNet(context)) {
			ToastUtils.setCustomToastLongInCenter(context, getResources().getString(R.string.no_net));
			if (displayCompleteListener != null) {
				displayCompleteListener.Error(NO_NET_ERROR_CODE, getResources().getString(R.string.no_net), url);
			}
			return;
		}

		super.loadUrl(url);
	}

	final class LocalJsInterface {

		/**
		 * Forwards the HTML directly on the JavaScript bridge thread, with no hop to the main
		 * thread.
		 */
		@JavascriptInterface
		public void showSource(String html) {
			if (displayCompleteListener != null) {
				displayCompleteListener.HtmlContent(html);
			}
		}
	}

	/**
	 * js接口类 积分商城返回
	 * 
	 * 
	 */
	final class ScoreJsInterface {
		/**
		 * Bridge methods run on a WebView background thread, so they post Messages to scoreHandler
		 * instead of calling scoreCallback directly.
		 */
		ScoreJsInterface() {
		}

		/**
		 * 点击‘返回’按钮调用
		 */
		@JavascriptInterface
		public void goSocreResult() {
			if (scoreCallback != null) {
				Message msg = new Message();
				// The "back" action is sent as STATUS_PAYMENT_SUCCESS, with an empty string as
				// payload.
				msg.what = STATUS_PAYMENT_SUCCESS;
				msg.obj = "";
				scoreHandler.sendMessage(msg);
			}
		}

		/**
		 * 页面跳转调用
		 */
		@JavascriptInterface
		public void goSocreOnloadResult() {
			if (scoreCallback != null) {
				Message msg = new Message();
				// The page-jump action is sent as STATUS_PAYMENT_FAIL.
				msg.what = STATUS_PAYMENT_FAIL;
				msg.obj = "";
				scoreHandler.sendMessage(msg);
			}
		}
	}

	/**
	 * Message codes linking ScoreJsInterface to scoreHandler: 101 goes to goSocreResult and 102 to
	 * goSocreOnloadResult.
	 */
	private static final int STATUS_PAYMENT_SUCCESS = 101;
	private static final int STATUS_PAYMENT_FAIL = 102;

	/**
	 * Created without a Looper, so it delivers on the looper of the thread that constructed this
	 * view.
	 */
	@SuppressLint("HandlerLeak")
	private Handler scoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String String = (String) msg.obj;
			switch (msg.what) {
			case STATUS_PAYMENT_SUCCESS:// 点击返回按钮回调
				// scoreCallback is checked again because it can be replaced or cleared between
				// posting and delivery.
				if (scoreCallback != null) {
					scoreCallback.goSocreResult(String);
				}
				break;
			case STATUS_PAYMENT_FAIL:// 页面跳转回调
				if (scoreCallback != null) {
					scoreCallback.goSocreOnloadResult(String);
				}
				break;
			}
		}
	};

	/**
	 * js回调
	 * 
	 * 
	 */
	public interface ScoreCallback {

		/**
		 * Both calls made in this class pass an empty string.
		 */
		public void goSocreResult(String signedOrder);

		public void goSocreOnloadResult(String error);
	}
}
