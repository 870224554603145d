/*
 * A WebView with JavaScript, DOM storage and no caching that exposes a bridge object named
 * "android" to page scripts. Bridge methods run off the UI thread, so each one that carries a
 * result wraps its string in a Message for the Handler field, which calls the matching JsCallBack
 * method on the Handler's thread. Link clicks load inside the view while XUtilsHelper reports a
 * network. Without one, they go to OnHtmlEventListener. Downloads are handed to whatever app
 * handles ACTION_VIEW for the URL.
 */
package com.lanneto.ck.widget;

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

public class ProgressWebView extends WebView {
    private String url;
    /**
     * The MSG_ codes only need to be distinct, because the Handler's switch tells bridge results
     * apart by them alone.
     */
    private static final int MSG_AUTHENTIC = 0x65;
    private static final int MSG_RECHARGE = 0x66;
    private static final int MSG_WITHDRAW = 0x67;
    private static final int MSG_BUY_BOND = 0X68;
    private static final int MSG_PAY_PWD = 0x69;
    private static final int MSG_BANK_CARD = 0x6a;
    private static final int MSG_BANK_MOBILE= 0x6b;
    /**
     * nType, fromAuthor and onBackListener are only stored and returned in this class.
     */
    private String nType;
    public void setJsCallBack(JsCallBack jsCallBack) {
        this.jsCallBack = jsCallBack;
    }



    private JsCallBack jsCallBack;
    private JsInterfaceDataListener jsInterfaceDataListener ;

    public void setJsInterfaceDataListener(JsInterfaceDataListener jsInterfaceDataListener) {
        this.jsInterfaceDataListener = jsInterfaceDataListener;
    }

    public interface JsCallBack{
        void authenticCallBack(String onBankOpenRes);

        void rechargeCallBack(String onPayResult);

        void withDrawCallBack(String onWithdrawResult);

        void buyBondCallBack(String result);

        void changePayPwdCallBack(String result);

        void changeBankCardCallBack(String result);

