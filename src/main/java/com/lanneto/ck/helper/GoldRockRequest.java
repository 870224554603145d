/*
 * Posts a coin-count request that carries only the user id to COIN_NUM_URL. showDialog chooses the
 * variant with a loading dialog, and the caller's callback receives the raw reply.
 */
package com.lanneto.ck.helper;

import android.content.Context;

import com.lanneto.ck.module.bean.GoldInputMsgVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

public class GoldRockRequest {
	/**
	 * 晃动获取金币数请求
	 */
	public static void rockIni(Context context ,String userId, RequestHelper.ResultCallback resultCallback,boolean showDialog) {
		GoldInputMsgVo msgVo = new GoldInputMsgVo();
		msgVo.setUserId(userId);
		if(showDialog)
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.COIN_NUM_URL,  JsonUtils.objectToJson(msgVo), resultCallback, context);
		else
			RequestHelper.getInstance().startPostRequest(AppConstants.COIN_NUM_URL,  JsonUtils.objectToJson(msgVo), resultCallback, context);

	}
}
