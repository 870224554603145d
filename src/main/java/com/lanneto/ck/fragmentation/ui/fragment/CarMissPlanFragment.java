/*
 * Shows the personal vehicle loss-of-contact mutual-aid plan page and lets a logged-in user join
 * it by paying. onCreateView binds the views, builds the agreement text and fires a plan query;
 * its callback fills the amount label and sets canPay, remark and mutualAmount, which submitPay
 * reads later. Paying opens a confirmation dialog and then a PwdPayDialog. That dialog's listener
 * either requests an SMS code or calls requestBuy, and onBuySuccess closes the dialog and leaves
 * the page. payPwdDialog is created in submitPay and then shared by the SMS and purchase
 * callbacks.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.fragmentation.base.BaseBackFragment;
import com.lanneto.ck.fragmentation.ui.view.UnderLineURLSpan;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.HelpPlanBuyVO;
import com.lanneto.ck.module.bean.HelpPlanQueryInputVo;
import com.lanneto.ck.module.bean.HelpPlanQueryOutVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.PwdPayDialog;

public class CarMissPlanFragment extends BaseBackFragment{
    private static final String ARG_NUMBER = "arg_number";
    private CheckBox agreementCheckBox;
    private TextView submitMoneyView;
    private TextView protocolText;
    private TextView titleView;
    /**
     * 支付密码输入框
     */
    private PwdPayDialog payPwdDialog;
    private HelpPlanBuyVO buyVo;
    /**
     * 是否可以支付
     */
    private boolean canPay;
    /**
     * 是否可以支出的提醒
     */
    private String remark;
    /**
     * 支付类型
     */
    private String payType;
    /**
     * 支付理赔费用
     */
    private double mutualAmount;

    public static CarMissPlanFragment newInstance(int number) {
        CarMissPlanFragment fragment = new CarMissPlanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_NUMBER, number);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView looks the views up before initContent writes into them, so the order of these
        // two calls matters.
        View v = inflater.inflate(R.layout.mutual_personal_car_miss_fragment, container, false);
        initView(v);
        initContent(v);
        return v;
    }

    protected void initContent(View v){
        UnderLineURLSpan mdvs = new UnderLineURLSpan(getActivity(),_mActivity, 1, AppConstants.HELP_PLAN_CAR_AGREEMENT_URL,this);

        SpannableString ss = new SpannableString("本人已阅读 相关协议 ,并且接受相关的法律效力.\n申请理赔请致电400-000-0000");
        // The span covers indices 6 to 10. Index 5 is the space after the first five characters,
        // so 6..9 are the four characters of the agreement name; index 10, the next space, is left
        // out by the end-exclusive range. Taps there go through UnderLineURLSpan with
        // HELP_PLAN_CAR_AGREEMENT_URL.
        ss.setSpan(mdvs, 6, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        protocolText.setLinkTextColor(getResources().getColor(R.color.under_line_color));
        protocolText.setText(ss);
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());

        titleView.setText("个人机动车失联互助计划");
        // The plan query starts as soon as the page is built; until its answer arrives canPay is
        // false and submitPay refuses payment.
        startLoading();
    }

    public void initView(View v) {
        protocolText=(TextView)v.findViewById(R.id.tv_read_protocal);
        titleView=(TextView)v.findViewById(R.id.tv_mid);
        submitMoneyView=(TextView)v.findViewById(R.id.tv_submit_money);
        agreementCheckBox=(CheckBox)v.findViewById(R.id.cb_agreement_status);

        v.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPay();
            }
        });
    }

    /**
     * 请求服务器
     */
    public void startLoading(){
        HelpPlanQueryInputVo vo=new HelpPlanQueryInputVo();
        vo.setHelpType("pay_car_help");
        RequestHelper.getInstance().startPostRequest(
                AppConstants.HELP_PLAN_INFO_URL, JsonUtils.objectToJson(vo), queryCallback, _mActivity);
    }

    /**
     * 查询结果回调
     */
    private RequestHelper.ResultCallback queryCallback = new RequestHelper.ResultCallback() {
        // Holds the last parsed query response; it is a field of the callback rather than a local,
        // but only onSuccess reads it.
        HelpPlanQueryOutVo outVo;
        @Override
        public void onSuccess(String result, String resultcode) {
            if (result == null) return;
            outVo = JsonUtils.jsonToObject(result, HelpPlanQueryOutVo.class);
            if (outVo == null) return;
            if (outVo.getResultcode() == null) return;
            // Result codes are compared as the string "true"; any other value, for example
            // "false", goes to the else branch that shows the reason text.
            if (outVo.getResultcode().equals("true")) {
                Resources res = _mActivity.getResources();
                String mutual_str = outVo.mutualAmount;
                // A missing mutualAmount becomes 0, while the label below is formatted with the
                // raw string. For "12.50", mutualAmount is 12.5 and the label shows the
                // help_plan_money text with "12.50" in it.
                mutualAmount = mutual_str == null ? 0 : new Double(mutual_str);
                String contentStr = String.format(res.getString(R.string.help_plan_money), mutual_str);
                submitMoneyView.setText(contentStr);
                // Only status "1" enables payment; any other status keeps canPay as it was and
                // stores the server remark for submitPay to show.
                if ("1".equals(outVo.status)) {
                    //可以支付
                    canPay = true;
                } else {
                    //不可以支付
                    remark = outVo.remark;
                }
            } else {
                if (outVo.getReason() == null || outVo.getReason().equals("")) return;
                // The pay dialog exists only after submitPay has run, so on the first load a
                // failure reason is dropped.
                if (payPwdDialog != null) {
                    payPwdDialog.setPwdStatusInfo(outVo.getReason());
                }
            }
        }

        @Override
        public void onFailure(Exception ex, String result, String message) {
            // The server text becomes the remark that submitPay toasts, or the network timeout
            // string when that text is empty; canPay is left unchanged.
            remark = (result != null && !result.equals("")) ? result : _mActivity.getString(R.string.net_time_out);
        }
    };

    /**
     * 提交数据并且进行支付
     */
    private void submitPay(){
        // The checks run in the order agreement, login, canPay, and each failure returns before
        // any dialog opens.
        if(!agreementCheckBox.isChecked()){
            ToastUtils.showShortToast(_mActivity,"请先同意协议");
            return;
        }

        // When not logged in, LoginActivity opens and the method stops; the user has to press the
        // button again after logging in.
        if(!UserDao.getInstance(_mActivity).isLoginIn()){
            ((BaseActivity)_mActivity).skip(LoginActivity.class, false);
            return;
        }

        //       判断是否可以支付
        if(!canPay){
            // With canPay false and no remark, for example while the query is still pending, the
            // tap does nothing visible.
            if(remark!=null&&!remark.equals("")){
                ToastUtils.showShortToast(getActivity(),remark);
            }
            return;
        }

        // Amounts under 0.01 are passed to the confirmation as 0: 0.005 gives 0, while 12.5 stays
        // 12.5.
        double numberFloat = mutualAmount < 0.01 ? 0 : new Double(mutualAmount);
        // The pay dialog is built only after the confirmation dialog reports success through its
        // listener.
        DialogUtils.showCZDialg(_mActivity,numberFloat, new DialogUtils.SuccessListener() {
            @Override
            public void onSuccess() {
                final PwdPayDialogInfo info = new PwdPayDialogInfo();
                info.orderInfoTitle = "购买保险";
                info.type = 0;
                info.orderTel =  UserDao.getInstance(_mActivity).getUserMobile();
                // orderMoney is the formatted label text, not the numeric mutualAmount, and both
                // purchase paths pass it on as price.
                info.orderMoney = submitMoneyView.getText().toString();
                payPwdDialog = PwdPayDialog.getInstance(_mActivity, info);
                payPwdDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {
                    @Override
                    public void onDynamicAutoSubmit(String tel, String code) {
                        // Dynamic mode "1": the SMS code goes to requestBuy as the password,
                        // unhashed.
                        requestBuy(info.orderMoney, code, "1");
                    }

                    @Override
                    public void onDynamicPayRequest(String tel, String code) {

                    }

                    @Override
                    public void onRequestSmsCodes(String tel) {
                        // Asking for a code sends the SMS request; on success smsCallback starts
                        // the dialog countdown.
                        sendSmsCode();
                    }

                    @Override
                    public void onStaticPayRequest(String tel, String code) {
                        // Static mode "0": the typed payment password, which requestBuy hashes
                        // with MD5.
                        requestBuy(info.orderMoney, code, "0");
                    }
                });
                if(payPwdDialog!=null){
                    payPwdDialog.show();
                }
            }
        });

    }

    /**
     * 获取短信验证码
     */
    private void sendSmsCode(){
        SmsInputMsgVo vo = new SmsInputMsgVo();
        vo.setUserId(UserDao.getInstance(_mActivity).getUserId());
        String userId = UserDao.getInstance(_mActivity).getUserId();
        String userMobile = UserDao.getInstance(_mActivity).getUserMobile();
        vo.setMobilePhone(UserDao.getInstance(_mActivity).getUserMobile());
        vo.setSmsType("15");
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SEND_SMS_CODE_URL,
                JsonUtils.objectToJson(vo), smsCallback,_mActivity);
    }

    /**
     * Handles the SMS code request. It writes to payPwdDialog, which is already set, because
     * sendSmsCode is only called from that dialog's listener.
     */
    private  final  RequestHelper.ResultCallback smsCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String message) {
            if(result == null) return;
            UserLoginResponseVo userLoginResponseVo = JsonUtils.jsonToObject(result, UserLoginResponseVo.class);
            if(userLoginResponseVo == null || userLoginResponseVo.getResultcode() == null) return;
            // On "true" the resend countdown starts; in both branches the server reason is shown
            // in the dialog.
            if(userLoginResponseVo.getResultcode().equals("true")){
                payPwdDialog.setSmsCountDownRun();
                String reason = userLoginResponseVo.getReason();
                payPwdDialog.setPwdStatusInfo(reason);
            }else{
                String reason = userLoginResponseVo.getReason();
                payPwdDialog.setPwdStatusInfo(reason);
            }
        }

        @Override
        public void onFailure(Exception ex, String result, String message) {
            // Missing or empty error text is replaced by the network timeout string.
            if(result == null || result.equals("")){
                payPwdDialog.setPwdStatusInfo(getString(R.string.net_time_out));
                return;
            }
            payPwdDialog.setPwdStatusInfo(result);
        }
    };

    /**
     * 服务器请求购买
     * @param price 价格
     * @param pwd	密码
     * @param mode  支付方式
     */
    private void requestBuy(String price,String pwd,final String mode){
        payType=mode;
        HelpPlanBuyVO vo=new HelpPlanBuyVO();
        vo.setUserId(UserDao.getInstance(_mActivity).getUserId());
        vo.setHelpType("pay_car_help");
        // The amount sent is the text of submitMoneyView, the same string passed in as price,
        // rather than the parsed mutualAmount.
        vo.setMutualAmount(submitMoneyView.getText().toString());
        vo.setPayType(mode);
        // Mode "0" sends the MD5 of the static password; mode "1" sends the SMS code as typed.
        vo.setPayPwd("0".equals(mode)?Md5Utils.md5(pwd):pwd);
        // baseParameter is applied before serialization, so whatever it sets on vo is included in
        // the JSON.
        BaseParameterHelper.baseParameter(_mActivity, vo);
        RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.HELP_PLAN_BUY_URL, JsonUtils.objectToJson(vo), new RequestHelper.ResultCallback() {
            @Override
            public void onSuccess(String result, String message) {
                if(result == null) return;
                MessageResultVo vo = JsonUtils.jsonToObject(result, MessageResultVo.class);
                if(vo == null) return;
                if(vo.getResultcode() == null) return;
                // Only resultcode "true" counts as a completed purchase. Other codes leave the
                // dialog open and show the server reason there, or change nothing when the reason
                // is empty.
                if(vo.getResultcode().equals("true")){
                    onBuySuccess(result);
                }else{
                    if(vo.getReason() == null || vo.getReason().equals("")) return;
                    payPwdDialog.setPwdStatusInfo(vo.getReason());
                }
            }

            @Override
            public void onFailure(Exception ex, String result, String message) {
                if(result == null || result.equals("")){
                    payPwdDialog.setPwdStatusInfo("网络连接超时，请稍后重试");
                    return;
                }
                payPwdDialog.setPwdStatusInfo(result);
            }
        },_mActivity);
    }

    /**
     * 服务器回应购买成功
     * @param response
     */
    protected void onBuySuccess(String response){
        // Closes the pay dialog, shows the success toast and pops this page with
        // onBackPressedSupport, returning to the previous fragment.
        if(payPwdDialog!=null){
            payPwdDialog.dismiss();
        }
        ToastUtils.setCustomBlackToastLongInCenter(getActivity(),"加入成功");
        onBackPressedSupport();
    }
}
