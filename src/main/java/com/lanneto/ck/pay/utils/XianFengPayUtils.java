/*
 * Starts a payment-plugin checkout for a saved recharge order and forwards the plugin's result to
 * PayHandlerUtil.createXFPay. The bundle sent carries the merchant id, the order's lender id as
 * userId, the order number, the card number and the server-supplied SDK signature. The plugin
 * reports back asynchronously through a ResultReceiver on a Handler of the calling thread, and
 * each result overwrites the static bundle field.
 */
package com.lanneto.ck.pay.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.ucfpay.plugin.certification.utils.UcfpayInterface;

public class XianFengPayUtils {
    static Bundle bundle;
    public static Bundle getPayResultBundle(final Context context,
                                            final int requestCode,
                                            final boolean isFristRecharge,
                                            final String amt,
                                            SaveRechargeResponseVo saveRechargeResponseVo, String bankCardNo) {

        final String orderNo = saveRechargeResponseVo.getOrderNo();

        String userId = saveRechargeResponseVo.getLender_id();

                // This local bundle shadows the static field; the static one is assigned only
                // inside the callback.
                Bundle bundle = new Bundle();
                bundle.putString("merchantId", "YOUR_MERCHANT_ID");
                bundle.putString("userId", userId);
                bundle.putString("outOrderId", orderNo);
                bundle.putString("merchantBankCardNo", bankCardNo);
                bundle.putString("sign", saveRechargeResponseVo.getSdkSign());
                UcfpayInterface.gotoPay(context, bundle, new ResultReceiver(new Handler()){
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                        XianFengPayUtils.bundle = resultData;
                        // A null result bundle skips createXFPay entirely, so that result code
                        // produces no toast or navigation.
                        if(XianFengPayUtils.bundle!=null){
                            PayHandlerUtil.createXFPay(context,requestCode,isFristRecharge,amt,resultCode,XianFengPayUtils.bundle.getString("respMsg"));
                        }
                    }
                });

        // 返回的是上一次支付回调保存的结果
        return XianFengPayUtils.bundle;
    }
}
