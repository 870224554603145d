/*
 * Shows the account settings screen from data passed in the launching intent. getIntentInfo takes
 * an AccountCenterResponseVo extra if one is present, otherwise a UserLoginResponseVo. From it, it
 * derives the phone, display name, authentication status, VIP flag and pay-password flag, and
 * setData then fills the views according to the authentication status. Clicks lead to
 * authentication, the safety settings screen or sign-out. Four RxBus subscriptions close the
 * screen when their event arrives with true, and the RxBus registration made in setData is paired
 * with the unregister in onDestroy.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.utils.TextUtils2;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：设置界面
 *
 */
public class SettingActivity extends BaseActivity {

    /**
     * Filled by the ButterKnife binder, which also wires its click to clickTo.
     */
    @Bind(R.id.img_next)
    ImageView img_next;

    private String mobilePhone;
    private String displayName;
    private String authStatus;
    private String vipFlag;

    @Bind(R.id.tv_bank_number)
    TextView tv_bank_number;

    @Bind(R.id.tv_identity_card)
    TextView tv_identity_card;


    /**
     * Stays "false" when neither intent extra is present; it is handed to skip under the "payPwd"
     * key when the safety settings row is tapped.
     */
    String isPayPwdSet = "false";// 用户是否设置过交易密码
    String companyPayType;// 企业支付方式

    @Override
    protected int getContentViewByID() {
        return R.layout.setting_activity;
    }

    TextView tvUserId;
    TextView tvUserMobile;
    TextView tvUserAuthentication;
    ImageView ivUserAuthentication;
    // 账户中心接口返回类
    AccountCenterResponseVo accountInfo ;

    private ImageView ivCaikrzhan;

    private TextView tvTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setData() {
        // Registering here means the RxBus subscribers below are live only after setData has run;
        // onDestroy unregisters.
        RxBus.get().register(this);
        tvTitle.setText("设置");
        tvUserId.setText(displayName);
        tvUserMobile.setText(mobilePhone);

        // Only "0" and "1" pick a VIP icon; any other value keeps the layout's image. These equals
        // calls need vipFlag and authStatus to be set, which getIntentInfo does only when one of
        // the two extras was present.
        if (vipFlag.equals("0")) {
            ivCaikrzhan.setImageResource(R.drawable.icon_vipsm01);
        }
        if (vipFlag.equals("1")) {
            ivCaikrzhan.setImageResource(R.drawable.icon_vipsm02);
        }

        if (authStatus.equals(BankDepositLogic.AUTH_UN)) {
            // The authentication row is clickable only for AUTH_UN; the branch below makes it
            // unclickable for AUTH_ED and AUTH_PR.
            getViewById(R.id.ll_user_auttentication).setClickable(true);

            ivUserAuthentication.setVisibility(View.VISIBLE);
            tvUserAuthentication.setText(getString(R.string.acc_safe_recharge_unauthentication));

            tvUserId.setText(getString(R.string.un_authentication));
            tvUserId.setTextColor(context.getResources().getColor(R.color.bank_authentication_dialog));

            tv_identity_card.setText(getString(R.string.un_bind));
            tv_bank_number.setText(getString(R.string.un_bind));
            img_next.setVisibility(View.GONE);
        } else if (authStatus.equals(BankDepositLogic.AUTH_ED) || authStatus.equals(BankDepositLogic.AUTH_PR)) {
            getViewById(R.id.ll_user_auttentication).setClickable(false);

            ivUserAuthentication.setVisibility(View.GONE);
            tvUserAuthentication.setText(getString(R.string.acc_safe_recharge_unauthentication2));

            if (authStatus.equals(BankDepositLogic.AUTH_PR)) {
                // For AUTH_PR the name gets a " (...)" suffix built as an HTML font tag whose
                // color attribute is the resource's int value, rendered through Html.fromHtml.
                tvUserId.setText(Html.fromHtml(displayName + "<font color=" + context.getResources().getColor(R.color.bank_authentication_dialog) + "> (" + getString(R.string.un_authentication2) + ")</font>"));
            } else {
                tvUserId.setText(displayName);
            }


            // The masked ID and bank-card numbers come only from the account-center extra; with
            // the login extra, these two views keep their layout text.
            if (accountInfo != null) {
            String identity_card = accountInfo.getCardId();

            // Worked example: an 18-character ID gives toReplaseChar the arguments 3 and 14, and a
            // 16-digit bank card below gives 4 and 13.
            tv_identity_card.setText(TextUtils2.toReplaseChar(identity_card, "*", 3, identity_card.length() - 4));

            String bank_number = accountInfo.getBankCard();
            String bankName = accountInfo.getBankName();
            // A non-empty bank name goes on its own line in parentheses after the masked number,
            // so a name N gives "\r\n(N)"; an empty or null name adds nothing.
            if(!TextUtils.isEmpty(bankName)){
                bankName = "\r\n(" + bankName + ")";
            }else{
                bankName = "";
            }
            tv_bank_number.setText(TextUtils2.toReplaseChar(bank_number, "*", 4, bank_number.length() - 3) + bankName);
            }

            img_next.setVisibility(View.GONE);


        }
    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        accountInfo = (AccountCenterResponseVo) getIntent().getSerializableExtra("accountCenterResponseVo");
        if (accountInfo != null) {
            companyPayType = accountInfo.getTypeCompanyPay();
            mobilePhone = accountInfo.getMobilePhone();
            // Only this branch masks the phone, passing '*' with 3 and 7; the login-response
            // branch below shows the number as received.
            mobilePhone = TextUtils2.toReplaseChar(mobilePhone, "*", 3, 7);
            // Starts as the user id and is replaced by the real name for AUTH_ED and AUTH_PR; the
            // AUTH_UN branch reassigns the same user id.
            displayName = accountInfo.getUserId();
            authStatus = accountInfo.getAtCstatus();
            if (authStatus.equals(BankDepositLogic.AUTH_UN)) {
                displayName = accountInfo.getUserId();
            } else if (authStatus.equals(BankDepositLogic.AUTH_ED)) {
                displayName = accountInfo.getRealName();
            } else if (authStatus.equals(BankDepositLogic.AUTH_PR)) {
                displayName = accountInfo.getRealName();
            }
            vipFlag = accountInfo.getIs_vip();
            isPayPwdSet = accountInfo.getIsPayPwd();
        } else {
            UserLoginResponseVo userLoginVo = (UserLoginResponseVo) getIntent().getSerializableExtra("userLoginResponseVo");
            if (userLoginVo != null) {
                companyPayType = userLoginVo.getRechargeAtcInfo().getTypeCompanyPay();
                mobilePhone = userLoginVo.getMobile_phone();
                //用户ID
                displayName = userLoginVo.getUserId();
                authStatus = userLoginVo.getRechargeAtcInfo().getAtcStatus();
                vipFlag = userLoginVo.getIs_vip();
                isPayPwdSet = userLoginVo.getRechargeAtcInfo().getIsPayPwd();

                // Unlike the account-center branch, AUTH_PR here shows the clipped user id, and
                // only AUTH_ED shows the real name.
                if (authStatus.equals(BankDepositLogic.AUTH_PR) || authStatus.equals(BankDepositLogic.AUTH_UN)) {
                    displayName = userLoginVo.getClipUserId();
                } else if (authStatus.equals(BankDepositLogic.AUTH_ED)) {
                    displayName = userLoginVo.getRechargeAtcInfo().getRealname();
                }
            }
        }

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tvTitle = getViewById(R.id.tv_mid);
        tvUserId = getViewById(R.id.tv_userid);
        tvUserMobile = getViewById(R.id.tv_user_mobile);
        tvUserAuthentication = getViewById(R.id.tv_user_auttentication);
        ivUserAuthentication = getViewById(R.id.iv_user_auttentication);
        // img_caikrzhan is also looked up by the binder; this reference is the one setData uses
        // for the VIP icon.
        ivCaikrzhan = (ImageView) findViewById(R.id.img_caikrzhan);
    }

