/*
 * Shows a payment dialog with two tabs: a dynamic password typed after an SMS code is requested,
 * and a payment password confirmed with a button or the keyboard's Done key. getInstance stores
 * the context and order data in static fields before constructing, because every constructor calls
 * initView, which reads that data to fill the order text, amount and phone number and to pick the
 * starting tab. Input is checked locally (phone format, password length) and then handed to a
 * PayPwdListener. The caller reports back through setSmsCountDownRun,
 * showErrorPWDAniWithAnimation, setPwdStatusInfo and reSetVerifyPwd. The static smsRequested flag
 * ties an SMS request to the later setSmsCountDownRun call, and verifyRequired keeps the dynamic
 * input locked until that call.
 */
package com.lanneto.ck.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.ani.pd_dialog_animation.AnimationBuilder;
import com.lanneto.ck.ani.pd_dialog_animation.Techniques;
import com.lanneto.ck.module.bean.PwdPayDialogInfo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;

public class PwdPayDialog extends Dialog {
    private boolean cancelable = false;

    /**
     * Values for type and for PwdPayDialogInfo.type; MODE_PAYMENT starts on the payment-password
     * tab when the user has one, and any other value starts on the dynamic tab.
     */
    public static final int MODE_DYNAMIC = 0;
    public static final int MODE_PAYMENT = 1;
    /**
     * Latest dialog built by getInstance; onStop clears it only while it still points to the
     * stopping dialog.
     */
    private static PwdPayDialog instance;
    /**
     * initView's parameter of the same name shadows this field, so the listeners built there
     * capture the parameter, not this static value.
     */
    private static Context context;
    /**
     * Becomes true only when an SMS request with a valid phone reaches the listener, so a
     * setSmsCountDownRun call with no request before it does nothing; getInstance and
     * setSmsCountDownRun reset it.
     */
    private static boolean smsRequested;

    private View rootView;
    private PasswordInputView paymentPwdInput;
    private TextView okButton;
    private PayPwdListener listener;
    private TextView smsCodesButton;
    private SmsCountDownTimer countDownTimer;
    private PasswordInputView dynamicPwdInput;
    private LinearLayout rootLayout;
    private ViewGroup.LayoutParams layoutParams;
    /**
     * Decides which submit path applies: the text watcher auto-submits only in MODE_DYNAMIC, and
     * showErrorPWDAniWithAnimation picks its message from it; it starts from dialogInfo.type and
     * changes with tab clicks.
     */
    private int type = MODE_DYNAMIC;
    /**
     * Re-read from the login info on payment-tab clicks; the string "false" keeps the dialog on
     * the dynamic tab.
     */
    private String isPayPwdState;
    /**
     * Static so getInstance can set it before the constructor's initView reads it.
     */
    private static PwdPayDialogInfo dialogInfo;
    private TextView statusHint;
    private View cancelView;
    /**
     * Cleared only by setSmsCountDownRun and never set back to true in this class, so after the
     * first confirmed SMS request the dynamic input stays unlockable for this dialog.
     */
    private boolean verifyRequired = true;

    /**
     * Each constructor builds the whole view through initView, so static dialogInfo must already
     * be set, as getInstance does.
     */
    public PwdPayDialog(Context context) {
        super(context);
        initView(context);
    }

    public PwdPayDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    protected PwdPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    public void setPayPWDDialogClickListener(PayPwdListener listener) {
        this.listener = listener;
    }

    /**
     * Stores c and f statically before anything else, since the constructor's initView reads
     * dialogInfo; when c is a finishing Activity it returns null with those fields already set.
     * Otherwise it builds a new dialog on every call rather than reusing the previous one, and
     * clears smsRequested.
     */
    public static PwdPayDialog getInstance(final Context c, PwdPayDialogInfo f) {
        context = c;
        dialogInfo = f;
        if (c instanceof Activity) {
            if (((Activity) c).isFinishing()) {
                return null;
            }
        }
        instance = new PwdPayDialog(c, R.style.PassWordPayDialog);
        smsRequested = false;
        return instance;
    }

