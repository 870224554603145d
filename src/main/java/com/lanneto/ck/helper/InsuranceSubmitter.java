/*
 * Builds a CarInsuranceOrderInputVo from the logged-in user's id and a session id, serialises it
 * with objectToJsonNoAES and posts it with startPostRequestWithDialog. Results go to the caller's
 * callback.
 */
package com.lanneto.ck.helper;

import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarInsuranceOrderInputVo;
import com.lanneto.ck.module.bean.SendInfo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

public class InsuranceSubmitter {
    /**
     * Sends only the user id and session id, to the order-detail URL.
     */
    public static void insuranceDetailSubmit(BaseActivity context, String sessionId, RequestHelper.ResultCallback resultCallback) {
        CarInsuranceOrderInputVo inputVo = new CarInsuranceOrderInputVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setStrSessionId(sessionId);

        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_ORDER_DETAIL_URL,
                JsonUtils.objectToJsonNoAES(inputVo), resultCallback, context);
    }

    /**
     * 保险提交
     */
    public static void insuranceBuChongSubmit(BaseActivity context, String flag, String sessionId, SendInfo sendInfo, RequestHelper.ResultCallback resultCallback) {
        // Adds the skip flag and send info and posts to the insurance-info URL instead.
        CarInsuranceOrderInputVo inputVo = new CarInsuranceOrderInputVo();
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setStrSessionId(sessionId);
        inputVo.setSkipFlag(flag);
        inputVo.setSendInfo(sendInfo);

        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_INSURANCE_INFO_URL,
                JsonUtils.objectToJsonNoAES(inputVo), resultCallback, context);
    }
}
