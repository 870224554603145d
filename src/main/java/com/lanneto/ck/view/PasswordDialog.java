/*
 * Shows a payment confirmation dialog with two ways to verify: an SMS code typed into a grid view,
 * and a transaction password typed into a text field. newInstance puts the amount, phone and
 * decimal count into the fragment arguments and stores the callback in a static field that every
 * instance shares, so it must run before the dialog is shown, and the latest call wins.
 * onCreateDialog builds the views and wires each control to check input locally, then passes the
 * dialog and its widgets to the callback. The callback does the actual verification and fills in
 * the error views. onDismiss notifies the callback and clears the static field.
 */
package com.lanneto.ck.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.activity.SetPayPwdActivity;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.gridpassword.GridPasswordView;

import java.math.BigDecimal;

/**
 * 密码dialog
 */
public class PasswordDialog extends DialogFragment{
    /**
     * Static, so it belongs to the class rather than to one dialog; it is set by newInstance and
     * cleared in onDismiss, and every listener checks it for null and does nothing while it is
     * absent.
     */
    static PasswordCallback callback;

    /**
     *
     * @param money          提现的金额
     * @param phone      绑定的手机号
     * @param dotCount   小数点的位数
     * @param callback    PasswordCallback实现类
     * @return
     */
    public static PasswordDialog newInstance(String money, String phone, int dotCount, PasswordCallback callback) {
        PasswordDialog dialog = new PasswordDialog();
        // onCreateDialog reads the values back under these same keys: "money", "phone" and
        // "dotCount".
        Bundle bundle = new Bundle();
        bundle.putString("money", money);
        bundle.putString("phone", phone);
        bundle.putInt("dotCount", dotCount);
        dialog.setArguments(bundle);
        PasswordDialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogStyle);
        // With the fragment not cancelable, back presses and outside touches are ignored; the
        // dialog closes through the close icon or through callbacks that receive the dialog.
        setCancelable(false);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = inflater.inflate(R.layout.password_dialog, null, false);
        final TextView tv_sms = (TextView) rootView.findViewById(R.id.tv_sms);
        final TextView tv_pwd = (TextView) rootView.findViewById(R.id.tv_pwd);
        TextView tv_money = (TextView) rootView.findViewById(R.id.tv_money);
        final LinearLayout ll_sms = (LinearLayout) rootView.findViewById(R.id.ll_sms);
        final EditText et_sms = (EditText) rootView.findViewById(R.id.et_sms);
        final TextView tv_get = (TextView) rootView.findViewById(R.id.tv_get);
        final TextView tv_sms_error = (TextView) rootView.findViewById(R.id.tv_sms_error);
        final GridPasswordView gpv_pwd = (GridPasswordView) rootView.findViewById(R.id.gpv_pwd);
        final LinearLayout ll_pwd = (LinearLayout) rootView.findViewById(R.id.ll_pwd);
        TextView tv_forget = (TextView) rootView.findViewById(R.id.tv_forget);
        final EditText et_pwd = (EditText) rootView.findViewById(R.id.et_pwd);
        final TextView tv_pwd_error = (TextView) rootView.findViewById(R.id.tv_pwd_error);
        TextView tv_ok = (TextView) rootView.findViewById(R.id.tv_ok);
        TextPaint textPaint = tv_forget.getPaint();
        // setFlags replaces every paint flag with the underline flag alone, so anti-aliasing has
        // to be switched back on in the next line.
        textPaint.setFlags(android.graphics.Paint.UNDERLINE_TEXT_FLAG);
        textPaint.setAntiAlias(true);

        //关闭
        rootView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // SMS mode is the starting state; the two tab handlers below switch the panels so that
        // exactly one of ll_sms and ll_pwd is visible.
        ll_sms.setVisibility(View.VISIBLE);
        ll_pwd.setVisibility(View.GONE);
        String money = getArguments().getString("money");
        int dotCount = getArguments().getInt("dotCount");
        BigDecimal bd = new BigDecimal(Double.parseDouble( money ));
        bd = bd.setScale(2,BigDecimal.ROUND_HALF_UP);//保留2位小数

        // The amount is shown through TextUtils2.convertToMoney with dotCount passed along as the
        // number of decimals.
        if (money != null)
            tv_money.setText(TextUtils2.convertToMoney(money, true, dotCount));

        String mobile = getArguments().getString("phone");
        if (mobile != null) {
            // Prefilling the bound number lets the user request a code without typing; the field
            // stays editable and is checked again when a code is requested.
            et_sms.setText(mobile);
        }