    @Override
    public void show() {
        // 初始化按钮状态.
        if (smsCodesButton != null) {
            // Re-showing starts with empty inputs, and clearing to length 0 never triggers the
            // auto-submit watcher.
            dynamicPwdInput.setText("");
            paymentPwdInput.setText("");
            // Stopping the running countdown and restoring the idle text and colour comes before
            // swapping in a fresh, unstarted timer, so the button does not keep counting from an
            // earlier show.
            countDownTimer.cancel();
            countDownTimer.reSetEnable();
            countDownTimer = new SmsCountDownTimer(smsCodesButton,-36797,-36797);
        }

        super.show();
    }

    @Override
    protected void onStop() {
        // The identity check keeps an older dialog that stops after a newer getInstance call from
        // wiping the newer dialog's static references.
        super.onStop();
        if (instance == this) {
            instance = null;
            context = null;
        }
    }

    /**
     * Runs inside the constructor: it inflates and finds the views, fills the order data from
     * static dialogInfo, picks the starting tab, and then attaches listeners for the two tabs, the
     * OK button, the SMS button and both inputs.
     */
    private void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.password_pay_dialog, null);
        TextView dynamicPwdTab = (TextView) rootView.findViewById(R.id.tv_dynamic_pwd);
        TextView paymentPwdTab = (TextView) rootView.findViewById(R.id.tv_payment_pwd);
        View dynamicPwdLayout = rootView.findViewById(R.id.layout_dynamic_pwd_context);
        View paymentPwdLayout = rootView.findViewById(R.id.layout_payment_pwd_context);
        smsCodesButton = (TextView) rootView.findViewById(R.id.tv_sms_codes);
        TextView phoneText = (TextView) rootView.findViewById(R.id.et_sms_code);
        dynamicPwdInput = (PasswordInputView) rootView.findViewById(R.id.d_passwordInputView);
        paymentPwdInput = (PasswordInputView) rootView.findViewById(R.id.p_passwordInputView);
        TextView dynamicOrderInfo = (TextView) rootView.findViewById(R.id.tv_pw_d_order_info);
        TextView paymentOrderInfo = (TextView) rootView.findViewById(R.id.tv_pw_p_order_info);
        TextView dynamicOrderMoney = (TextView) rootView.findViewById(R.id.tv_pw_d_order_m);
        TextView paymentOrderMoney = (TextView) rootView.findViewById(R.id.tv_pw_p_order_m);
        statusHint = (TextView) rootView.findViewById(R.id.tv_pay_dialog_status_hint);
        rootLayout = (LinearLayout) rootView.findViewById(R.id.ll_dialog_pwd_root);
        okButton = (TextView) rootView.findViewById(R.id.tv_ok);
        cancelView = rootView.findViewById(R.id.ll_cancel_dialog);
        if (cancelable) {
            instance.setCanceledOnTouchOutside(false);
        }
        setContentView(rootView);
        // The same pair of colour ints is used wherever this timer is replaced, so the button
        // looks the same after each reset.
        countDownTimer = new SmsCountDownTimer(smsCodesButton,-36797,-36797);

        //点击右上角叉叉
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses this dialog.
                dismiss();
            }
        });

        /**
         * 检查订单信息是否完整.
         */
        if (dialogInfo == null || dialogInfo.orderInfoTitle == null || dynamicOrderMoney == null) {
            ToastUtils.showShortToast(context, "数据类型不全,检查参数信息");
        } else {
            type = dialogInfo.type;
            if (dialogInfo.type == MODE_PAYMENT) {
                // The payment-password flag comes from the login info held by AppApplication.
                isPayPwdState = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getIsPayPwd();
                if (isPayPwdState.equals("false")) {
                    // Click listeners are attached further down in initView, after this call, so
                    // the click is repeated there.
                    dynamicPwdTab.performClick();
                }else{
                    dynamicPwdTab.setTextColor(context.getResources().getColor(R.color.page_title_color));
                    paymentPwdTab.setTextColor(context.getResources().getColor(R.color.white));
                    okButton.setVisibility(View.VISIBLE);
                    dynamicPwdLayout.setVisibility(View.GONE);
                    paymentPwdLayout.setVisibility(View.VISIBLE);
                    paymentPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_press);
                    dynamicPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_normal);
                    statusHint.setVisibility(View.INVISIBLE);
                    paymentPwdInput.setVisibility(View.VISIBLE);
                    dynamicPwdInput.setVisibility(View.GONE);
                }
            }else{
                // Any type other than MODE_PAYMENT opens on the dynamic tab with the hint asking
                // for a code first.
                paymentPwdTab.setTextColor(context.getResources().getColor(R.color.page_title_color));
                dynamicPwdTab.setTextColor(context.getResources().getColor(R.color.white));
                paymentPwdInput.setVisibility(View.GONE);
                dynamicPwdInput.setVisibility(View.VISIBLE);
                dynamicPwdLayout.setVisibility(View.VISIBLE);
                paymentPwdLayout.setVisibility(View.GONE);
                statusHint.setText("*请先获取验证码");
            }

            dynamicOrderInfo.setText(dialogInfo.orderInfoTitle);
            paymentOrderInfo.setText(dialogInfo.orderInfoTitle);
            // Without orderTel the phone falls back to the stored user mobile; this text is what
            // every submit and SMS request checks and sends.
            if (dialogInfo.orderTel == null) {
                phoneText.setText(UserDao.getInstance(context).getUserMobile());
            } else {
                phoneText.setText(dialogInfo.orderTel);
            }
            // The amount is appended as-is after the currency sign, so a value of 100 shows as "¥
            // 100".
            dynamicOrderMoney.setText("¥ " + dialogInfo.orderMoney);
            paymentOrderMoney.setText("¥ " + dialogInfo.orderMoney);
        }


        //切换到动态密码.
        dynamicPwdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type switches to dynamic on every click, even when the dynamic tab is already
                // showing; the rest runs only when the dynamic layout is hidden.
                type = MODE_DYNAMIC;
                statusHint.setText("");
                if (!dynamicPwdLayout.isShown()) {
                    dynamicPwdTab.setTextColor(context.getResources().getColor(R.color.white));
                    paymentPwdTab.setTextColor(context.getResources().getColor(R.color.page_title_color));
                    okButton.setVisibility(View.GONE);
                    dynamicPwdLayout.setVisibility(View.VISIBLE);
                    paymentPwdLayout.setVisibility(View.GONE);
                    dynamicPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_press);
                    paymentPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_normal);
                    dynamicPwdInput.setText("");
                    paymentPwdInput.setText("");
                    // Until setSmsCountDownRun clears verifyRequired, an input already locked by a
                    // click gets the code-first hint again on each switch back.
                    if (verifyRequired) {
                        if (!dynamicPwdInput.isEnabled()) {
                            if (!statusHint.isShown()) {
                                statusHint.setVisibility(View.VISIBLE);
                            }
                            statusHint.setText("*请先获取验证码");
                        }
                    }
                    paymentPwdInput.setVisibility(View.GONE);
                    dynamicPwdInput.setVisibility(View.VISIBLE);
                }
            }
        });

        // For a payment order whose user has no payment password, this click runs the listener
        // just attached, which leaves type as MODE_DYNAMIC and shows the dynamic layout.
        if (type == MODE_PAYMENT && "false".equals(isPayPwdState)) {
            dynamicPwdTab.performClick();
        }

        //切换到支付密码.
        paymentPwdTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A refused switch leaves type and the visible tab unchanged and opens the
                // DialogUtils dialog instead.
                if (!paymentPwdLayout.isShown()) {
                    isPayPwdState = AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getIsPayPwd();
                    if (isPayPwdState.equals("false")) {
                        DialogUtils.showZFMIDialg(context);
                    } else {
                        statusHint.setText("");
                        type = MODE_PAYMENT;
                        dynamicPwdTab.setTextColor(context.getResources().getColor(R.color.page_title_color));
                        paymentPwdTab.setTextColor(context.getResources().getColor(R.color.white));
                        okButton.setVisibility(View.VISIBLE);
                        dynamicPwdLayout.setVisibility(View.GONE);
                        paymentPwdLayout.setVisibility(View.VISIBLE);
                        paymentPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_press);
                        dynamicPwdTab.setBackgroundResource(R.drawable.pay_pwd_title_bg_shape_normal);
                        dynamicPwdInput.setText("");
                        paymentPwdInput.setText("");
                        statusHint.setVisibility(View.INVISIBLE);
                        dynamicPwdInput.setVisibility(View.GONE);
                        paymentPwdInput.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        //确定按钮.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, not even show the hint.
                if (listener != null) {
                    statusHint.setVisibility(View.VISIBLE);
                    String pwd = paymentPwdInput.getText().toString();
                    // Checks run in order: empty text, then length outside 6 to 20; "12345" has
                    // length 5, so it shows "密码错误！" and never reaches the listener. Unlike the
                    // Done key path, this path does not check the phone number.
                    if ("".equals(pwd)) {
                        statusHint.setText("请输入交易密码");
                        return;
                    }
                    int pwdLength = pwd.length();
                    if (pwdLength < 6 || pwdLength > 20) {
                        statusHint.setText("密码错误！");
                        return;
                    }
                    listener.onStaticPayRequest(phoneText.getText().toString().trim(), pwd);
                }
            }
        });

        //点击获取验证码.
        smsCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same phone checks as the submit paths: empty first, then
                // TextUtils2.isMobileValid.
                String phoneNumber = phoneText.getText().toString().trim();
                if ("".equals(phoneNumber)) {
                    statusHint.setText("请填写手机号");
                    return;
                }
                if (TextUtils2.isMobileValid(phoneNumber)) {
                    if (listener != null) {
                        // Set before the listener call so that a caller invoking
                        // setSmsCountDownRun from inside onRequestSmsCodes already sees the
                        // request.
                        smsRequested = true;
                        listener.onRequestSmsCodes(phoneNumber);
                    }
                } else {
                    statusHint.setText("请输入正确手机号！");
                }
            }
        });

        //自动上送密码.
        dynamicPwdInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change that leaves 6 or more characters: the 6th digit of
                // "123456" sends the first time, and typing a 7th or deleting from 8 to 7 sends
                // again.
                boolean canSubmit = s.length() > 5;

                // The watcher stays attached while the dynamic input is hidden, so the type check
                // is what blocks auto-submits in payment mode.
                if (canSubmit && type == MODE_DYNAMIC) {
                    String phoneNumber = phoneText.getText().toString().trim();
                    // A failed phone check sets the hint and skips the auto-submit below.
                    if ("".equals(phoneNumber)) {
                        statusHint.setText("请填写手机号");
                        return;
                    } else {
                        if (!TextUtils2.isMobileValid(phoneNumber)) {
                            statusHint.setText("请输入正确手机号！");
                            return;
                        }
                    }
                    //自动上送
                    if (listener != null) {
                        // Reads the phone and the code again from the views rather than from s;
                        // both reflect the current text.
                        listener.onDynamicAutoSubmit(phoneText.getText().toString().trim(), dynamicPwdInput.getText().toString());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });


        // Done on the payment input checks the phone but not the password length, then sends
        // whatever text is there. Returning false after a failed check leaves the event
        // unconsumed, so the default Done handling still runs.
        paymentPwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String phoneNumber = phoneText.getText().toString().trim();
                    if ("".equals(phoneNumber)) {
                        statusHint.setText("请填写手机号");
                        return false;
                    }
                    if (!TextUtils2.isMobileValid(phoneNumber)) {
                        statusHint.setText("请输入正确手机号！");
                        return false;
                    }
                    if (listener != null) {
                        listener.onStaticPayRequest(phoneText.getText().toString().trim(), v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

        // Clicking the input is what sets its enabled state: while verifyRequired is true it locks
        // the input and shows the code-first hint, and once setSmsCountDownRun has cleared
        // verifyRequired it unlocks the input and hides the hint.
        dynamicPwdInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyRequired) {
                    dynamicPwdInput.setEnabled(false);
                    if (!statusHint.isShown()) {
                        statusHint.setVisibility(View.VISIBLE);
                    }
                    statusHint.setText("*请先获取验证码");
                } else {
                    dynamicPwdInput.setEnabled(true);
                    if (statusHint.isShown()) {
                        statusHint.setVisibility(View.INVISIBLE);
                    }
                }

            }
        });


        dynamicPwdInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    //点击软键盘完成, 立即发送请求.
                    String phoneNumber = phoneText.getText().toString().trim();
                    if ("".equals(phoneNumber)) {
                        statusHint.setText("请填写手机号");
                        return false;
                    }
                    if (!TextUtils2.isMobileValid(phoneNumber)) {
                        statusHint.setText("请输入正确手机号！");
                        return false;
                    }

                    // Returning true here and below consumes Done, so the keyboard's default
                    // handling does not run.
                    if (type == MODE_DYNAMIC && v.getText().length() > 5) {
                        // 6 or more characters were already auto-submitted.
                        return true;
                    }
                    if (listener != null) {
                        // This sends on Done below 6 characters; 6 or more are auto-submitted.
                        listener.onDynamicPayRequest(phoneText.getText().toString().trim(), v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });

    }


    /**
     * Called after a rejected password. The message follows type, and the Tada animation plays for
     * 700 ms on the root layout; inputs stay as typed until reSetVerifyPwd clears them.
     */
    public void showErrorPWDAniWithAnimation() {
        if (type == MODE_PAYMENT) {
            statusHint.setText("*您输入的交易密码有误, 请重新输入");
        } else {
            statusHint.setText("*您输入的动态密码有误, 请重新输入");
        }
        if (rootLayout != null) {
            AnimationBuilder.with(Techniques.Tada).duration(700L).playOn(rootLayout);
        }
    }

    public void reSetVerifyPwd() {
        // Clearing drops the dynamic input to length 0, so the text watcher sends nothing.
        if (dynamicPwdInput != null) dynamicPwdInput.setText("");
        if (paymentPwdInput != null) paymentPwdInput.setText("");
    }

    /**
     * Null hides the hint as INVISIBLE, which keeps its space in the layout; any other string,
     * even an empty one, makes it visible.
     */
    public void setPwdStatusInfo(String info) {
        if (statusHint != null) {
            if (info != null) {
                if (!statusHint.isShown()) statusHint.setVisibility(View.VISIBLE);
                statusHint.setText(info);
            } else {
                if (statusHint.isShown()) statusHint.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Called once the SMS request has succeeded, and does nothing unless the SMS button sent a
     * valid phone since the last getInstance or run. verifyRequired must be cleared before
     * performClick so that the input's click listener unlocks it and hides the hint. The old timer
     * is then stopped, a fresh 60 s countdown starts, and clearing smsRequested makes a second
     * call do nothing.
     */
    public void setSmsCountDownRun() {
        if (smsCodesButton != null && smsRequested) {
            verifyRequired = false;
            dynamicPwdInput.performClick();
            countDownTimer.cancel();
            countDownTimer.reSetEnable();
            countDownTimer = new SmsCountDownTimer(smsCodesButton,-36797,-36797);
            countDownTimer.start();
            smsRequested = false;
        }
    }


    @Override
    public void setCancelable(boolean cancelable) {
        // Records the flag read in initView and passes it on to the dialog.
        this.cancelable = cancelable;
        super.setCancelable(cancelable);
    }

    /**事件回调*/
    public interface PayPwdListener {
        /** 动态密码支付事件. */
        void onDynamicPayRequest(String phoneNumber, String dynamicPwd);

        /** 支付密码支付事件. */
        void onStaticPayRequest(String phoneNumber, String password);

        /** 点击了请求验证码事件. */
        void onRequestSmsCodes(String phoneNumber);

        /** 填写完成.自动提交. */
        void onDynamicAutoSubmit(String phoneNumber, String dynamicPwd);
    }
}
