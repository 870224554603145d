/*
 * Sends a POST with a string body and reports the result to a RequestCallback, optionally behind a
 * loading dialog. The three public entry points differ only in dialog type, and all go through
 * dispatchRequest, which checks connectivity and params, then picks a transport by the constant
 * MODE_DEFAULT. With MODE_DEFAULT set to MODE_CLIENT, postWithClient is the path taken. It runs
 * the request on a new thread, and a ResponseHandler carries the status, body, dialog and callback
 * back to the thread that created it, where sendToUi maps the status to a callback. Every callback
 * receives the request URL as its tag.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Pair;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.lanneto.ck.R;
import com.lanneto.ck.view.LoadingDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

public class RequestDispatcher {
    /** Xutils请求*/
	public static final int MODE_XUTILS = 1;
	/** Volley请求*/
	public static final int MODE_VOLLEY = 2;
	/** client请求*/
	public static final int MODE_CLIENT = 3;
	/** java异步请求*/
	public static final int MODE_JAVA = 4;
	/** 默认请求方式*/
	public static final int MODE_DEFAULT = MODE_CLIENT;
	
	/** 默认dialog方式*/
	public static final int DIALOG_NORMAL = 1;
	/** 透明dialog方式*/
	public static final int DIALOG_TRANSPARENT = 2;
	/** 无dialog方式*/
	public static final int DIALOG_NONE = 3;
	
	/**
	 * Holds no fields; each request carries its own dialog, callback and handler.
	 */
	private static final RequestDispatcher INSTANCE = new RequestDispatcher();

	public interface RequestCallback{
		void onSuccess(String result,String tag);
		void onFailure(Exception e,String erroMsg,String tag);
	}
	
	private RequestDispatcher(){}
	
	public static RequestDispatcher getInstance(){
		return INSTANCE;
	}

	/** 发送post请求(单一请求),根据参数传入dialog显示类型*/
	public void startPostRequestWithDialog(final String url, final String params,final RequestCallback callback, final Context context){
		dispatchRequest(url, params, callback, context, DIALOG_NORMAL);
	}	
	
	/** 透明dialog*/
	public void startPostRequestWithDialogTran(final String url, final String params,final RequestCallback callback, final Context context){
		dispatchRequest(url, params, callback, context, DIALOG_TRANSPARENT);
	}
	
	/** 发送post请求(单一请求),参数不能为null*/
	public void startPostRequest(final String url, final String params,final RequestCallback callback, final Context context){
		dispatchRequest(url, params, callback, context, DIALOG_NONE);
	}
	
	/** 分发请求,dialogType为dialog显示类型*/
	private void dispatchRequest(final String url, final String params,final RequestCallback callback,final Context context,int dialogType){
		if(!XUtilsHelper.getInstance().isHasNet(context)){
			// No network: the failure callback gets a null exception, the no_net text and the URL
			// as tag, and no dialog is shown.
			callback.onFailure(null, context.getString(R.string.no_net), url);
			return;
		}
		if(params == null){
			// A null params body only shows a toast and returns; the callback is not called.
			ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.net_time_out));
			return;
		}
		// MODE_DEFAULT is a constant, so only one case is ever reached; changing it moves every
		// request to another transport.
		switch (MODE_DEFAULT) {
		case MODE_XUTILS:
			postWithXutils(url, params, callback, context, dialogType);
			break;
		case MODE_VOLLEY:
			postWithVolley(url, params, callback, context, dialogType);
			break;
		case MODE_CLIENT:
			postWithClient(url, params, callback, context, dialogType);
			break;
		case MODE_JAVA:
			postWithJava(url, params, callback, context, dialogType);
			break;
		}
	}
	
	/** 通过xUtils请求*/
	private void postWithXutils(final String url, final String params,final RequestCallback callback, final Context context,int dialogType){
		LogUtils.iHttp("通过 postByXutils 访问网络");
		final LoadingDialog dialog = createDialog(context, dialogType);
		XUtilsHelper.getInstance().setPostRequest(url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissDialog(dialog);
				// A null responseInfo produces no callback; an empty body is reported as a failure
				// with an empty message.
				if(responseInfo != null){
					String result  = responseInfo.result;
					if(null != result && !"".equals(result)){
						callback.onSuccess(result, url);
					}else{
						callback.onFailure(null, "", url);
					}
				}
			}
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissDialog(dialog);
				// A null message from the library is replaced by the non_error string before
				// reaching the caller.
				if(null == msg){msg = context.getString(R.string.non_error);}
				callback.onFailure(error,msg,url);
			}
		});
	}
	
	/** 通过volley请求*/
	private void postWithVolley(final String url, final String params,final RequestCallback callback, final Context context,int dialogType){
		LogUtils.iHttp("通过 postByVolley 访问网络");
		final LoadingDialog dialog = createDialog(context, dialogType);
		VolleyRequestHelper.getInstance().startPostRequest(url, params, new Listener<String>() {
			@Override
			public void onResponse(String response) {
				dismissDialog(dialog);
				// An empty response string becomes a failure with an empty message, matching the
				// xUtils path.
				String result = response.toString();
				if(null != result && !"".equals(result)){
					callback.onSuccess(result, url);
				}else{
					callback.onFailure(null, "", url);
				}
			}
		}, new ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dismissDialog(dialog);
				String msg = error.getMessage();
				if(null == msg){msg = context.getString(R.string.non_error);}
				callback.onFailure(error,msg,url);
			}
		});

	}
	
	/** 通过client请求*/
	private void postWithClient(final String url, final String params,final RequestCallback callback, final Context context,int dialogType){
		LogUtils.iHttp("通过 postByClient 访问网络");
		final LoadingDialog dialog = createDialog(context, dialogType);
		// Created on the calling thread, so that thread needs a Looper; the result is later
		// handled on that same thread.
		final ResponseHandler handler = new ResponseHandler(context, url);
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Blocking call on the worker thread; the pair holds the status code and body that
				// sendToUi consumes.
				Pair<Integer, String> response = HttpUtils.getInstance().postRequestWithJson(url, params);
				if(response != null){
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("state", response.first);
					bundle.putString("result", response.second);
					// The dialog travels in the Bundle so the handler can dismiss it, which
					// requires LoadingDialog to be Serializable. Only a non-null pair is posted; a
					// null pair sends no message.
					bundle.putSerializable("dialog", dialog);
					msg.setData(bundle);
					msg.obj = callback;
					handler.sendMessage(msg);
				} 				
			}
		}).start();					
	}
	
	/**
	 * Inner class bound to the outer instance. It unpacks the message built by postWithClient or
	 * postWithJava, dismisses the dialog, and hands state and result to sendToUi with the tag
	 * given at construction.
	 */
	class ResponseHandler extends Handler{
		
		Context context = null;
		String tag;
		
		public ResponseHandler(Context context,String tag){
			this.context = context;
			this.tag = tag;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			RequestCallback callback = (RequestCallback) msg.obj;
			Bundle data = msg.getData();
			LoadingDialog dialog = (LoadingDialog) data.getSerializable("dialog");
			dismissDialog(dialog);
			sendToUi(data.getInt("state"), data.getString("result"), callback, context, tag);
		}
	}
	/** 通过java异步请求*/
	private void postWithJava(final String url, final String params,final RequestCallback callback, final Context context,int dialogType){
		LogUtils.iHttp("通过 postByJava 访问网络");
		final LoadingDialog dialog = createDialog(context, dialogType);
		final ResponseHandler handler = new ResponseHandler(context,url);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// Same flow as postWithClient, but through MethodPostClient, which also receives
				// the Context.
				Pair<Integer, String> response = MethodPostClient.getInstance().postMethodWithJson(context, url, params);
				if(response != null){
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("state", response.first);
					bundle.putString("result", response.second);
					bundle.putSerializable("dialog", dialog);
					msg.setData(bundle);
					msg.obj = callback;
					handler.sendMessage(msg);
				}				
			}
		}).start();		
	}

	/** 创建dialog*/
	private LoadingDialog createDialog(Context context,int type){
		LoadingDialog dialog = null;
		// DIALOG_NORMAL and DIALOG_TRANSPARENT differ only in the last constructor flag, false
		// versus true. DIALOG_NONE or any other value returns null, which dismissDialog tolerates.
		switch (type) {
		case DIALOG_NORMAL:
			dialog = new LoadingDialog(context, R.style.Dialog_Loading,false);
			break;
		case DIALOG_TRANSPARENT:
			dialog = new LoadingDialog(context, R.style.Dialog_Loading,true);
			break;
		}
		if(dialog != null){dialog.show();}
		return dialog;
	}
	
	/** 隐藏dialog*/
	private void dismissDialog(LoadingDialog dialog){
		if(dialog != null)
			dialog.dismiss();
	}
	
	/** post请求返回数据处理*/
	public void sendToUi(int state,String result,RequestCallback callback,Context context,String tag){
		// Status 200 with a non-empty body calls onSuccess, and 200 with an empty or null body
		// calls onFailure with an empty message. 10234 calls onFailure with the net_time_out text,
		// and any other status, for example 500, calls neither.
		if(state == 200){
			if(result != null && !"".equals(result)){
				callback.onSuccess(result,tag);
			}else{
				callback.onFailure(null, "", tag);
			}
		}
		if(state == 10234){
			callback.onFailure(null, context.getString(R.string.net_time_out), tag);
		}
	}

}
