/*
 * Runs the registration screen's two server requests: an SMS verification code and the account
 * registration. getSmsCode validates the phone number and posts the request; on a successful
 * reply, setServerTrueDatas starts a 60-second countdown that keeps the code button disabled.
 * register validates the form and posts the account data. setServerTrueDatas2 then saves the
 * returned user, records an analytics event and tells the view. The activity and button stored by
 * getSmsCode, and the number and password stored by register, must be set before the matching
 * reply handler or the countdown runs.
 */
package com.lanneto.ck.module.register;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.PullListLoader;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.bean.UserRegisterInputMsgVo;
import com.lanneto.ck.module.login.LoginPresenter;
import com.lanneto.ck.service.PostHelper;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.validator.FormValidator;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class RegisterPresenter extends PullListLoader{

    private  IRegisterView mIRegisterView;
    private FormValidator mValidator;
    private RegisterActivity mContext;
    private UserDao mUserDao;
    private LoginPresenter mLoginPresenter;

    public RegisterPresenter(IRegisterView iRegisterView,FormValidator validator,
                             RegisterModule registerModule,UserDao mUserDao,
                             LoginPresenter loginPresenter){
        this.mIRegisterView=iRegisterView;
        this.mValidator=validator;
        this.mUserDao=mUserDao;
        this.mLoginPresenter=loginPresenter;
    }

    /**
     * Shows a centered toast and returns false when the number is empty or fails
     * TextUtils2.isMobileValid, so no request is sent for bad input.
     */
    private boolean verificationGetSmsCode(Activity context,String mobile){
        if ("".equals(mobile)) {
            ToastUtils.setCustomToastLongInCenter(context,context.getString(R.string.login_input_mobile));
            return false;
        } else if (!TextUtils2.isMobileValid(mobile)) {
            ToastUtils.setCustomToastLongInCenter(context,context.getString(R.string.login_input_mobile_err));
            return false;
        }
        return true;
    }
    private TextView tv_sms_code;

    /**
     * 获取短信验证码
     * @param RegisterActivity
     * @param mobile
     */
    public void getSmsCode(RegisterActivity RegisterActivity,String mobile,TextView tvSmsCode){
        if(!verificationGetSmsCode(RegisterActivity,mobile)){
            return;
        }
        // The button and activity are stored only after validation passes, because the countdown
        // runnable and the reply handler read these fields later.
        this.tv_sms_code=tvSmsCode;
        this.mContext=RegisterActivity;

        SmsInputMsgVo msg = new SmsInputMsgVo();
        msg.setMobilePhone(mobile);
        msg.setSmsType("0");
        PostHelper.startPostDialog(RegisterActivity, JsonUtils.objectToJson(msg), AppConstants.SEND_SMS_CODE_URL,mRequestCallBack);
    }

    Handler handler=new Handler();
    /**
     * Seconds left in the resend countdown; it is put back to 60 when a countdown ends or the
     * activity is finishing, so the next countdown starts full.
     */
    private int recLen = 60;
    /**
     * Each run takes one second off, shows it with the resend label and posts itself again one
     * second later. For example, the first run shows 59; at 0 the button is re-enabled with the
     * "click to get" text and the loop stops.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Returns without reposting once the activity is finishing, so the loop does not
            // outlive the screen.
            if(mContext.isFinishing()){
                recLen=60;
                return;
            }
            recLen--;
            tv_sms_code.setEnabled(false);
            tv_sms_code.setText(recLen+mContext.getString(R.string.resent_sms));
            if(recLen<=0){
                recLen=60;
                handler.removeCallbacks(runnable);
                tv_sms_code.setEnabled(true);
                tv_sms_code.setText(mContext.getString(R.string.click_get));
            }else{
                handler.postDelayed(this,1000);
            }
        }
    };

    @Override
    protected void setServerTrueDatas(String jsonStr) {
        super.setServerTrueDatas(jsonStr);
        MessageResultVo vo = JsonUtils.jsonToObject(jsonStr, MessageResultVo.class);
        if (vo.getResultcode().equals("true")) {
            handler.removeCallbacks(runnable);
            tv_sms_code.setEnabled(false);
            handler.postDelayed(runnable,1000);
            String mssage=vo.getReason();
            ToastUtils.setCustomToastLongInCenter(mContext, mssage);
        } else {
            String mssage=vo.getReason();
            ToastUtils.setCustomToastLongInCenter(mContext, mssage);
        }
    }

    /**
     * Checks the number, then the password, then the SMS code, and stops at the first check that
     * fails.
     */
    private boolean verificationRegister(Activity RegisterActivity,String strNickName,String strPwd,String smsCode,boolean ischeck){
        if(!mValidator.validMobile(RegisterActivity,strNickName)){
            return false;
        }else if (!mValidator.validPassword(RegisterActivity,strPwd)){
            return false;
        }else if(!mValidator.validSmsCode(RegisterActivity,smsCode,ischeck)){
            return false;
        } else{
            return true;
        }
    }

    private String strNickName;
    private String strPwd;
    /**
     * 注册用户
     * @param RegisterActivity
     * @param strNickName
     * @param strPwd
     * @param isMobileCodeForRegiste
     * @param needRecommond
     */
    public void register(RegisterActivity RegisterActivity,String strNickName,String strPwd,String isMobileCodeForRegiste,String needRecommond,boolean ischeck){
        if(!verificationRegister(RegisterActivity,strNickName,strPwd,isMobileCodeForRegiste,ischeck)){
            return;
        }
        // These fields are kept for setServerTrueDatas2, which runs when the registration reply
        // arrives.
        this.mContext=RegisterActivity;
        this.strNickName=strNickName;
        this.strPwd=strPwd;


        UserRegisterInputMsgVo msg=new UserRegisterInputMsgVo();
        // The password is sent as its MD5 hash.
        msg.setPassword(Md5Utils.md5(strPwd));
        msg.setRegistCode(isMobileCodeForRegiste);
        msg.setMobilePhone(strNickName);
        // When ChannelUtils returns an empty or null channel name, the distributed_type string
        // resource is used instead.
        final String chanelName = ChannelUtils.getChanelName(mContext);
        if(!TextUtils.isEmpty(chanelName)){
            msg.setDistributed_type(chanelName);
        }else{
            msg.setDistributed_type(mContext.getString(R.string.distributed_type));
        }

        msg.setRegistType("1");
        msg.setInviteCode(needRecommond);
        // BaseParameterHelper adds the common request parameters, and its result is cast back to
        // the registration message.
        msg = (UserRegisterInputMsgVo) BaseParameterHelper.baseParameter(RegisterActivity, msg);
        String data = JsonUtils.objectToJson(msg);
        PostHelper
                .startPostDialog(RegisterActivity, data, AppConstants.ADD_USER_URL, mRequestCallBack2);

    }

    @Override
    protected void setServerTrueDatas2(String jsonStr) {
        super.setServerTrueDatas2(jsonStr);
        UserLoginResponseVo vo = JsonUtils.jsonToObject(jsonStr, UserLoginResponseVo.class);
        vo.setUserPwd(Md5Utils.md5(strPwd));
        vo.setFromRegist("1");
        mUserDao.saveLoginUser(mContext, vo);
        String userId=vo.getUserId();
        if(!"".equals(userId)){
            mLoginPresenter.setPushTag(userId);
        }

        //友盟统计自定义事件
        HashMap<String, String> map = new HashMap<>();

        map.put("userId", strNickName);
        MobclickAgent.onEvent(mContext, "regist", map);
        //        自定义事件结束
        AppApplication.getInstance().debugEnabled = true;
        mIRegisterView.registerSuccess(vo);
    }
}