        void changeBankMobileCallBack(String result);
    }
    public interface JsInterfaceDataListener{
        void jsInterfaceData(String url);
    }
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code this class sends carries a String, so the cast holds for them. Other
            // codes reach the default branch.
            String data = (String) msg.obj;
            switch (msg.what){
                case MSG_AUTHENTIC:
                    // Checked again here because the callback can be cleared between posting and
                    // handling.
                    if (jsCallBack!=null){
                        jsCallBack.authenticCallBack(data);
                    }
                    break;
                case MSG_RECHARGE:
                    if (jsCallBack!=null){
                        jsCallBack.rechargeCallBack(data);
                    }
                    break;
                case MSG_WITHDRAW:
                    if (jsCallBack!=null){
                        jsCallBack.withDrawCallBack(data);
                    }
                    break;
                case MSG_BUY_BOND:
                    if (jsCallBack!=null){
                        jsCallBack.buyBondCallBack(data);
                    }
                    break;
                case MSG_PAY_PWD:
                    if (jsCallBack!=null){
                        jsCallBack.changePayPwdCallBack(data);
                    }
                    break;
                case MSG_BANK_CARD:
                    if (jsCallBack!=null){
                        jsCallBack.changeBankCardCallBack(data);
                    }
                    break;
                case MSG_BANK_MOBILE:
                    if (jsCallBack!=null){
                        jsCallBack.changeBankMobileCallBack(data);
                    }
                    break;
                default:break;
            }
        }
    };

    private boolean fromAuthor = false;

    public ProgressWebView(final Context context, AttributeSet attrs){
        super(context, attrs);
        this.context=context;

        setWebViewClient(new WebViewClient() {
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        	    // With a network, the URL loads in this view and true tells WebView not to handle
        	    // it again. Without one, the listener gets the parsed URI and false lets WebView
        	    // continue on its own.
        	    if (XUtilsHelper.getInstance().isHasNet(context)){
                    view.loadUrl(url);
                    return true;
                }else {
                    if (onHtmlEventListener != null) {
                        onHtmlEventListener.onUriLoading(Uri.parse(url));
                    }
                    return false;
                }
        	  		
        	}
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		super.onPageFinished(view, url);
        	}
		});
        
        // The setter exists from Jelly Bean and mixed-content mode from Lollipop, so each is
        // guarded by its API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLightTouchEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network.
        settings.setCacheMode( WebSettings.LOAD_NO_CACHE);
        settings.setLoadsImagesAutomatically(true);
        // Page scripts reach JsBridge as window.android, for example android.goPayResult(text).
        addJavascriptInterface(new JsBridge(), "android");

		setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,String contentDisposition, String mimetype,long contentLength) {
				// Nothing is downloaded here; the URL goes to an ACTION_VIEW intent started from
				// the view's context.
				Uri uri = Uri.parse(url);
				//设置intent的action为ACTION_VIEW
				Intent intent = new Intent(Intent.ACTION_VIEW,uri);
				context.startActivity(intent);
			}
		});
	}
    public String getN_type() {
        return nType;
    }

    public void setN_type(String n_type) {
        this.nType = n_type;
    }
    private OnHtmlEventListener onHtmlEventListener =null; 
    public void setOnHtmlEventListener(OnHtmlEventListener onHtmlEventListener){
    	this.onHtmlEventListener = onHtmlEventListener;
    }
    public boolean isFromAuthor() {
    	return fromAuthor;
    }
    public void setFromAuthor(boolean fromAuthor) {
    	this.fromAuthor = fromAuthor;
    }
	private OnBackListener onBackListener;
	private Context context;
	public OnBackListener getOnBackListener() {
		return onBackListener;
	}
	public void setOnBackListener(OnBackListener onBackListener) {
		this.onBackListener = onBackListener;
	}
	public interface OnBackListener{
		public void onArticleBack() ;
	}
    public interface OnHtmlEventListener {

		public void onUriLoading(Uri uri);

		public void onFinished(String finished);
	}

    /**
     * Each result method drops calls where no callback is set or the data is empty, so "" sent
     * from a script never reaches JsCallBack.
     */
    class JsBridge{
        @android.webkit.JavascriptInterface
        public void goBankOpenRes(String data){
            if (jsCallBack!=null&&!TextUtils.isEmpty(data)){
                // The message goes through the Handler instead of calling jsCallBack here, because
                // this method runs on the WebView's bridge thread.
                Message message = new Message();
                message.what= MSG_AUTHENTIC;
                message.obj = data;
                handler.sendMessage(message);
            }
        }

        @android.webkit.JavascriptInterface
        public void goPayResult(String data) {
            if (jsCallBack!=null && !TextUtils.isEmpty(data)){
                Message message = new Message();
                message.what = MSG_RECHARGE;
                message.obj = data;
                handler.sendMessage(message);
            }
        }
        @android.webkit.JavascriptInterface
        public void goWithdrawResult(String onWithdrawResult){
            if (jsCallBack!=null && !TextUtils.isEmpty(onWithdrawResult)){
                Message message = new Message();
                message.what = MSG_WITHDRAW;
                message.obj = onWithdrawResult;
                handler.sendMessage(message);
            }
        }

        @android.webkit.JavascriptInterface
        public void goBuyBondResult(String result) {
            if (jsCallBack != null && !TextUtils.isEmpty(result)){
                Message message = new Message();
                message.what = MSG_BUY_BOND;
                message.obj = result;
                handler.sendMessage(message);
            }
        }

        /**
         * 修改支付密码回调方法
         * @param result
         */
        @android.webkit.JavascriptInterface
        public void goPayPwdResult(String result){
            if (jsCallBack != null && !TextUtils.isEmpty(result)){
                Message message = new Message();
                message.what = MSG_PAY_PWD;
                message.obj = result;
                handler.sendMessage(message);
            }
        }

        /**
         * 修改银行卡回调方法
         * @param result
         */
        @android.webkit.JavascriptInterface
        public void goBankCardResult(String result){
            if (jsCallBack != null && !TextUtils.isEmpty(result)){
                Message message = new Message();
                message.what = MSG_BANK_CARD;
                message.obj = result;
                handler.sendMessage(message);
            }
        }

        /**
         * 修改银行预留手机号回调方法
         * @param result
         */
        @android.webkit.JavascriptInterface
        public void goBankMobileResult(String result){
        	if (jsCallBack != null && !TextUtils.isEmpty(result)){
				Message message = new Message();
				message.what = MSG_BANK_MOBILE;
				message.obj = result;
				handler.sendMessage(message);
			}
        }
    	@android.webkit.JavascriptInterface
        public void showSource(String html) {
    		LogUtils.eHttp("html==>" + html);
		}
    }
}
