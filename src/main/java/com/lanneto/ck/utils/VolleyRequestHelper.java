/*
 * Queues a Volley form POST with one field, json, to a server address built from url. The listener
 * or the error listener receives the outcome. One RequestQueue is created from the application
 * context on first use and reused for every later request.
 */
package com.lanneto.ck.utils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lanneto.ck.AppApplication;
import com.lanneto.ck.net.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Volley POST 请求（表单字段 json）
 */
public class VolleyRequestHelper {
	private static final VolleyRequestHelper INSTANCE = new VolleyRequestHelper();
	private RequestQueue requestQueue;

	private VolleyRequestHelper() {
	}

	public static VolleyRequestHelper getInstance() {
		return INSTANCE;
	}

	public void startPostRequest(String url, final String json, Response.Listener<String> listener,
								 Response.ErrorListener errorListener) {
		StringRequest request = new StringRequest(Request.Method.POST, RetrofitClient.serverUrl(url),
				listener, errorListener) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				// Volley asks getParams for the form fields when it builds the body; json is final
				// so this anonymous subclass can capture it.
				params.put("json", json);
				return params;
			}
		};
		// POST 不重试，避免重复提交
		request.setRetryPolicy(new DefaultRetryPolicy(AppConstants.READ_TIMEOUT_MS, 0, 1f));
		getRequestQueue().add(request);
	}

	/**
	 * synchronized so two threads calling this at the same time don't each build a queue.
	 */
	private synchronized RequestQueue getRequestQueue() {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(AppApplication.getInstance().getApplicationContext());
		}
		return requestQueue;
	}
}
