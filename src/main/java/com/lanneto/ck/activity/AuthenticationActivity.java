/*
 * Collects a real name, an ID number, a bank card number and a bank mobile number, and checks them
 * in that order. It then posts them as JSON to AppConstants.CUNGUAN_AUTH_URL through RequestHelper
 * with the base class's requestCallBack. A successful response goes to setServerTrueDatas, which
 * passes the server string to BankDepositLogic.toWxWeb to open a web page; a failure is only
 * logged. The activity registers on RxBus in setData and unregisters in onDestroy, so in between,
 * a true value posted under the "fromAuthentication" tag finishes it.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.BaseUserInfoInputVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.LogUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

/**绑定银行卡
 */
public class AuthenticationActivity extends BaseActivity {

    /**
     * The view fields are set in initView; the four strings hold the trimmed input from the latest
     * tap on the next button.
     */
    TextView nextButton;
    EditText realNameInput;
    EditText idCardInput;
    EditText bankCardInput;
    EditText bankMobileInput;
    private String realName;
    private String idCardNo;
    private String bankCardNo;
    private String bankMobile;

    /**
     * Starts this screen from the given activity with a right-in, left-out slide.
     */
    public static void startAuthenticationActivity(Activity currentActivity) {
        currentActivity.startActivity(new Intent(currentActivity, AuthenticationActivity.class));
        currentActivity.overridePendingTransition(R.anim.slide_right_in,R.anim.slide_left_out);
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.authentication_activity;
    }

    @Override
    protected void firstRequestWeb() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        iv_right.setVisibility(View.INVISIBLE);
        nextButton = getViewById(R.id.tv_next_step);
        realNameInput = getViewById(R.id.et_real_name);
        idCardInput = getViewById(R.id.et_sfzh);
        bankCardInput = getViewById(R.id.et_bank_no);
        bankMobileInput = getViewById(R.id.et_bank_mobile);
        // Prefilling needs bank_atc_status "0" and use_status "1" together; any other pair leaves
        // the three fields empty and editable.
        UserLoginResponseVo loginInfo = AppApplication.getInstance().getLoginInfo();
        // 已有充值认证信息时预填并锁定姓名、身份证号和银行卡号
        if ("0".equals(loginInfo.getRechargeAtcInfo().getBank_atc_status())
                && "1".equals(loginInfo.getRechargeAtcInfo().getUse_status())) {
            realNameInput.setEnabled(false);
            idCardInput.setEnabled(false);
            bankCardInput.setEnabled(false);
            realNameInput.setText(loginInfo.getRechargeAtcInfo().getRealname());
            idCardInput.setText(loginInfo.getRechargeAtcInfo().getCardId());
            bankCardInput.setText(loginInfo.getRechargeAtcInfo().getBankCard());
        }
    }

    @Override
    protected void setListener() {
        // Passing this sends the tap to onClick below, which matches it on tv_next_step.
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // This registration is paired with the unregister call in onDestroy, so tagged events
        // reach this page only while it exists.
        RxBus.get().register(this);
        tv_mid.setText(getString(R.string.acc_safe_real_authentication));
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch reads clickId after super.onClick has run.
        switch (clickId){
            case R.id.iv_left:
                back();
                break;
            case R.id.iv_right:
                skip(AllBankRechargeLimitActivity.class,false);
                break;
            case R.id.tv_next_step:
                // Trimming means input made only of spaces counts as empty.
                realName = realNameInput.getText().toString().trim();
                idCardNo = idCardInput.getText().toString().trim();
                bankCardNo = bankCardInput.getText().toString().trim();
                bankMobile = bankMobileInput.getText().toString().trim();

                // The checks stop at the first failure, which focuses that field and shows its
                // toast, so each tap gives at most one message.
                if("".equals(realName)){ // 姓名非空
                    realNameInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_real_name_hint));
                    return;
                }
                if(!TextUtils2.isRealName(realName)){
                    realNameInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_real_name_err_hint));
                    return;
                }
                if("".equals(idCardNo)){ // 身份证号非空
                    idCardInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_cardid_hint2));
                    return;
                }
                if(!TextUtils2.isCardNo(idCardNo)){
                    idCardInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_cardid_hint));
                    return;
                }
                if("".equals(bankCardNo)){ // 银行卡号非空
                    bankCardInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_bankno_hint));
                    return;
                }
                // Only lengths from 16 to 19 pass: 15 fails the first test, 20 fails the second,
                // and 16 and 19 both pass.
                if(bankCardNo.length() <= 15 || bankCardNo.length() >= 20){ // 银行卡号长度
                    bankCardInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_bankno_err_hint));
                    return;
                }
                if("".equals(bankMobile)){
                    bankMobileInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_bankmobile_hint));
                    return;
                }
                if(!TextUtils2.isMobileValid(bankMobile)){
                    bankMobileInput.requestFocus();
                    ToastUtils.setCustomWhiteToastLongInCenter(context,getString(R.string.input_bankmobile_err_hint));
                    return;
                }
                // The request carries the logged-in user ID, the four inputs and the Android
                // platform constant; the dialog variant is given context and requestCallBack.
                UserLoginResponseVo loginInfo = AppApplication.getInstance().getLoginInfo();
                BaseUserInfoInputVo baseUserInfoInputVo = new BaseUserInfoInputVo();
                baseUserInfoInputVo.setUserId(loginInfo.getUserId());
                baseUserInfoInputVo.setAcct_name(realName);
                baseUserInfoInputVo.setCard_no(bankCardNo);
                baseUserInfoInputVo.setId_no(idCardNo);
                baseUserInfoInputVo.setMobile(bankMobile);
                baseUserInfoInputVo.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
                RequestHelper.getInstance().startPostRequestWithDialog(
                        AppConstants.CUNGUAN_AUTH_URL,
                        JsonUtils.objectToJson(baseUserInfoInputVo),requestCallBack,context);
                break;
        }
    }

    @Override
    protected void setServerTrueDatas(String serverString) {
        // super runs first, so the base handling happens before the page opens the web view.
        super.setServerTrueDatas(serverString);
        //拿到链接跳转微网页
        BankDepositLogic.toWxWeb(this, getString(R.string.acc_safe_real_authentication),serverString);
    }

    @Override
    protected void setServerFailtureDatas(String serverString) {
        super.setServerFailtureDatas(serverString);
        LogUtils.e(serverString);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPageStart and onPageEnd so that Umeng can pair the
        // visit.
        MobclickAgent.onPageStart("实名认证");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("实名认证");
        MobclickAgent.onPause(this);
    }

    /**
     * 收到通知后关闭本页面
     */
    @Subscribe(tags = {@Tag("fromAuthentication")})
    public void fromAuthentication(Boolean clos){
        // Only true closes the page; false leaves it open.
        if(clos){
            finish();
        }
    }
}
