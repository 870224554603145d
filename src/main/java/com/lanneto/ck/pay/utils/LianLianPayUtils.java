/*
 * Builds a signed payment order for a purchase and passes it to MobileSecurePayer.payAuth. Order
 * fields come from the arguments, the current user id and fixed business values. A risk-control
 * object is serialized into the single risk_item field. The MD5 sign is computed over the sorted
 * parameters only after every other field is set, so the signature covers exactly those values.
 */
package com.lanneto.ck.pay.utils;

import android.app.Activity;
import android.os.Handler;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.RiskItem;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 购车/团购的连连支付：构建签名后的订单并发起支付，结果交给 handler
 */
public class LianLianPayUtils {

    /**
     * Merchant key for this flow. It is package-visible because ResultChecker reads it to verify
     * PAY_CAR results.
     */
    static final String MD5_KEY = "YOUR_CAR_MD5_KEY";

    /**
     * @return 支付请求是否已发起（支付结果由 handler 处理）
     */
    public static Boolean isPaySuccess(BaseActivity context, String orderNo, String callBackUrl, String idNo,
                                       String acctName, String money, String cardNo, Handler handler,
                                       Activity activity) {
        // This one timestamp serves as both the order time and the risk item's register time.
        String dtOrder = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(new Date());
        String userId = UserDao.getInstance(context).getUserId();
        PayOrder payOrder = new PayOrder();
        payOrder.setBusi_partner("101001");
        payOrder.setNo_order(orderNo);
        payOrder.setDt_order(dtOrder);
        payOrder.setName_goods(context.getString(R.string.recharge));
        payOrder.setNotify_url(callBackUrl);
        payOrder.setSign_type("MD5");
        payOrder.setValid_order("10080");
        payOrder.setUser_id(userId);
        payOrder.setId_no(idNo);
        payOrder.setAcct_name(acctName);
        payOrder.setMoney_order(money);

        RiskItem riskItem = new RiskItem();
        riskItem.setFrms_ware_category("2009");
        riskItem.setUser_info_mercht_userno(userId);
        riskItem.setUser_info_dt_register(dtOrder);
        riskItem.setUser_info_full_name(acctName);
        riskItem.setUser_info_id_no(idNo);
        riskItem.setUser_info_identify_state("0");

        // The risk data is stored as one string field, so it is signed and sent as a single value.
        payOrder.setRisk_item(JsonUtils.objectToJsonNoAES(riskItem));
        payOrder.setCard_no(cardNo);
        // An empty value, so sortParam leaves no_agree out of the signed string.
        payOrder.setNo_agree("");
        payOrder.setOid_partner("YOUR_OID_PARTNER");
        // Must remain the last setter, because the sign covers only the fields that are set at
        // this point.
        payOrder.setSign(Md5Algorithm.getInstance().sign(BaseHelper.sortParam(payOrder), MD5_KEY));
        return new MobileSecurePayer().payAuth(BaseHelper.toJSONString(payOrder), handler, 1, activity, false);
    }
}