        /**
         * 切换到短信验证
         */
        tv_sms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tv_sms.setBackgroundResource(R.drawable.message_box);
                tv_pwd.setBackgroundResource(R.drawable.message_box_tran);
                ll_sms.setVisibility(View.VISIBLE);
                ll_pwd.setVisibility(View.GONE);
                tv_sms.setTextColor(getResources().getColor(R.color.white));
                tv_pwd.setTextColor(getResources().getColor(R.color.black));
            }
        });
        tv_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The string "false" from the login info means no transaction password is set yet.
                // In that case a two-button prompt appears and the tab stays on SMS; the prompt's
                // negative callback opens SetPayPwdActivity. Any other string lets the tab switch
                // to password mode.
                if (AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getIsPayPwd().equals("false")) {//现在有无交易密码
                    Context mContext = getActivity();
                    DialogMsg dialogMsg = new DialogMsg();
                    dialogMsg.setLeftBtn(getString(R.string.cancel));
                    dialogMsg.setRightBtn(getString(R.string.detail_dialog_set));
                    dialogMsg.setContent(mContext.getString(R.string.detail_dialog_content));
                    // This local dialog is the prompt and hides the outer dialog variable inside
                    // this block.
                    Dialog dialog = DialogUtils.getInstance().showDialogTwo(mContext, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                        @Override
                        public void doPositiveClick(String result) {
                        }

                        @Override
                        public void doNegativeClick(String result) {
                            startActivity(new Intent(mContext, SetPayPwdActivity.class));
                        }
                    });
                    if (dialog != null) {
                        dialog.show();
                    }
                    return;
                } else {
                    tv_sms.setBackgroundResource(R.drawable.message_box_tran);
                    tv_pwd.setBackgroundResource(R.drawable.message_box);
                    ll_sms.setVisibility(View.GONE);
                    ll_pwd.setVisibility(View.VISIBLE);
                    tv_sms.setTextColor(getResources().getColor(R.color.black));
                    tv_pwd.setTextColor(getResources().getColor(R.color.white));
                }
            }
        });

        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Input is checked in order, empty and then format; each failure shows a
                    // centered toast and stops. Only a number that passes both checks reaches
                    // getSmsPwd, which also gets tv_get so the callback can change the button
                    // itself.
                    String mobile = et_sms.getText().toString().trim();
                    if ("".equals(mobile)) {
                        ToastUtils.setCustomToastLongInCenter(getActivity(), getString(R.string.login_input_mobile));
                        return;
                    }
                    if (!TextUtils2.isMobileValid(mobile)) {
                        ToastUtils.setCustomToastLongInCenter(getActivity(), getString(R.string.login_input_mobile_err));
                        return;
                    }
                    callback.getSmsPwd(mobile, tv_get);
                }
            }
        });

        // 验证码框
        gpv_pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onChanged(String psw) {
            }

            // onMaxLength fires once every cell of the grid is filled, so the code is submitted
            // without an OK button; onChanged ignores partial input.
            @Override
            public void onMaxLength(String psw) {
                if (callback != null) {
                    callback.smsOk(dialog, gpv_pwd, tv_sms_error, psw);
                }
            }
        });

        // 交易框
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The trimmed password must be 6 to 20 characters long, inclusive. For
                    // example, "12345" gets the length toast and focus goes back to the field,
                    // while "123456" passes. pwdOk receives the EditText rather than this string,
                    // so the callback reads the text itself.
                    String pwd = et_pwd.getText().toString().trim();
                    int pwdLen = pwd.length();
                    if (pwd.equals("")) {
                        ToastUtils.setCustomToastLongInCenter(getActivity(), "请输入交易密码");
                        return;
                    }
                    if ((pwdLen < 6 || pwdLen > 20)) {
                        et_pwd.requestFocus();
                        ToastUtils.setCustomToastLongInCenter(getActivity(), getString(R.string.pay_input_pwd_length_err));
                        return;
                    }
                    callback.pwdOk(dialog, et_pwd, tv_pwd_error);
                }
            }
        });


        //忘记密码
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The callback gets the dialog so it can decide whether to close it before
                    // leaving for password recovery.
                    callback.forgetPwd(dialog);
                }
            }
        });
        dialog.setContentView(rootView);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The callback is notified once and then cleared. A later dialog needs a new newInstance
        // call to have a callback again.
        if (callback != null) {
            callback.onDismisListener(dialog);
            callback = null;
        }
    }

    /**
     * 接口
     */
    public interface PasswordCallback {
        void getSmsPwd(String phone, TextView tv_get);

        void smsOk(Dialog dialog, GridPasswordView tv_sms, TextView tv_sms_error, String psw);

        void pwdOk(Dialog dialog, EditText et_pwd, TextView tv_pwd_error);

        void forgetPwd(Dialog dialog);

        void onDismisListener(DialogInterface dialog);
    }
}
