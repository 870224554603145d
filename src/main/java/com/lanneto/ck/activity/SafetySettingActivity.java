/*
 * Runs the security settings screen, with rows for the login password, gesture password, trade
 * password, bank card and bank-reserved mobile number, plus a toggle saved under the "no_scream"
 * preference. initView finds most views, and setListener and setData use them, so initView has to
 * run before those two. setData shows the trade-password and bank card rows only for a custodied
 * account and registers on RxBus. Each bank-side change is confirmed in a dialog and then posts a
 * request. A "true" result passes the raw response to BankDepositLogic.toWxWeb, and RxBus events
 * close this screen once a change succeeds.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.SaveRechargeInputVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ToggleButton;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

/**
 * 安全设置
 */
public class SafetySettingActivity extends BaseActivity {
    private TextView titleView;
    private LinearLayout payPwdLayout;
    private LinearLayout loginPwdLayout;
    // 手势密码
    private LinearLayout gesturePwdLayout;
    /**
     * The switch mirrors the boolean preference "no_scream": setData loads it and the listener in
     * setListener writes it.
     */
    private ToggleButton screamToggle;

    /**
     * Filled by SafetySettingActivity$$ViewBinder, not getViewById. setData shows or hides it
     * together with payPwdLayout.
     */
    @Bind(R.id.iv_pay_pwd_line)
    ImageView iv_pay_pwd_line;
    /**
     * Bank card entries. They are hidden or shown together with the trade-password row, based on
     * the custody status.
     */
    @Bind(R.id.ll_bank_card)
    LinearLayout ll_bank_card;


    String defaultFalse = "false";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setListener() {
        // Each row sends taps to onClick below, and every id registered here has a matching case
        // there.
        getViewById(R.id.ll_guesture_pwd).setOnClickListener(this);
        getViewById(R.id.ll_login_pwd).setOnClickListener(this);
        getViewById(R.id.ll_pay_pwd).setOnClickListener(this);
        getViewById(R.id.iv_left).setOnClickListener(this);
        getViewById(R.id.ll_change_bank_card).setOnClickListener(this);
        getViewById(R.id.ll_change_bank_card_mobile).setOnClickListener(this);
        // The key passed here comes back as toggleLabel; changes reported under any other key are
        // ignored below.
        screamToggle.setOnChangedListener("no_scream",new ToggleButton.OnChangedListener() {
            @Override
            public void onChanged(String toggleLabel, boolean isToggleOn) {
                if(toggleLabel.equals("no_scream")){
                    // 保存开关状态后重新打开本页面
                    SharedPrefUtils.setBoolSharePre(context, "no_scream", isToggleOn);
                    Intent intent = new Intent(SafetySettingActivity.this, SafetySettingActivity.class);
                    startActivity(intent);
                    finish();
                    // Both animations are zero, so relaunching the screen looks like an in-place
                    // refresh built from the value just saved.
                    overridePendingTransition(0, 0);
                }
            }
        });


    }

