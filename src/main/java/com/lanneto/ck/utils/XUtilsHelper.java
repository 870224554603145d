/*
 * Checks network availability and sends a form POST with one field, json, asynchronously through
 * OkHttp, reporting to an xUtils RequestCallBack. OkHttp calls back off the main thread. The body
 * is read there, and the outcome is posted to a main-looper Handler, so onSuccess and onFailure
 * run on the main thread.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lanneto.ck.net.RetrofitClient;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 网络判断和异步 POST 请求（表单字段 json），结果在主线程回调
 */
public class XUtilsHelper {
	private static final XUtilsHelper INSTANCE = new XUtilsHelper();

	private XUtilsHelper() {
	}

	public static XUtilsHelper getInstance() {
		return INSTANCE;
	}

	/** 当前是否有可用网络 */
	public boolean isHasNet(Context context) {
		return NetworkUtils.isNetworkConnected(context);
	}

	public void setPostRequest(String url, String json, final RequestCallBack<String> callBack) {
		// Created per request on the main looper, so this method can be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		Request request = new Request.Builder().url(RetrofitClient.serverUrl(url))
				.post(new FormBody.Builder().add("json", json).build()).build();
		RetrofitClient.getOkHttpClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(new HttpException(e), e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) {
				final int code = response.code();
				final String message = response.message();
				final String result;
				try {
					// The body is read on OkHttp's thread, not on the main thread.
					result = response.body().string();
				} catch (IOException e) {
					// A failed body read is reported the same way as a failed call.
					onFailure(call, e);
					return;
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Only 2xx counts as success. Any other code calls onFailure with the code
						// and status message.
						if (code >= 200 && code < 300) {
							callBack.onSuccess(new ResponseInfo<String>(result));
						} else {
							callBack.onFailure(new HttpException(code + " " + message), message);
						}
					}
				});
			}
		});
	}
}