    @Override
    protected void setListener() {
        getViewById(R.id.ll_safety_setting).setOnClickListener(this);
        getViewById(R.id.tv_signout).setOnClickListener(this);
        getViewById(R.id.iv_left).setOnClickListener(this);
        getViewById(R.id.ll_user_auttentication).setOnClickListener(this);
        getViewById(R.id.rl_shfz).setOnClickListener(this);
        getViewById(R.id.rl_bank_card).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The switch reads the inherited clickId after super.onClick; the authentication row and
        // the ID and bank-card rows all share clickTo.
        switch (clickId) {
            case R.id.iv_left:
                this.back();
                break;
            case R.id.ll_user_auttentication:
            case R.id.rl_shfz:
            case R.id.rl_bank_card:
                clickTo();
                break;
            case R.id.ll_safety_setting:
                // Passes the pay-password flag string under the key "payPwd", together with the
                // safety settings screen class.
                skip("payPwd", isPayPwdSet, SafetySettingActivity.class, false);

                break;
            case R.id.tv_signout: 
                // Logs out first, then returns result 100 with the original intent; the analytics
                // user id is read after loginOut has run.
                UserDao.getInstance(context).loginOut(context);
                setResult(100, getIntent());
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                MobclickAgent.onEvent(context, "loginOut", map);
                this.finish();
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("应用设置");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("应用设置");
        MobclickAgent.onPause(this);
    }



    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * 跳转页面
     */
    @OnClick({R.id.tv_userid, R.id.img_caikrzhan, R.id.img_next})
    public void clickTo() {
        // Only AUTH_UN and AUTH_PR start authentication; for AUTH_ED, or any other status, the tap
        // does nothing.
        if (authStatus.equals(BankDepositLogic.AUTH_UN) || BankDepositLogic.AUTH_PR.equals(authStatus)) {
            BankDepositLogic.startAuthenticationUser(context, authStatus);
        }
    }

    /**
     * 实名验证成功后的回调
     */
    @Subscribe(tags = @Tag("fromAuthentication"))
    public void fromAuthentication(Boolean hasAuthentication) {
        // Each of these subscribers finishes the screen only for true; false leaves it open.
        if (hasAuthentication) {
            finish();
        }
    }

    /**
     * 修改交易密码成功后的回调
     */
    @Subscribe(tags = @Tag("Finish_Change_Pay_Pwd_Success"))
    public void fromChangePayPwd(Boolean hasChangePayPwd) {
        if (hasChangePayPwd) {
            finish();
        }
    }
    /**
     * 修改银行卡成功后的回调
     */
    @Subscribe(tags = @Tag("Finish_Change_Bank_Card_Success"))
    public void fromChangeBank(Boolean hasChangeBankCard) {
        if (hasChangeBankCard) {
            finish();
        }
    }

    /**
     * 修改手机号成功后的回调
     */
    @Subscribe(tags = @Tag("Finish_Change_Mobile_Success"))
    public void fromChangeMobile(Boolean hasChangeMobile) {
        if (hasChangeMobile) {
            finish();
        }
    }



}
