/*
 * Fills the fields that all requests share (channel, app and system versions, platform and device
 * id) into the given message and returns that same object, so callers can cast it back to their
 * own subtype.
 */
package com.lanneto.ck.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.BaseInputMessageVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.AppInfoHelper;
import com.lanneto.ck.utils.ChannelUtils;

public class BaseParameterHelper {
	
	public static BaseInputMessageVo baseParameter (Context context,BaseInputMessageVo baseInputMessageVo){

		String distributionType = ChannelUtils.getChanelName(context);
		// An empty channel name falls back to the distributed_type string resource.
		if(!TextUtils.isEmpty(distributionType)){
			baseInputMessageVo.setDistributed_type(distributionType);
		}else{
			baseInputMessageVo.setDistributed_type(context.getString(R.string.distributed_type));
		}

		// Drops the first character of the version string; mall_version below gets the same value.
		baseInputMessageVo.setApp_version(ChannelUtils.getAndroidVersion(context).substring(1)); // app版本号

		baseInputMessageVo.setSystem_type(AppApplication.getInstance().systemVersionName); //系统类型
		baseInputMessageVo.setPhone_type(AppApplication.getInstance().systemVersionCode); //系统版本

		baseInputMessageVo.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);//平台类型
		baseInputMessageVo.setMobile_imei(AppInfoHelper.getInstance().getImei(context));//手机串码
		baseInputMessageVo.setMall_version(ChannelUtils.getAndroidVersion(context).substring(1)); // app版本号
		return baseInputMessageVo;
	}

}
