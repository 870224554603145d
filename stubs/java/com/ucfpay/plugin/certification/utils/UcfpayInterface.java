// Stand-in for the UCF pay (先锋支付) plug-in (not served by any registry). Billing stand-in: it takes no
// payment and answers unpaid through the ResultReceiver: result code -1 (cancelled) with respMsg.
package com.ucfpay.plugin.certification.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.ResultReceiver;

public class UcfpayInterface {

	private static final int RESULT_CANCELED = -1;

	public static void gotoPay(Context context, Bundle params, ResultReceiver receiver) {
		Bundle result = new Bundle();
		result.putString("respMsg", "用户取消支付");
		receiver.send(RESULT_CANCELED, result);
	}
}
