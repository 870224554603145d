// Stand-in for the PayEco (易联) payment plug-in (not served by any registry). Billing stand-in: it takes
// no payment and answers unpaid, as when the user leaves the plug-in: respCode W101, on the main thread.
package com.payeco.android.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PayecoPluginPayIn {

	public static void doPay(Activity activity, Map<String, String> params, final PayecoPluginPayCallBack callBack) {
		final JSONObject info = new JSONObject();
		try {
			info.put("respCode", "W101");
			info.put("respDesc", "用户取消支付");
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callBack.callBack(info.toString(), null, null);
			}
		});
	}
}
