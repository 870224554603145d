/*
 * Starts phone, dialer and SMS activities through intents, and checks phone numbers and email
 * addresses by pattern. call and callUi first ask isCanUseSim whether the SIM reports ready and
 * show a centered toast instead when it does not; sendSMS skips that check.
 */
package com.lanneto.ck.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;

import com.lanneto.ck.R;

/** 拨打电话工具*/
public class PhoneUtils {

	/** 拨打电话*/
	public static void call(Context context,String number){
		LogUtils.info("demoapp", "拨打号码为:"+number);
		if(isCanUseSim(context)){
			Intent intent = new Intent();  
	        // ACTION_CALL places the call directly rather than opening the dialer; unlike callUi,
	        // no FLAG_ACTIVITY_NEW_TASK is added here.
	        intent.setAction("android.intent.action.CALL");  
	        intent.setData(Uri.parse("tel:"+number));  
	        context.startActivity(intent);
		}else{
			ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.no_sim));
		}
        
	}

	/** 显示拨打电话界面*/
	public static void callUi(Context context,String number){
		LogUtils.info("demoapp", "拨打号码为:"+number);
		if(isCanUseSim(context)){
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));  
	        // NEW_TASK lets the dialer start from a non-Activity context.
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
	        context.startActivity(intent);
		}else{
			ToastUtils.setCustomBlackToastLongInCenter(context, context.getString(R.string.no_sim));
		}
        
	}	
	
	
	/** 判断是否是手机号码*/
	public static boolean matcheMobile(String mobiles) {  
	    
	     // Eleven digits: 13 plus any digit, 15 plus any digit but 4, or 18 plus 0 or 5–9, then
	     // eight more digits; 13812345678 matches, 15412345678 does not.
	     String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$"; 
	     return mobiles.matches(telRegex);
	    
	}
	
	/** 判断是否为邮箱*/
	public static boolean matcheEmail(String str){
		str = str.trim();
		if(str.equals("")){return false;}
		if(!str.contains("@")){ return false;}
		if(!str.contains(".")){return false;}
		if(TextUtils2.findContainStrCount(str, "@") > 1){return false;}
		if(TextUtils2.isHasSpace(str)){return false;}
		return true;
	}
	
	public static boolean matcheEmailDetail(String str){
	    String regex = "^([a-z0-9A-Z]+[-|_|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
	    return str.matches(regex);
	}

    /**
     * 发送短信
     * @param body 内容
     * @param	number	电话号码
     */
    public static void sendSMS(Context context,String body,String number) {
        Uri uri = Uri.parse("smsto:"+number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", body);
        context.startActivity(intent);
    }
    public static boolean isCanUseSim(Context context) {
        try {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as usable; any exception thrown while querying yields
            // false.
            return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
