/*
 * Sends a form POST with one field, json, to a server address built from url. It blocks the
 * calling thread until the reply is read, then logs the request and the result. The status code
 * and body come back together. On an IOException the body is null and the code is
 * HttpUtils.ERROR_CODE.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.util.Pair;

import com.lanneto.ck.net.RetrofitClient;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 同步 POST 请求（表单字段 json），须在子线程调用
 */
public class MethodPostClient {
	private static final MethodPostClient INSTANCE = new MethodPostClient();

	private MethodPostClient() {
	}

	public static MethodPostClient getInstance() {
		return INSTANCE;
	}

	/** 打印请求地址、参数和返回结果 */
	public static void printResponse(String url, String json, String result) {
		LogUtils.iHttp("请求地址==>" + url + "\n请求参数==>" + json + "\n返回结果==>" + result);
	}

	/** 返回 (状态码, 返回内容)，请求异常时状态码为 HttpUtils.ERROR_CODE */
	public Pair<Integer, String> postMethodWithJson(Context context, String url, String json) {
		int state = HttpUtils.ERROR_CODE;
		String result = null;
		Request request = new Request.Builder().url(RetrofitClient.serverUrl(url))
				.post(new FormBody.Builder().add("json", json).build()).build();
		try {
			Response response = RetrofitClient.getOkHttpClient().newCall(request).execute();
			state = response.code();
			result = response.body().string();
		} catch (IOException e) {
			state = HttpUtils.ERROR_CODE;
			e.printStackTrace();
		}
		// Logged on success and on failure alike; after an exception result is null.
		printResponse(url, json, result);
		return new Pair<Integer, String>(state, result);
	}
}
