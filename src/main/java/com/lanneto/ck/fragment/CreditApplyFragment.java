/*
 * Collects a credit card repayment request (card number, bank, amount and an optional red packet),
 * shows the amount actually charged and submits it after password or SMS verification. Each edit
 * to the amount goes through moneyWatcher, which stores amountInput, drops a chosen packet when
 * the length changes and posts UPDATE_SHOW_MONEY so that messageHandler recomputes realMoneyText
 * and discountText. The packet dialog loads pages through buildPackageRequest and
 * packageListCallback into handlePackageList, and rowNumId serves as the paging cursor. The submit
 * button validates the form and opens PwdPayDialog, whose listener calls submitCredit or
 * sendSmsCode. submitCredit sets payType, which payCallback reads, and startLoading and
 * setDataFromCredManage reset or prefill the form from outside.
 */
package com.lanneto.ck.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.CreditBackActivity;
import com.lanneto.ck.activity.CreditProtocolActivity;
import com.lanneto.ck.adapter.BankAdapter;
import com.lanneto.ck.adapter.UsingCreditPackageAdapter;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.Bank;
import com.lanneto.ck.module.bean.CreditCard;
import com.lanneto.ck.module.bean.CreditCardInputVo;
import com.lanneto.ck.module.bean.CreditCardResultVo;
import com.lanneto.ck.module.bean.CreditResponse;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.module.bean.SmsInputMsgVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.bean.UsingListPackageResponseVo;
import com.lanneto.ck.module.bean.UsingPackageInputMsgVo;
import com.lanneto.ck.module.bean.UsingPackageResponseVo;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.DialogUtils.SuccessListener;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.Md5Utils;
import com.lanneto.ck.utils.PriceInputUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.TextViewUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.ProgressWebView;
import com.lanneto.ck.view.PullToRefreshView;
import com.lanneto.ck.widget.PwdPayDialog;
import com.lanneto.ck.widget.PwdPayDialog.PayPwdListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditApplyFragment extends BaseFragment {

    /**
     * Filled from UserDao only when submit is tapped, so sendSmsCode, which runs from the pay
     * dialog opened by that tap, uses the values captured at that moment.
     */
    private String userId;
    private String userMobile;
    /**
     * Looked up from the packet dialog's window each time showPackageDialog builds a new dialog,
     * so it stays null until the first packet dialog opens.
     */
    private TextView separatorLine;
    private EditText moneyEdit;
    private EditText cardNoEdit;
    private TextView bankNameText;
    private TextView cardNameText;
    private TextView redPackageText;
    private TextView protocolText;
    private TextView discountText;
    private TextView realMoneyText;
    private TextView noPackageText;
    private TextView submitText;
    /**
     * Null until a bank is picked in showBankDialog or set by setDataFromCredManage; it stays null
     * there when findBank finds no matching code, and submit then asks for a bank.
     */
    private Bank selectedBank;
    /**
     * Built lazily by initBankList the first time the bank dialog or findBank needs it.
     */
    private List<Bank> bankList;
    private ProgressWebView creditWebView;

    /**
     * Upper bound checked at submit against the typed amount, not against the amount left after a
     * packet.
     */
    private final int maxAmount = 10000;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The inflated layout is stored in the inherited field before super.onCreateView runs, and
        // that same view is returned.
        fragmentView = inflater.inflate(R.layout.life_credit_apply_fragment, container,false);
        super.onCreateView(inflater, container, savedInstanceState);
        return fragmentView;
    }

    @Override
    public void initView(View fragmentView) {
        // pbWebView is an inherited field; the transparent background lets the hint page sit over
        // the fragment's own layout.
        pbWebView = getViewById(fragmentView, R.id.web_view_credit);
        pbWebView.setBackgroundColor(Color.TRANSPARENT);
        pbWebView.loadUrl(AppConstants.CREDIT_HINT_HTML_URL);
        
        protocolText = getViewById(fragmentView, R.id.tv_protocol);
        bankNameText = getViewById(fragmentView, R.id.tv_selete_bank);
        cardNameText = getViewById(fragmentView, R.id.tv_card_name);
        
        moneyEdit = getViewById(fragmentView, R.id.et_money);
        cardNoEdit = getViewById(fragmentView, R.id.et_card_no);
        redPackageText = getViewById(fragmentView, R.id.tv_red_package);
        realMoneyText = getViewById(fragmentView, R.id.tvRealMoney);
        submitText = getViewById(fragmentView, R.id.tv_submit);
        discountText = getViewById(fragmentView, R.id.tv_discount_money);
        // Attaches the watcher that regroups the card number into blocks of four digits.
        addCardNoFormatter(cardNoEdit);        
    }

    @Override
    public void setListener(View fragmentView) {
        protocolText.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        redPackageText.setOnClickListener(this);
        submitText.setOnClickListener(this);
        // Every amount edit flows through moneyWatcher, which drives packet reset, button state
        // and the shown totals.
        moneyEdit.addTextChangedListener(moneyWatcher);
        getViewById(fragmentView, R.id.iv_selete_bank).setOnClickListener(this);
        getViewById(fragmentView, R.id.iv_red_package).setOnClickListener(this);
        getViewById(fragmentView, R.id.ll_red_package).setOnClickListener(this);
    }

    @Override
    protected void setData(View fragmentView) {
        TextViewUtils.setUnderline(protocolText);
    }

    /**
     * Stored by startLoading and checked at submit: a max limit of "1" blocks the request and
     * shows the response's reason.
     */
    CreditResponse creditResponse;
    /**
     * Clears the form for a new repayment and keeps creditResponse for the submit checks. Clearing
     * moneyEdit fires moneyWatcher, which disables submit and resets any packet; realMoneyText is
     * then written directly as "0.0". The card name ends up as the real name from the login info,
     * or empty when that name is null.
     */
    public void startLoading(CreditResponse creditResponse){
        this.creditResponse= creditResponse;
        cardNoEdit.setText("");
        selectedBank = null;
        cardNameText.setText("");
        moneyEdit.setText("");
        redPackageText.setText(getString(R.string.check_package));
        selectedPackage = null;
        realMoneyText.setText("0.0");
         String nickName = (AppApplication.getInstance().getLoginInfo()
                 .getRechargeAtcInfo().getRealname());

         cardNameText.setText(nickName == null ? "" : nickName);
    }
    
    /**
     * onTextChanged queues UPDATE_SHOW_MONEY rather than recomputing inline. The message is
     * handled on the same looper only after afterTextChanged has stored the new amountInput, so
     * the handler always sees the current text.
     */
    private final TextWatcher moneyWatcher = new TextWatcher() {

        // Length of the previous amount text. A chosen packet is dropped whenever the length
        // changes: "100" to "1000" resets it, while replacing "100" with "200" keeps it and leaves
        // the handler to check the packet's minimum.
        private int lastLength;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            messageHandler.sendEmptyMessage(UPDATE_SHOW_MONEY);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            amountInput = s.toString();
            if (amountInput.length() != lastLength) {
                resetPackage();
            }
            lastLength = amountInput.length();
            // Submit is both disabled and made unclickable while the amount is empty, with a gray
            // background; any non-empty text turns it back on with a red one.
            if (amountInput.length() == 0) {
                submitText.setEnabled(false);
                submitText.setClickable(false);
                submitText.setBackgroundResource(R.color.gray0);
            } else {
                submitText.setEnabled(true);
                submitText.setClickable(true);
                submitText.setBackgroundResource(R.color.red1);
            }
            PriceInputUtils.setPricePoint(moneyEdit, amountInput, 5,1);
        }
    };

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reads the inherited clickId after super.onClick(v) has run, rather than v.getId().
        switch (clickId) {
        case R.id.tv_protocol:
            skip(CreditProtocolActivity.class,false);
            break;

        case R.id.tv_selete_bank:
        case R.id.iv_selete_bank:
            // The bank list is built before the first dialog so that showBankDialog can index into
            // it.
            if (bankList == null)
                initBankList();
            showBankDialog();
            break;
        case R.id.ll_red_package:
        case R.id.tv_red_package:
        case R.id.iv_red_package:
            showPackageDialog();
            break;
        case R.id.tv_submit:
            // The user id and mobile are refreshed on every submit tap; sendSmsCode later reuses
            // them.
            userId = UserDao.getInstance(context).getUserId();
            userMobile = UserDao.getInstance(context).getUserMobile();

            // The amount after any packet, with one decimal as written by messageHandler; it is
            // used for the balance check and sent as the discount amount.
            String realMoney = realMoneyText.getText().toString().trim();
            // The formatter inserts spaces every four digits, so they are removed before the
            // length check and the request.
            String cardNo = cardNoEdit.getText().toString().trim()
                    .replaceAll(" ", "");
          
            if (cardNo.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, "请输入银行卡号");
                return;
            }
            // Only the minimum length is enforced here.
            if (cardNo.length() < 15) {
                ToastUtils.setCustomToastLongInCenter(context, "信用卡卡号只能输入15-19位数字");
                return;
            }
            if (selectedBank == null) {
                ToastUtils.setCustomToastLongInCenter(context, "请选择银行");
                return;
            }
            String moneyText = moneyEdit.getText().toString().trim();
            if (moneyText.equals("")) {
                ToastUtils.setCustomBlackToastLongInCenter(context, "请输入还款金额");
                return;
            }
            // moneyText is non-empty at this point, but a value such as "." would make parseFloat
            // throw; the balance comes from the cached login info.
            final float money = Float.parseFloat(moneyText);
            float avaliableAmount=Float.parseFloat(mAppApplication.getLoginInfo().getAvaliableAmount());
            // Checks run in order: zero amount, amount above maxAmount, charged amount above
            // balance, then the server's limit flag. For example, typing 500 with a 20 packet and
            // a balance of 300 compares 480.0 with 300 and opens the recharge dialog for 480.0.
            if (money==0||moneyText.equals("")){
                ToastUtils.setCustomToastLongInCenter(context, "请输入大于0的金额");
                return;
            }else if (money > maxAmount) { 
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.credit_apply_most_money_string,"3",maxAmount));
                return;
            }else if(Float.parseFloat(realMoney)>avaliableAmount){
                DialogUtils.showCZDialg(context, Double.parseDouble(realMoney), new SuccessListener() {
                    @Override
                    public void onSuccess() {
                        
                    }
                });
                return;
            }else if(creditResponse!=null && creditResponse.getMaxLimit().equals("1")){
                ToastUtils.setCustomBlackToastLongInCenter(context, creditResponse.getReason());
                return;
            }
                     
            // Hands over the typed amount as a float and the post-packet amount as the already
            // formatted string.
            showPayDialog(money, realMoney, cardNo);

            break;
        }
    }
    /**
     * The only message code messageHandler handles; it is posted after amount edits, packet
     * selection and packet reset.
     */
    private final static int UPDATE_SHOW_MONEY = 200;
    PwdPayDialog payDialog;

    /**
     * Opens the payment dialog for the post-packet amount. A static password submits with pay type
     * "0", an auto-submitted SMS code with "1", and a code request sends the SMS; the dialog's
     * orderId is not used in any callback.
     */
    private void showPayDialog(final float money, final String amount,
            final String cardNo) {
        PwdPayDialogInfo info = new PwdPayDialogInfo();
        info.orderInfoTitle = "信用卡还款";
        info.orderMoney = amount;
        info.orderTel = UserDao.getInstance(context).getUserMobile();
        info.type = 0;
        // Kept in a field so that payCallback and smsCallback can dismiss the dialog, reset it or
        // write status text into it.
        payDialog = PwdPayDialog.getInstance(context, info);
        payDialog.show();
        payDialog
                .setPayPWDDialogClickListener(new PayPwdListener() {

                    @Override
                    public void onStaticPayRequest(String orderId,
                            String payPwd) {

                        // String.valueOf turns the float back into text, so a typed 500 is sent as
                        // "500.0".
                        submitCredit(String.valueOf(money), amount, cardNo,
                                payPwd, "0");
                    }

                    @Override
                    public void onRequestSmsCodes(String orderId) {

                        sendSmsCode();

                    }

                    @Override
                    public void onDynamicAutoSubmit(String orderId,
                            String paySms) {

                        submitCredit(String.valueOf(money), amount, cardNo,
                                paySms, "1");

                    }

                    @Override
                    public void onDynamicPayRequest(String orderId,
                            String paySms) {

                    }

                });

    }

    /**
     * Set by submitCredit before each request and read by payCallback on failure; it is null until
     * the first submit.
     */
    String payType;
    private final String apiType="3";
    /**
     * A "true" result code dismisses the dialog, refreshes the login info, logs an analytics event
     * with the user id and charged amount, shows a success toast and asks the host activity to
     * switch to records. That cast requires the context to be a CreditBackActivity. Any other code
     * resets the pay dialog's verification and shows the server's reason in it.
     */
    private final ResultCallback payCallback = new ResultCallback() {

        @Override
        public void onSuccess(String response, String apiType) {
            CreditCardResultVo result = JsonUtils.jsonToObject(response,
                    CreditCardResultVo.class);
            if ("true".equals(result.getResultcode())) {
                if (payDialog != null) {

                    payDialog.dismiss();
                }
                // The login info is refreshed so that the next balance check sees the amount just
                // spent.
                PayHandlerUtil.updateLoginInfo(context);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", userId);
                map.put("money", realMoneyText.getText().toString().trim());
                MobclickAgent.onEvent(context, "creditcard", map);
                ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                        "提交成功", 1);
                ((CreditBackActivity) context).toRdcord();
            } else {
                payDialog.reSetVerifyPwd();
                if (payType.equals("0")) {//静态密码提交失败
                    payDialog.setPwdStatusInfo("*" + result.getReason());
                } else if (payType.equals("1")) {//短信密码提交失败
                    payDialog.setPwdStatusInfo("*" + result.getReason());
                }
            }
        }

        @Override
        public void onFailure(Exception error, String errorMsg, String apiType) {
            // Network failures show the given message, or the timeout text when the message is
            // null or empty.
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Builds the submit body from the current form state: the typed amount as amount and the
     * post-packet amount as discount amount. The packet id is empty when no packet is chosen, and
     * selectedBank must be non-null, which the submit checks already ensure.
     */
    private void submitCredit(String money, String amount, String cardNo,
            String payPwd, String type) {
        // Set before the request so that payCallback knows which kind of credential failed.
        this.payType = type;

        CreditCardInputVo creditCardInputVo = new CreditCardInputVo();
        creditCardInputVo.setUserId(UserDao.getInstance(context).getUserId());
        creditCardInputVo.setBankCardNo(cardNo);
        creditCardInputVo.setTargetBankId(selectedBank.getNo());
        creditCardInputVo.setTargetBankName(selectedBank.getName());
        creditCardInputVo
                .setRedId(selectedPackage == null ? "" : selectedPackage
                        .getAp_id());
        creditCardInputVo.setPay_type(type);
        // Static passwords are sent as their MD5 hash, while SMS codes are sent unchanged.
        creditCardInputVo.setPayPassword("0".equals(type) ? Md5Utils.md5(payPwd)
                : payPwd);
        creditCardInputVo.setAmount(money);
        creditCardInputVo.setDiscountAmount(amount);
        // Applied after all fields are set and before the body is serialized to JSON.
        BaseParameterHelper.baseParameter(context, creditCardInputVo);
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.CREDIT_CARD_SUBMIT_URL,
                JsonUtils.objectToJson(creditCardInputVo), payCallback, context);

    }

    /**
     * Asks the server to send a verification code to the mobile number captured at submit time.
     */
    private void sendSmsCode() {
        SmsInputMsgVo smsInput = new SmsInputMsgVo();
        smsInput.setUserId(userId);
        smsInput.setMobilePhone(userMobile);
        smsInput.setSmsType("8"); // 信用卡还款短信

        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.SEND_SMS_CODE_URL,
                JsonUtils.objectToJson(smsInput), smsCallback, context);
    }

    /**
     * On success it starts the dialog's resend countdown and toasts the reason; otherwise it
     * writes the reason into the dialog. A null parsed response is ignored.
     */
    private final ResultCallback smsCallback = new ResultCallback() {

        @Override
        public void onSuccess(String response, String apiType) {

            UserLoginResponseVo responseVo = JsonUtils.jsonToObject(response,
                    UserLoginResponseVo.class);
            if (responseVo != null) {
                String reason = responseVo.getReason();
                if (responseVo.getResultcode().equals("true")) {
                    payDialog.setSmsCountDownRun();
                    ToastUtils.setCustomToastLongInCenter(context, reason);
                } else {
                    payDialog.setPwdStatusInfo("*" + reason);

                }
            }

        }

        @Override
        public void onFailure(Exception error, String errorMsg, String apiType) {
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Fixed list of 13 banks, each with a display name and the code that submitCredit sends as the
     * target bank id.
     */
    private void initBankList() {
        if (bankList == null) {
            bankList = new ArrayList<Bank>();
            bankList.add(new Bank("建设银行", "105100000017"));
            bankList.add(new Bank("中国银行", "104100000004"));
            bankList.add(new Bank("工商银行", "102100099996"));
            bankList.add(new Bank("农业银行", "103100000026"));
            bankList.add(new Bank("邮储银行", "403100000004"));
            bankList.add(new Bank("招商银行", "308584000013"));
            bankList.add(new Bank("交通银行", "301290000007"));
            bankList.add(new Bank("民生银行", "305100000013"));
            bankList.add(new Bank("光大银行", "303100000006"));
            bankList.add(new Bank("兴业银行", "309391000011"));
            bankList.add(new Bank("广发银行", "306581000003"));
            bankList.add(new Bank("华夏银行", "304100040000"));
            bankList.add(new Bank("北京银行", "313100000013"));
        }
    }

    /**
     * Paging cursor for packet requests: showPackageDialog sets it to "0" for the first page, and
     * loadMorePackages copies it from the last response.
     */
    private String rowNumId;
    /**
     * The normalized amount sent as oper_money in every packet request of the current dialog; the
     * handler's local variable of the same name is a different value.
     */
    private String packageMoney;

    /**
     * Preselects the current bank, or the first row when none is chosen. indexOf finds it because
     * selectedBank always comes from bankList, either through the adapter or through findBank. A
     * tap stores the bank, updates the label and closes the dialog.
     */
    private void showBankDialog() {
        int seletePos = selectedBank == null ? 0 : bankList
                .indexOf(selectedBank);
        final BankAdapter adapter = new BankAdapter(context);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        adapter.setDatas(bankList);
        adapter.setSeletedPos(seletePos);
        builder.setSingleChoiceItems(adapter, seletePos,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selectedBank = (Bank) adapter.getData(which);
                        bankNameText.setText(selectedBank.getName());
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // List styling is applied once the dialog has been shown and its list view exists.
        dialog.getListView().setCacheColorHint(
                getBaseColor(R.color.transparent));
        dialog.getListView().setSelector(getResources().getDrawable(R.color.gray0));
    }

    /**
     * Linear search by bank code, returning null for an unknown code; it builds the list first
     * because setDataFromCredManage may run before any bank dialog.
     */
    private Bank findBank(String bankId) {
        if (bankList == null)
            initBankList();
        for (Bank b : bankList) {
            if (b.getNo().equals(bankId)) {
                return b;
            }
        }
        return null;
    }

    AlertDialog packageDialog;

    Window packageDialogWindow;

    /**
     * Prefills the form from a saved card. setText runs the card formatter synchronously, so a
     * 16-digit number becomes 19 characters with three spaces, and length + 3 places the cursor at
     * its end.
     */
    public void setDataFromCredManage(CreditCard creditCard) {
        cardNoEdit.setText(creditCard.getBankCardNo());
        cardNoEdit.setSelection(creditCard.getBankCardNo().length() + 3);
        String targetBankId = creditCard.getTarget_bank_id();
        String targetBankName = creditCard.getTarget_bank_name();
        selectedBank = findBank(targetBankId);
        // The label shows the saved card's bank name even when findBank returned null.
        bankNameText.setText(targetBankName);
    }

    /**
     * Null means no packet. It is cleared by resetPackage, by startLoading and by messageHandler
     * when the amount falls below the packet's minimum.
     */
    UsingPackageResponseVo selectedPackage;

    /**
     * Response of the last packet page; loadMorePackages reads its cursor.
     */
    private UsingListPackageResponseVo packageListResponse;

    private UsingCreditPackageAdapter packageAdapter;

    protected ListView packageListView;

    protected PullToRefreshView packagePullView;

    /**
     * Requests the next packet page with the same amount, continuing from the cursor of the
     * previous response.
     */
    protected void loadMorePackages() {
        rowNumId = packageListResponse.getRowNumId();
        RequestHelper.getInstance().startPostRequestWithDialog(
                AppConstants.CAN_USE_PACKAGE_WX_URL,
                JsonUtils.objectToJson(buildPackageRequest()), packageListCallback,
                context);
    }

    /**
     * Completes the footer refresh first, then silently ignores a null response, result or result
     * code. A "true" code passes the raw response to handlePackageList; any other code toasts the
     * reason when it is non-empty.
     */
    protected final ResultCallback packageListCallback = new ResultCallback() {

        @Override
        public void onSuccess(String response, String apiType) {
            if (packagePullView != null) {
                packagePullView.setRefreshComplete();
            }
            if (response == null) {
                return;
            }
            MessageResultVo result = JsonUtils.jsonToObject(response,
                    MessageResultVo.class);
            if (result == null) {
                return;
            }
            if (result.getResultcode() == null) {

                return;
            }
            if (result.getResultcode().equals("true")) {
                handlePackageList(response);
            } else {
                if (result.getReason() == null || result.getReason().equals("")) {
                    return;
                }
                ToastUtils.setCustomToastLongInCenter(context,
                        result.getReason());
            }

        }

        @Override
        public void onFailure(Exception error, String errorMsg, String apiType) {
            if (packagePullView != null) {
                packagePullView.setRefreshComplete();
            }
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }

        }
    };

    /**
     * Pulling the dialog's footer loads the next packet page.
     */
    protected final PullToRefreshView.FooterRefreshListener loadMoreListener = new PullToRefreshView.FooterRefreshListener() {
        @Override
        public void onFooterRefresh(PullToRefreshView view) {
            loadMorePackages();
        }
    };
    List<UsingPackageResponseVo> packageList;

    /**
     * Handles each packet page. Click listeners are rebound on every page because each dialog has
     * new views. has_next controls load-more, and rows are appended when the adapter already holds
     * a page or set when it is empty.
     */
    protected void handlePackageList(String response) {
        // Tapping the "no packet" row closes the dialog and clears any selection.
        noPackageText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                packageDialog.dismiss();
                resetPackage();
            }
        });
        packageListView
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // Rejects a packet that would consume the whole amount. For example, an
                        // amount of 15 with a 20 packet gives -5, which shows a tip and clears the
                        // packet, while 100 with 20 gives 80 and keeps it.
                        selectedPackage = (UsingPackageResponseVo) packageAdapter.getData(position);

                        String packageId = selectedPackage.getAp_id();
                        String packageMoney = selectedPackage.getAp_money();
                        float submitMoney = Float.parseFloat(moneyEdit.getText()
                                .toString().trim())
                                - Float.parseFloat(packageMoney);
                        if (submitMoney  <= 0) {
                            ToastUtils.setCustomToastLongInCenter(
                                    context,
                                    getString(R.string.credit_apply_hongbao_using_money_string));
                            packageDialog.dismiss();
                            resetPackage();
                            return;
                        }
                        // A missing or "0" packet id shows the generic tag text; otherwise the
                        // label shows value, unit, type name and end date.
                        if (packageId == null || "".equals(packageId)
                                || "0".equals(packageId)) {
                            redPackageText
                                    .setText(getString(R.string.my_hongbao_tag));
                        } else {
                            redPackageText.setText(packageMoney
                                    + getString(R.string.yuan)
                                    + selectedPackage.getAp_type_name()
                                    + " "
                                    + selectedPackage.getAp_end_time()
                                    + context
                                            .getString(R.string.package_end_date_string));
                        }
                        // Recomputes the totals with the new packet before the dialog closes.
                        messageHandler.sendEmptyMessage(UPDATE_SHOW_MONEY);
                        packageDialog.dismiss();
                    }
                });
        packageListResponse = JsonUtils.jsonToObject(response,
                UsingListPackageResponseVo.class);
        if (packageListResponse != null) {
            String has_next = packageListResponse.getHas_next();
            // "false" turns load-more off and "true" turns it on; any other value, including null,
            // leaves it unchanged.
            if (has_next != null && has_next.equals("false")) { // 没有更多数据
                packagePullView.setLoadMoreAble(false);
            } else {
                if (has_next != null && has_next.equals("true")) {
                    packagePullView.setLoadMoreAble(true);
                }
            }
            packageList = packageListResponse.getData();
            // A non-empty page shows the separator. The first page lands in an adapter that
            // showPackageDialog emptied, so setDatas is used, and later pages are appended.
            if (packageList.size() != 0) {
                separatorLine.setVisibility(View.VISIBLE);
                noPackageText.setText(getString(R.string.check_package));
                if (packageAdapter.getDatas().size() > 0) {
                    packageAdapter.addDatas(packageList);
                } else {
                    packageAdapter.setDatas(packageList);
                }
            } else {
                separatorLine.setVisibility(View.GONE);
                noPackageText.setText(getString(R.string.check_package_no));
            }

        }
    }

    /**
     * Clears the packet choice, the adapter's highlight and rows, the label and the discount, then
     * queues a recomputation so that realMoneyText falls back to the full amount.
     */
    private void resetPackage() {
        selectedPackage = null;
        if (packageAdapter != null) {
            packageAdapter.setSeletedPos(null);
            packageAdapter.removeAll();
        }
        redPackageText.setText(getString(R.string.check_package));
        discountText.setText("0.0");
        messageHandler.sendEmptyMessage(UPDATE_SHOW_MONEY);

    }

    /**
     * The adapter is reused and emptied, so the first page response replaces its rows.
     */
    private void showPackageDialog() {
        if (packageAdapter == null) {
            packageAdapter = new UsingCreditPackageAdapter(context);
        } else {
            packageAdapter.removeAll();
        }

        packageMoney = moneyEdit.getText().toString().trim();
        // Empty, "0" and "0.0" amounts are refused; other forms of zero such as "0.00" pass
        // through.
        if ("".equals(packageMoney) || "0".equals(packageMoney)
                || "0.0".equals(packageMoney) || packageMoney == null) {
            moneyEdit.requestFocus();
            ToastUtils.setCustomToastLongInCenter(context, "请输入大于0的金额");
            return;
        } else {
            moneyEdit.requestFocus();
            moneyEdit.setSelection(moneyEdit.length());
            // Writing the normalized amount back fires moneyWatcher. If its length differs from
            // what was typed, resetPackage runs and the earlier selection is gone before the
            // adapter is told which packet to highlight.
            packageMoney = TextUtils2.getPrettyNumber(packageMoney);
            moneyEdit.setText(packageMoney);
            moneyEdit.setSelection(packageMoney.length());
            // Restarts paging from the first page.
            rowNumId = "0";

            // A new dialog is built each time, and the fields below are reassigned to its views,
            // so later callbacks act on the newest dialog.
            packageDialog = new AlertDialog.Builder(context).create();
            packageDialog.show();
            packageDialogWindow = packageDialog.getWindow();
            packageDialogWindow.setContentView(R.layout.using_package_fragment);
            noPackageText = (TextView) packageDialogWindow
                    .findViewById(R.id.tv_no_package);
            noPackageText.setText(getString(R.string.check_package));
            packagePullView = (PullToRefreshView) packageDialogWindow
                    .findViewById(R.id.pull_to_listview_use_package);
            packageListView = (ListView) packageDialogWindow
                    .findViewById(R.id.listview_use_package);
            separatorLine = (TextView) packageDialogWindow
                    .findViewById(R.id.tv_line);

            // Pull-down refresh is locked; only footer load-more fetches data.
            packagePullView.setRefreshAble(false); //锁定下拉刷新

            packagePullView
                    .setOnLoadMoreListener(loadMoreListener);
            // Highlights the previously chosen packet by id when one survives.
            if (selectedPackage != null) {
                packageAdapter.setSeletedPos(selectedPackage.getAp_id());
            }
            packageListView.setAdapter(packageAdapter);
            RequestHelper.getInstance().startPostRequestWithDialog(
                    AppConstants.CAN_USE_PACKAGE_WX_URL,
                    JsonUtils.objectToJson(buildPackageRequest()),
                    packageListCallback, context);
        }

    }

    /**
     * The user id is read fresh from UserDao here, and the local variable hides the field.
     * oper_money and rowNumId come from the dialog state, and at_type is fixed.
     */
    private UsingPackageInputMsgVo buildPackageRequest() {
        String userId = UserDao.getInstance(context).getUserId();
        UsingPackageInputMsgVo request = new UsingPackageInputMsgVo();
        request.setUserId(userId);
        request.setOper_money(packageMoney);
        request.setRowNumId(rowNumId);
        request.setAt_type("6");
        return request;
    }

    private String amountInput;
    ShareContent shareContent;

    /**
     * Groups the card number into blocks of four digits. beforeTextChanged records the old length
     * and number of spaces, onTextChanged copies the new text and decides whether to regroup, and
     * afterTextChanged rebuilds the text and moves the cursor by the spaces it added.
     */
    protected void addCardNoFormatter(final EditText cardNoEdit) {

        cardNoEdit.addTextChangedListener(new TextWatcher() {
            private char[] chars;
            int lastLength = 0;
            int currentLength = 0;
            boolean isModify = false;
            int position = 0;
            private final StringBuffer buffer = new StringBuffer();
            int lastSpaceCount = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
                // The buffer and space count are reset on every change, including the change
                // caused by the watcher's own setText.
                lastLength = s.length();

                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                lastSpaceCount = 0;

                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        lastSpaceCount++;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {

                currentLength = s.length();
                buffer.append(s.toString());
                // Regrouping runs only when the length changed and the text is longer than 3
                // characters. The re-entrant call caused by setText finds isModify true, clears it
                // and returns, so that afterTextChanged does nothing and the loop stops.
                if (currentLength != lastLength && currentLength > 3
                        && !isModify) {
                    isModify = true;

                } else {
                    isModify = false;
                    return;
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isModify) {
                    // Typing a fifth digit into "1234" gives "12345", which becomes "1234 5", and
                    // the cursor moves from 5 to 6 for the one new space. Deleting the 5 from
                    // "1234 5" leaves "1234 ", which becomes "1234", and the cursor is clamped
                    // from 5 to 4.
                    position = cardNoEdit.getSelectionEnd();

                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);

                        } else {
                            index++;
                        }
                    }
                    int indexSpace = 0;
                    for (int i = 0; i < buffer.length(); i++) {
                        // Indexes refer to the growing buffer, so each insertion shifts the later
                        // digits and keeps four digits between spaces.
                        if (i == 4 || i == 9 || i == 14 || i == 19) {
                            buffer.insert(i, ' ');
                            indexSpace++;
                        }
                    }
                    // The cursor only moves forward when spaces were added; when spaces were
                    // removed, the clamp below keeps it inside the text.
                    if (indexSpace > lastSpaceCount) {
                        position += (indexSpace - lastSpaceCount);
                    }

                    chars = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), chars, 0);
                    String str = buffer.toString();
                    if (position > str.length()) {
                        position = str.length();
                    } else if (position < 0) {
                        position = 0;
                    }

                    // setText re-enters this watcher, and isModify is cleared after that call
                    // returns.
                    cardNoEdit.setText(str);
                    Selection.setSelection(cardNoEdit.getText(), position);
                    isModify = false;

                }

            }
        });

    }

    /**
     * Created without a looper argument, so it handles messages on the thread that built the
     * fragment, the same thread the watchers run on.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case UPDATE_SHOW_MONEY:
                // An empty amount shows "0.0" and leaves discountText as it is.
                if (null == amountInput || "".equals(amountInput.toString())) {
                    realMoneyText.setText("0.0");
                } else {
                    float tmp = Float.parseFloat(amountInput.toString());
                    // With a packet: a packet value of "0" shows the full amount. When usingMoney
                    // is empty, the full amount is shown with the packet as discount. When the
                    // amount is at least usingMoney, the packet is subtracted. Below usingMoney,
                    // the packet is dropped with a tip.
                    if (selectedPackage != null) {

                        String packageMoney = selectedPackage.getAp_money();
                        String usingMoney = selectedPackage.getAp_using_money();// 使用金额
                        float subMoney = tmp - Float.parseFloat(packageMoney);
                        // The packet is subtracted only when something remains, so 100 with a 20
                        // packet shows 80.0, while 15 with 20 shows 15.0.
                        double result = subMoney > 0 ? tmp
                                - Float.parseFloat(packageMoney) : tmp;
                        if (!"0".equals(packageMoney)) {
                            if (usingMoney == null || "".equals(usingMoney)) {
                                realMoneyText.setText(String.format("%.1f",
                                        Double.parseDouble(amountInput
                                                .toString())));
                                discountText.setText(String.format(
                                        "%.1f",
                                        Double.parseDouble(packageMoney)));
                            } else if (tmp >= Float.parseFloat(usingMoney)) {

                               
                                realMoneyText.setText(String.format("%.1f",
                                        result));
                                discountText.setText(String.format(
                                        "%.1f",
                                        Double.parseDouble(packageMoney)));
                            } else {
                                realMoneyText.setText(String.format("%.1f",
                                        Double.parseDouble(amountInput
                                                .toString())));
                                // An amount of 30 against usingMoney 50 clears the packet, resets
                                // the label and discount, and asks the user to choose again.
                                if (Double.parseDouble(amountInput.toString()) < Double
                                        .parseDouble(usingMoney)) {
                                    selectedPackage = null;
                                    redPackageText
                                            .setText(getString(R.string.my_hongbao_tag));
                                    discountText.setText(String.format("%.1f",
                                            Double.parseDouble("0")));
                                    ToastUtils
                                            .setCustomToastLongInCenter(
                                                    context,
                                                    getString(R.string.re_select_hongbao_tip));

                                }

                            }

                        } else {
                            realMoneyText.setText(String.format("%.1f",
                                    Double.parseDouble(amountInput.toString())));
                            discountText.setText(String.format("%.1f",
                                    Double.parseDouble(packageMoney)));
                        }
                    } else {
                        // Without a packet, the charged amount is the typed amount with one
                        // decimal, so "12" shows as "12.0".
                        realMoneyText.setText(String.format("%.1f",
                                Double.parseDouble(amountInput.toString())));
                    }
                }
                break;
            }

            super.handleMessage(msg);
        }
    };
    
    @Override
    public void onResume() {
        super.onResume();
        // Starts page analytics under a page label; onPause ends the same label, so the two calls
        // stay paired.
        MobclickAgent.onPageStart("信用卡还款申请");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("信用卡还款申请");
    }
    
    /**
     * Toasts the reason from a parsed MessageResultVo, or on failure the error message, falling
     * back to the timeout text when it is empty.
     */
    private final ResultCallback noticeCallback = new ResultCallback() {

        @Override
        public void onSuccess(String response, String apiType) {
            MessageResultVo result = JsonUtils.jsonToObject(response,MessageResultVo.class);
            if(result!=null){
                String reason = result.getReason();
                ToastUtils.setCustomBlackToastLongInCenter(context, reason);
            }
        }

        @Override
        public void onFailure(Exception error, String errorMsg, String apiType) {
            if (errorMsg != null && !errorMsg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context, errorMsg);
            } else {
                ToastUtils.setCustomBlackToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }
        }

    };

}
