// Stand-in for the PayEco (易联) payment plug-in (not served by any registry): the answer of a payment.
package com.payeco.android.plugin;

public interface PayecoPluginPayCallBack {

	void callBack(String info, String errCode, String errMsg);
}