    @Override
    protected void setData() {
        // Registers the three @Subscribe methods below. onDestroy unregisters, so the registration
        // lasts for the activity's lifetime.
        RxBus.get().register(this);
        titleView.setText("安全设置");
        //是否开启存管
        String bank_atc_status = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getBank_atc_status();
        if ((BankDepositLogic.AUTH_UN).equals(bank_atc_status) || (BankDepositLogic.AUTH_PR).equals(bank_atc_status)) {
            //未开通存管账户时候，隐藏 交易密码及分割线
            payPwdLayout.setVisibility(View.GONE);
            iv_pay_pwd_line.setVisibility(View.GONE);
            ll_bank_card.setVisibility(View.GONE);
        } else if ((BankDepositLogic.AUTH_ED).equals(bank_atc_status)) {
            payPwdLayout.setVisibility(View.VISIBLE);
            iv_pay_pwd_line.setVisibility(View.VISIBLE);
            ll_bank_card.setVisibility(View.VISIBLE);
        }


        // The default is false, so with no stored value the toggle starts off.
        if(SharedPrefUtils.getBoolSharePre(this, "no_scream", false)){
            screamToggle.setToggleOn(true);
        }else{
            screamToggle.setToggleOn(false);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView = getViewById(R.id.tv_mid);
        payPwdLayout = getViewById(R.id.ll_pay_pwd);
        loginPwdLayout = getViewById(R.id.ll_login_pwd);
        gesturePwdLayout = getViewById(R.id.ll_guesture_pwd);
        screamToggle = getViewById(R.id.tb_scream);
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.safety_setting_activity;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches on the inherited clickId, which is read after super.onClick(v), rather than
        // on v.getId().
        switch (clickId) {
            case R.id.iv_left:
                back();
                break;
            case R.id.ll_pay_pwd:
                // 修改交易密码
                BankDepositLogic.showChangeDialog(this, "您确定要修改交易密码吗?", new DialogUtils.ConfirmClickListener() {
                    // Only the positive button starts the request. The negative handler is empty,
                    // so cancelling sends nothing.
                    @Override
                    public void doPositiveClick(Object valueBack) {
                        changePayPwd();
                    }

                    @Override
                    public void doNegativeClick(Object valueBack) {

                    }
                });
                break;
            case R.id.ll_login_pwd:
                // 修改登录密码
                skip(ResetLoginPwdActivity.class, false);
                break;
            // 手势密码
            case R.id.ll_guesture_pwd:
                skip(GestureActivity.class, false);
                break;
            case R.id.ll_change_bank_card:
                // 修改银行卡
                BankDepositLogic.showChangeDialog(this, Html.fromHtml("修改申请成功后<br>请联系人工客服<b>提供相应证明</b>"), new DialogUtils.ConfirmClickListener() {
                    @Override
                    public void doPositiveClick(Object valueBack) {
                        changeBankCard();
                    }

                    @Override
                    public void doNegativeClick(Object valueBack) {
                    }
                });
                break;
            case R.id.ll_change_bank_card_mobile:
                // 修改预留银行手机号
                BankDepositLogic.showChangeDialog(this, "您确定要修改银行预留手机号吗?", new DialogUtils.ConfirmClickListener() {
                    @Override
                    public void doPositiveClick(Object valueBack) {
                        changeBankMobile();
                    }

                    @Override
                    public void doNegativeClick(Object valueBack) {
                    }
                });
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page name as onPageEnd in onPause, so the analytics agent can pair the
        // start and end of each visit.
        MobclickAgent.onPageStart("安全设置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("安全设置");
        MobclickAgent.onPause(this);
    }


    /**
     * 修改交易密码
     */
    private void changePayPwd() {
        // Builds the shared request fields through BaseParameterHelper and then adds the user id
        // and platform. The helper's return value replaces inputVo, so it must be a
        // SaveRechargeInputVo. changeBankCard and changeBankMobile repeat this body and change
        // only the URL and page title, so edits to the response handling usually belong in all
        // three.
        SaveRechargeInputVo inputVo = new SaveRechargeInputVo();
        inputVo = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CUNGUAN_CHECK_PAY_PWD_URL, JsonUtils.objectToJson(inputVo), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String result, String tag) {
                // Responses are checked in order. A null body, an unparsable body or a missing
                // result code is dropped without any message. A code other than "true" is passed
                // on only when a reason is present, and only "true" continues.
                if (result == null) {
                    return;
                }
                MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
                if (resultVo == null || resultVo.getResultcode() == null) {
                    return;
                }
                // For example, resultcode "false" with reason "" returns silently, while "false"
                // with a non-empty reason goes to setServerFalseDatas.
                if (!resultVo.getResultcode().equals("true")) {
                    if (resultVo.getReason() == null || resultVo.getReason().equals("")) {
                        return;
                    }
                    setServerFalseDatas(resultVo);
                    return;
                }
                // On success the whole response string, not a parsed field, goes to toWxWeb along
                // with the page title.
                BankDepositLogic.toWxWeb(context, "修改交易密码", result);
            }

            @Override
            public void onFailure(Exception e, String erroMsg, String tag) {
                // A null or empty message falls back to the net_time_out string, so every failure
                // raises a toast.
                if (erroMsg == null || erroMsg.equals("")) {
                    ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
                    return;
                }
                ToastUtils.setCustomToastLongInCenter(context, erroMsg);
            }
        }, context);
    }

