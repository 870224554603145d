/*
 * Runs the withdrawal screen: it shows the user's masked bank card, masked name and available
 * balance, checks the amount typed in, and posts a save-withdrawal request. The account data comes
 * in through the intent as accountVo, and its isNeedCity flag decides whether the province, city
 * and branch inputs take part. Province and city lists load through request callbacks, and the
 * selection screens hand their choices back through onActivityResult. A password or SMS dialog
 * path and a direct submit path build the same request. One shared callback reports success to a
 * static MoneyListener and to analytics, and an RxBus event closes the screen.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.AccountCenterResponseVo;
import com.lanneto.ck.module.bean.CityCode;
import com.lanneto.ck.module.bean.CityCodeInputMsgVo;
import com.lanneto.ck.module.bean.CityCodeResponseVo;
import com.lanneto.ck.module.bean.MessageResultHtmlVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.SaveWithdrawalInputVo;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.WithdrawalInputVo;
import com.lanneto.ck.module.custody_xw.BankDepositLogic;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.gridpassword.GridPasswordView;
import com.lanneto.ck.widget.PwdPayDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 提现
 */
public class WithDrawActivity extends BaseActivity {

    /**
     * Static, so it is shared by every instance and stays set after the activity is destroyed;
     * withdrawListener calls it only when a withdrawal response has resultcode "true".
     */
    private static MoneyListener operaMoneyListener;
    EditText withdrawMoneyEdit;
    EditText bankNameEdit;
    LinearLayout provinceCityLayout;
    TextView confirmView;
    /**
     * Read from the "accountVo" intent extra in getIntentInfo; its isNeedCity value is compared
     * with "true" in initView, setData, submitWithdraw and submitPayment to decide whether
     * province, city and branch data are shown and sent.
     */
    AccountCenterResponseVo accountVo;
    Dialog loadingDialog;
    TextView titleView;
    TextView subtitleView;
    String userMobile;
    EditText extraEdit;
    GridPasswordView passwordView;
    /**
     * Pay type and password are set only by submitPayment from the pay dialog; submitWithdraw also
     * reads them, so on that path they hold whatever the last dialog attempt left, or null.
     */
    String payType;
    PwdPayDialog payDialog;
    /**
     * Held as whole responses, not only as lists, because they are passed as parcel extras
     * ("province_data", "city_data") to the selection activities.
     */
    CityCodeResponseVo provinceResponse;
    CityCodeResponseVo cityResponse;
    protected ProgressWebView webView;
    private TextView balanceView;
    private TextView realNameView;
    private TextView provinceView;
    private TextView cityView;
    private TextView bankNoView;
    private TextView allWithdrawView;
    private TextView balanceHintView;
    private String balance;
    private String userId;
    private String provinceId;
    private String provinceName;
    private String cityId;
    private String cityName;
    private String amount;
    private String payPassword;
    private String bankBranchName;
    /**
     * These two values double as expected result codes: onActivityResult branches on resultCode,
     * not requestCode, so the selection activities must finish with these same numbers.
     */
    public static final int PROVINCE_REQUEST_CODE = 202;// 省份
    public static final int CITY_REQUEST_CODE = 201;
    public static final int REQUEST_CODE_WITHDRAW = 604;
    private List<CityCode> provinceCodes = null;
    private List<CityCode> cityCodes = null;
    /**
     * Parses the province list response into provinceResponse; when the response or its resultcode
     * is missing, nothing is stored, so a later tap on the province view does nothing.
     */
    protected final RequestHelper.ResultCallback provinceCodeListener = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String json, String token) {
            if (json == null) {
                return;
            }
            provinceResponse = JsonUtils.jsonToObject(json,
                    CityCodeResponseVo.class);
            if (provinceResponse == null) {
                return;
            }
            if (provinceResponse.getResultcode() == null) {
                return;
            }
            // Reset to an empty list first, so a non-"true" result leaves provinceCodes empty
            // rather than holding an older list.
            provinceCodes = new ArrayList<CityCode>();
            if (provinceResponse.getResultcode().equals("true")) {
                provinceCodes = provinceResponse.getCityCodes();
            } else {
                if (provinceResponse.getReason() == null
                        || provinceResponse.getReason().equals("")) {
                    return;
                }
            }
        }

        // An empty or missing message falls back to the generic network-timeout string, so the
        // user always sees a toast on failure.
        @Override
        public void onFailure(Exception e, String msg, String token) {
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getBaseContext().getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };
    /**
     * Fetched after a province is picked (see onActivityResult); the parsed cityResponse is what
     * the city selection screen receives.
     */
    protected final RequestHelper.ResultCallback cityCodeListener = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String json, String token) {
            if (json == null) {
                return;
            }
            cityResponse = JsonUtils.jsonToObject(json,
                    CityCodeResponseVo.class);
            if (cityResponse == null) {
                return;
            }
            if (cityResponse.getResultcode() == null) {
                return;
            }
            provinceCodes = new ArrayList<CityCode>();
            if (cityResponse.getResultcode().equals("true")) {
                cityCodes = cityResponse.getCityCodes();
            } else {
                if (cityResponse.getReason() == null
                        || cityResponse.getReason().equals("")) {
                    return;
                }
            }
        }

        @Override
        public void onFailure(Exception e, String msg, String token) {
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getBaseContext().getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };
    /**
     * Handles the SMS code request from the pay dialog; payDialog must already exist, since
     * success starts its countdown and failure writes the reason into the dialog with a leading
     * "*".
     */
    private final RequestHelper.ResultCallback smsListener = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String json, String token) {
            MessageResultVo infoResponse = JsonUtils.jsonToObject(json,
                    MessageResultVo.class);
            if (infoResponse != null) {
                String reason = infoResponse.getReason();
                if (infoResponse.getResultcode().equals("true")) {
                    payDialog.setSmsCountDownRun();
                    ToastUtils.setCustomToastLongInCenter(context, reason);
                } else {
                    payDialog.setPwdStatusInfo("*" + reason);
                }
            }
        }

        @Override
        public void onFailure(Exception e, String msg, String token) {
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };
    /**
     * Shared by submitWithdraw and submitPayment. The raw JSON is first handed to
     * BankDepositLogic.toWxWeb with the withdraw title, whatever the result code, and only then
     * parsed.
     */
    private final RequestHelper.ResultCallback withdrawListener = new RequestHelper.ResultCallback() {

        @Override
        public void onSuccess(String json, String token) {
            BankDepositLogic.toWxWeb(context, getString(R.string.withdraw_cash), json);
            MessageResultHtmlVo messageResultVo = JsonUtils.jsonToObject(json, MessageResultHtmlVo.class);
            // Only a "true" resultcode notifies the money listener, with the submitted amount and
            // false, and logs a "withdraw" analytics event carrying the user id and amount.
            if (messageResultVo != null && "true".equals(messageResultVo.getResultcode())) {
                if (operaMoneyListener != null) {
                    operaMoneyListener.operaMoney(amount, false);
                }
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                map.put("money", amount);
                MobclickAgent.onEvent(context, "withdraw",
                        map);
            }
        }

        @Override
        public void onFailure(Exception e, String msg, String token) {
            if (msg == null || msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            } else {
                ToastUtils.setCustomToastLongInCenter(context, msg);
            }
        }
    };
    /**
     * Drives the page state from web view loading: the start of loading already counts as success
     * so the content view shows at once, and a load error switches to the retry view.
     */
    private final ProgressWebView.DisplayCompleteListener webViewListener = new ProgressWebView.DisplayCompleteListener() {
        @Override
        public void Success(String contentDescription) {
            setHasDataView(true);
        }

        @Override
        public void loadStart() {
            Success("");
        }

        @Override
        public void Error(int errorCode, String description, String failingUrl) {
            setDataTryView();
        }

        @Override
        public void HtmlContent(String htmlContent) {

        }

    };

    public static void setOperaMoneyListener(MoneyListener operaMoneyListener) {
        WithDrawActivity.operaMoneyListener = operaMoneyListener;
    }

    /**
     * Starts for result with request code 200, passing the account object as a serializable extra
     * that getIntentInfo reads back.
     */
    public static void startWithDrawActivity(Activity context,
                                             AccountCenterResponseVo accountVo) {
        Intent intent = new Intent(context, WithDrawActivity.class);
        intent.putExtra("accountVo", accountVo);
        context.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Both pages use the same URL scheme, the constant base followed directly by the user id;
     * pbWebView shows the hint page and webView the notice page.
     */
    @Override
    protected void firstRequestWeb() {
        String userId = UserDao.getInstance(context).getUserId();
        pbWebView.loadUrl(AppConstants.WITHDRAWAL_HINT_URL + userId);
        webView.loadUrl(AppConstants.WITHDRAWAL_NOTICE_URL + userId);
    }

    @Override
    protected void setListener() {
        confirmView.setOnClickListener(this);
        provinceView.setOnClickListener(this);
        cityView.setOnClickListener(this);
        allWithdrawView.setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // Registering here pairs with the unregister in onDestroy, so withDrawSuccess can receive
        // the finish event while the screen exists.
        RxBus.get().register(this);
        tv_mid.setText(getString(R.string.withdraw_cash));
        if (accountVo != null) {
            // Bank branch field and province/city row appear only when the flag is exactly "true";
            // any other value, including null, hides them.
            if ("true".equals(accountVo.getIsNeedCity())) {
                bankNameEdit.setVisibility(View.VISIBLE);
                provinceCityLayout.setVisibility(View.VISIBLE);
            } else {
                bankNameEdit.setVisibility(View.GONE);
                provinceCityLayout.setVisibility(View.GONE);
            }
            // Kept as the formatted string; submitWithdraw strips commas from it before parsing,
            // so it must stay a number apart from thousands separators.
            balance = accountVo.getFa_available_balance();
            balanceView.setText(balance);
            String bankNo = accountVo.getBankCard();
            String realName = accountVo.getRealName();
            // "".endsWith(x) is true only for an empty x, so this requires a non-empty number
            // longer than 4 digits. For "6222020200112233" (16 digits) the loop adds 12 stars with
            // a space before the 5th and 9th, giving "**** **** **** 2233".
            if (bankNo != null && !"".endsWith(bankNo) && bankNo.length() > 4) {
                String str = "";
                for (int i = 0; i < bankNo.length() - 4; i++) {
                    if (i > 3 && i % 4 == 0) {
                        str += " ";
                    }
                    str += "*";
                }
                bankNoView.setText(str + " "
                        + bankNo.substring(bankNo.length() - 4, bankNo.length()));
            }
            if (realName != null && !"".endsWith(realName)) {
                // Keeps only the first character and appends two stars, whatever the name's
                // length: "Alice" becomes "A**".
                realNameView.setText(realName.substring(0, 1) + "**");
            }
            // Applies a second input limiter, with the argument 7, on top of the
            // TextUtils2.setPricePoint call made in initView on the same field.
            PriceInputUtils.setPricePoint(withdrawMoneyEdit, 7);
        }
        userId = UserDao.getInstance(context).getUserId();
    }

    @Override
    protected void initView(Bundle arg0) {
        webView = (ProgressWebView) findViewById(R.id.pb_web_view2);
        if (webView != null) {
            webView.setBackgroundColor(getResources().getColor(
                    R.color.transparent));
            webView.getSettings().setJavaScriptEnabled(true);
            // 设置webView加载完毕的接听事件
            webView.setDisplayCompleteListener(webViewListener);
        }
        confirmView = getViewById(R.id.tv_ok);
        provinceCityLayout = getViewById(R.id.ll_province_city);
        provinceView = getViewById(R.id.tv_province);
        cityView = getViewById(R.id.tv_city);
        bankNameEdit = getViewById(R.id.et_withdraw_bank_name);
        balanceHintView = getViewById(R.id.tv_avalue_moeny);
        allWithdrawView = getViewById(R.id.tv_all_withdraw);
        realNameView = getViewById(R.id.tv_real_name);
        balanceView = getViewById(R.id.tv_avalue_moeny);
        bankNoView = getViewById(R.id.tv_my_bank_no);
        withdrawMoneyEdit = getViewById(R.id.et_withdraw_money);
        TextUtils2.setPricePoint(withdrawMoneyEdit);
        // accountVo must already be set here, since it is dereferenced without a null check; the
        // province list is requested only when the flag is "true".
        if ("true".equals(accountVo.getIsNeedCity())) {
            WithdrawalInputVo inputVo = new WithdrawalInputVo();
            inputVo.setUserId(UserDao.getInstance(context).getUserId());
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.WITHDRAWAL_URL, JsonUtils.objectToJson(inputVo),
                    provinceCodeListener, WithDrawActivity.this);
        }
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // clickId is read rather than v.getId(), so it relies on super.onClick having recorded the
        // clicked view's id.
        switch (clickId) {
            case R.id.tv_ok:
                submitWithdraw();
                break;
            case R.id.iv_left:
                back();
                break;
            case R.id.tv_all_withdraw:
                // balanceHintView and balanceView point to the same view (tv_avalue_moeny), so
                // this copies the shown balance with commas removed: "1,234.50" becomes "1234.50",
                // and the cursor moves to its end.
                String all = balanceHintView.getText().toString()
                        .replaceAll(",", "");
                withdrawMoneyEdit.setText(all);
                withdrawMoneyEdit.setSelection(all.length());
                break;
            case R.id.tv_province:
                // Without a province response nothing opens. An empty list with a non-"true"
                // resultcode shows the server's reason; an empty list with "true" does nothing.
                if (provinceResponse == null) {
                    return;
                }
                if (provinceResponse.getCityCodes() != null
                        && provinceResponse.getCityCodes().size() > 0) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectProvinceActivity.class);
                    intent.putExtra("provinceId", provinceId);
                    intent.putExtra("province_data", provinceResponse);
                    startActivityForResult(intent, PROVINCE_REQUEST_CODE);
                } else {
                    if (!provinceResponse.getResultcode().equals("true")) {
                        ToastUtils.setCustomBlackToastLongInCenter(context, provinceResponse.getReason());
                    }
                }
                break;
            case R.id.tv_city:
                // A city can be chosen only after a province name is set, and "0" counts as unset,
                // matching the reset values written in onActivityResult.
                if (provinceName == null || "".equals(provinceName)
                        || "0".equals(provinceName)) {
                    ToastUtils.setCustomToastLongInCenter(context,
                            getString(R.string.select_province));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, SelectCityActivity.class);
                intent.putExtra("cityId", cityId);
                intent.putExtra("city_data", cityResponse);
                startActivityForResult(intent, CITY_REQUEST_CODE);
                break;
        }
    }

    /**
     * Checks run in order: empty amount, money format, zero, balance cap, then province, city and
     * branch when required. Each failure focuses the field or shows a toast and returns before any
     * request is sent.
     */
    private void submitWithdraw() {
        amount = withdrawMoneyEdit.getText().toString().trim();
        userMobile = UserDao.getInstance(context).getUserMobile();
        // A bare "." or ".0" becomes "0.00", so it is later rejected by the zero check rather than
        // the format check.
        if (".".equals(amount) || ".0".equals(amount)) {
            amount = "0.00";
        }
        if ("".equals(amount) || amount == null) {
            withdrawMoneyEdit.requestFocus();
            withdrawMoneyEdit.setSelection(amount.length());
            ToastUtils.setCustomToastLongInCenter(context,
                    getString(R.string.acc_withdraw_total_toast));
            return;
        }
        // The normalised value is written back into the field before validation, so the user sees
        // the exact value that will be checked and sent.
        amount = TextUtils2.getPrettyNumber(amount);
        withdrawMoneyEdit.setText(amount);
        if (!TextUtils2.isMoney(amount)) {
            withdrawMoneyEdit.requestFocus();
            ToastUtils.setCustomToastLongInCenter(context,
                    getString(R.string.acc_money_format_erro));
            return;
        }
        if ("0".equals(amount) || "0.0".equals(amount)
                || "0.00".equals(amount)) {
            withdrawMoneyEdit.requestFocus();
            ToastUtils.setCustomToastLongInCenter(context,
                    getString(R.string.input_withdraw_money_zero_hint));
            return;
        }
        // Compared as doubles; with balance "1,000.00" and amount "1000.01", 1000.01 > 1000.0 so
        // the insufficient-funds toast shows.
        double total = Double.parseDouble(amount);
        double ave = Double.parseDouble(balance.replaceAll(",", ""));
        withdrawMoneyEdit.setSelection(amount.length());
        if (total > ave) {
            withdrawMoneyEdit.requestFocus();
            ToastUtils.setCustomToastLongInCenter(context,
                    getString(R.string.input_withdraw_no_enugh_money_hint));
            return;
        }
        if ("true".equals(accountVo.getIsNeedCity())) {
            bankBranchName = bankNameEdit.getText().toString().trim();
            if (provinceId == null || "0".equals(provinceId)
                    || "".equals(provinceId)) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.select_province));
                return;
            }
            if (cityId == null || "0".equals(cityId) || "".equals(cityId)) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.select_city));
                return;
            }
            if (bankBranchName == null || "".equals(bankBranchName)) {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.withdraw_bank_hint));
                return;
            }
        }
        SaveWithdrawalInputVo inputVo = new SaveWithdrawalInputVo();
        if ("true".equals(accountVo.getIsNeedCity())) {
            inputVo.setProvinceCode(provinceId);
            inputVo.setCityCode(cityId);
            inputVo.setOpenedBranchName(bankBranchName);
        }
        // baseParameter fills common request fields and returns the same object type, which the
        // cast relies on; the withdrawal-specific fields are set after it so that they are what
        // gets sent.
        SaveWithdrawalInputVo inputMsgVo = (SaveWithdrawalInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        inputMsgVo.setPay_type(payType);
        inputMsgVo.setUserId(userId);
        inputMsgVo.setAmount(amount);
        // Pay type "0" sends the MD5 hash of the password; any other type, such as "1" for the SMS
        // path, sends the value as entered.
        inputMsgVo.setPayPassword("0"
                .equals(payType) ? Md5Utils.md5(payPassword) : payPassword);

        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.SAVE_WITHDRAWAL_URL,
                JsonUtils.objectToJson(inputMsgVo),
                withdrawListener,
                WithDrawActivity.this);
    }

    /**
     * The dialog shows the amount fixed to two decimals: amount "12.5" becomes "12.50". amount
     * must already hold a parsable number, or parseDouble throws.
     */
    private void showPayDialog() {
        PwdPayDialogInfo info = new PwdPayDialogInfo();
        info.orderInfoTitle = "提现";
        info.orderMoney = String.format("%.2f", Double.parseDouble(amount));
        info.orderTel = UserDao.getInstance(context).getUserMobile();
        info.type = 0;
        payDialog = PwdPayDialog.getInstance(context, info);
        payDialog.show();
        payDialog.setPayPWDDialogClickListener(new PwdPayDialog.PayPwdListener() {


            @Override
            public void onStaticPayRequest(String payWay, String payPassword) {
                // Static password entry submits with pay type "0", so submitPayment hashes the
                // password.
                submitPayment(info.orderMoney, payPassword, "0");
            }

            @Override
            public void onRequestSmsCodes(String orderNo) {
                sendSmsCode();
            }

            @Override
            public void onDynamicPayRequest(String payWay, String smsCode) {
            }

            @Override
            public void onDynamicAutoSubmit(String orderNo, String smsCode) {
                // Auto-submitted SMS codes use pay type "1" and are sent unhashed in the password
                // field.
                submitPayment(info.orderMoney, smsCode, "1");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A province result always resets the city to "0" and its label, because the old city may
        // not belong to the new province; an empty name also resets the province.
        if (resultCode == PROVINCE_REQUEST_CODE) {
            provinceId = data.getStringExtra("provinceId");
            provinceName = data.getStringExtra("provinceName");
            if (provinceName == null || "".equals(provinceName)) {
                provinceId = "0";
                cityId = "0";
                provinceView.setText(getString(R.string.select_province));
                cityView.setText(getString(R.string.select_city));
            } else {
                provinceView.setText(provinceName);
                cityId = "0";
                cityView.setText(getString(R.string.select_city));
            }
            // City list loads only for a real province id; after a reset to "0" the stored
            // cityResponse is left as it was.
            if (provinceId != null && !"".equals(provinceId)
                    && !"0".equals(provinceId)) {
                CityCodeInputMsgVo inputVo = new CityCodeInputMsgVo();
                inputVo.setProvinceId(provinceId);
                RequestHelper.getInstance().startPostRequestWithDialog(
                        AppConstants.CITY_LIST_URL,
                        JsonUtils.objectToJson(inputVo),
                        cityCodeListener,
                        WithDrawActivity.this);
            }
            return;
        }
        // An empty city name resets cityId to "0", which submitWithdraw then rejects with the
        // select-city toast.
        if (resultCode == CITY_REQUEST_CODE) {
            cityId = data.getStringExtra("cityId");
            cityName = data.getStringExtra("cityName");
            if (cityName == null || "".equals(cityName)) {
                cityId = "0";
                cityView.setText(getString(R.string.select_city));
            } else {
                cityView.setText(cityName);
            }
            return;
        }
    }

    @Override
    protected void getIntentInfo() {
        // The extra must be present, since the next line dereferences it. Forcing isNeedCity to
        // "false" means every later check that compares the flag with "true" takes the no-city
        // path, so the branch and province/city inputs stay hidden and unsent.
        accountVo = (AccountCenterResponseVo) getIntent().getSerializableExtra("accountVo");
        accountVo.setIsNeedCity("false");
        super.getIntentInfo();
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.withdraw_activity;
    }

    /**
     * Stores the pay type and password in fields before the empty check, so even a rejected
     * attempt leaves them for a later submitWithdraw. An empty password is reported inside the
     * dialog instead of sending a request.
     */
    private void submitPayment(String total, String password, String payWay) {
        payType = payWay;
        payPassword = password;
        if ("".equals(payPassword)) {
            payDialog.setPwdStatusInfo("*" + getString(R.string.acc_withdraw_pay_pwd_toast));
            return;
        }
        SaveWithdrawalInputVo inputVo = new SaveWithdrawalInputVo();
        if ("true".equals(accountVo.getIsNeedCity())) {
            inputVo.setProvinceCode(provinceId);
            inputVo.setCityCode(cityId);
            inputVo.setOpenedBranchName(bankBranchName);
        }
        SaveWithdrawalInputVo inputMsgVo = (SaveWithdrawalInputVo) BaseParameterHelper.baseParameter(context, inputVo);
        inputMsgVo.setPay_type(payWay);
        inputMsgVo.setUserId(userId);
        inputMsgVo.setAmount(amount);
        inputMsgVo.setPayPassword("0"
                .equals(payWay) ? Md5Utils.md5(payPassword) : payPassword);

        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.SAVE_WITHDRAWAL_URL,
                JsonUtils.objectToJson(inputMsgVo),
                withdrawListener,
                WithDrawActivity.this);

    }

    /**
     * Uses the userId set in setData and the userMobile saved by submitWithdraw, so the SMS goes
     * to the mobile number read during the last submit attempt.
     */
    private void sendSmsCode() {
        SmsInputMsgVo inputVo = new SmsInputMsgVo();
        inputVo.setUserId(userId);
        inputVo.setMobilePhone(userMobile);
        inputVo.setSmsType("4");
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.SEND_SMS_CODE_URL,
                JsonUtils.objectToJson(inputVo),
                smsListener,
                context);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("提现");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("提现");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    /**
     * Closes the screen when another component posts true on the "Finish_WithDraw_Success" tag;
     * false leaves it open.
     */
    @Subscribe(tags = {@Tag("Finish_WithDraw_Success")})
    public void withDrawSuccess(Boolean isSuccess) {
        if (isSuccess) {
            finish();
        }
    }
}