    /**
     * 修改银行卡
     */
    private void changeBankCard() {
        // Same flow as changePayPwd, posting to CUNGUAN_BIND_CARD_URL. A true result opens the
        // bank card change page.
        SaveRechargeInputVo inputVo = new SaveRechargeInputVo();
        inputVo = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CUNGUAN_BIND_CARD_URL, JsonUtils.objectToJson(inputVo), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String result, String tag) {
                if (result == null) {
                    return;
                }
                MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
                if (resultVo == null || resultVo.getResultcode() == null) {
                    return;
                }
                if (!resultVo.getResultcode().equals("true")) {
                    if (resultVo.getReason() == null || resultVo.getReason().equals("")) {
                        return;
                    }
                    setServerFalseDatas(resultVo);
                    return;
                }
                BankDepositLogic.toWxWeb(context, "修改银行卡号", result);
            }

            @Override
            public void onFailure(Exception e, String erroMsg, String tag) {
                if (erroMsg == null || erroMsg.equals("")) {
                    ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
                    return;
                }
                ToastUtils.setCustomToastLongInCenter(context, erroMsg);
            }
        }, context);
    }

    /**
     * 修改银行预留手机号
     */
    private void changeBankMobile() {
        // Same flow again, posting to CUNGUAN_MODIFY_MOBILE_URL. A true result opens the page for
        // changing the reserved mobile number.
        SaveRechargeInputVo inputVo = new SaveRechargeInputVo();
        inputVo = (SaveRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        inputVo.setUserId(UserDao.getInstance(context).getUserId());
        inputVo.setMobile_phone_type(AppConstants.PLATFORM_ANDROID);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CUNGUAN_MODIFY_MOBILE_URL, JsonUtils.objectToJson(inputVo), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String result, String tag) {
                if (result == null) {
                    return;
                }
                MessageResultVo resultVo = JsonUtils.jsonToObject(result, MessageResultVo.class);
                if (resultVo == null || resultVo.getResultcode() == null) {
                    return;
                }
                if (!resultVo.getResultcode().equals("true")) {
                    if (resultVo.getReason() == null || resultVo.getReason().equals("")) {
                        return;
                    }
                    setServerFalseDatas(resultVo);
                    return;
                }
                BankDepositLogic.toWxWeb(context, "修改预留手机号", result);
            }

            @Override
            public void onFailure(Exception e, String erroMsg, String tag) {
                if (erroMsg == null || erroMsg.equals("")) {
                    ToastUtils.setCustomToastLongInCenter(context, getBaseContext().getString(R.string.net_time_out));
                    return;
                }
                ToastUtils.setCustomToastLongInCenter(context, erroMsg);
            }
        }, context);

    }

    /**
     * 通知初始页关闭
     */
    @Subscribe(tags = {@Tag("Finish_Change_Pay_Pwd_Success")})
    public void fromChangePayPwd(Boolean sucessFrom) {
        // Only a true payload closes this screen. A false payload leaves it open.
        if (sucessFrom) {
            finish();
        }
    }

    /**
     * 通知初始页关闭
     */
    @Subscribe(tags = {@Tag("Finish_Change_Bank_Card_Success")})
    public void fromChangeBank(Boolean sucessFrom) {
        // Closes the screen on a true payload from the bank card change flow.
        if (sucessFrom) {
            finish();
        }
    }

    /**
     * 通知初始页关闭
     */
    @Subscribe(tags = {@Tag("Finish_Change_Mobile_Success")})
    public void fromChangeMobile(Boolean sucessFrom) {
        // Closes the screen on a true payload from the reserved mobile change flow.
        if (sucessFrom) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in setData, so the bus drops its reference to this finished
        // activity.
        RxBus.get().unregister(this);
    }
}
