/*
 * Money-screen helpers: two TextWatcher installers that limit how many characters an amount field
 * accepts, and a lookup that turns a funds-flow category code into a display label. The watchers
 * act in onTextChanged. When the part before or after the decimal point grows past its limit, they
 * delete one character and move the cursor back to where it was. Every method is static, so none
 * of them needs the singleton instance.
 */
package com.lanneto.ck.helper;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.FundsFlowResponseVo;

/**
 * 资金管理逻辑
 */
public class FundsHelper {

    /**
     * Eagerly created singleton; the class holds no other state.
     */
    private static FundsHelper instance = new FundsHelper();

    private FundsHelper() {

    }

    public static FundsHelper getInstance() {
        return instance;
    }

    /**
     * 输入框事件
     */
    public static void addEditTextChangeListener(final EditText editText,
                                                 final int maxTooSmall) {
        // The decimal part is capped at two digits. Without a point, the length limit is
        // maxTooSmall - 3: for example, maxTooSmall 10 allows 7 characters, so an eighth is
        // removed.
        editText.addTextChangedListener(new TextWatcher() {

            // Fields of this watcher instance, overwritten on each change before any deletion.
            int selectionStart;
            int selectionEnd;

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                // The trimmed text is used only to find the decimal point; the limits are checked
                // against the untrimmed Editable length.
                String nickName = editText.getText().toString().trim();
                Editable edit = editText.getText();
                int editStart = edit.length();

                if (nickName.contains(".")) {
                    int number = nickName.indexOf(".");

                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // Digits after the point = length - point index - 1. For example, typing at
                    // the end of "12.345" gives 6 - 2 - 1 = 3 > 2, so the '5' before the cursor is
                    // deleted, leaving "12.34".
                    if (editStart - number - 1 > 2) {
                        // 删除多余输入的字（不会显示出来）
                        if (selectionStart > 0) {
                            // Editing the Editable here fires the watchers again with the shorter
                            // text, which then passes the check.
                            edit.delete(selectionStart - 1, selectionEnd);
                        } else {
                            edit.delete(editStart - 1, editStart);
                        }
                        editText.setSelection(selectionStart);

                    }
                } else {
                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // Only the character just before the cursor is removed (the last one when the
                    // cursor is at the start), so a digit inserted mid-text is the one dropped.
                    if (editStart > maxTooSmall - 3) {
                        if (selectionStart > 0) {
                            edit.delete(selectionStart - 1, selectionEnd);
                        } else {
                            edit.delete(editStart - 1, editStart);
                        }
                        editText.setSelection(selectionStart);

                    }
                }

            }
        });

    }

    /**
     * 输入框事件
     */
    public static void addEditTextChangeListener(final EditText editText,
                                                 final int maxTooSmall, final int maxDecimals) {
        // Same scheme with caller-chosen limits: at most maxDecimals digits after the point and at
        // most maxTooSmall characters without one. It also cuts a leading zero's follower unless
        // that follower is a point.
        editText.addTextChangedListener(new TextWatcher() {

            int selectionStart;
            int selectionEnd;

            @Override
            public void afterTextChanged(Editable arg0) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2,
                                      int arg3) {
                String nickName = editText.getText().toString().trim();
                Editable edit = editText.getText();
                int editStart = edit.length();

                if (nickName.contains(".")) {
                    int number = nickName.indexOf(".");

                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // Example with maxDecimals 2: "5.123" gives 5 - 1 - 1 = 3 > 2, so one
                    // character is removed.
                    if (editStart - number - 1 > maxDecimals) {
                        // 删除多余输入的字（不会显示出来）
                        if (selectionStart > 0) {
                            edit.delete(selectionStart - 1, selectionEnd);
                        } else {
                            edit.delete(editStart - 1, editStart);
                        }
                        editText.setSelection(selectionStart);

                    }
                } else {
                    selectionStart = editText.getSelectionStart();
                    selectionEnd = editText.getSelectionEnd();
                    // Here the full length is compared with maxTooSmall directly, with none of the
                    // offset of 3 used by the other overload.
                    if (editStart > maxTooSmall) {
                        if (selectionStart > 0) {
                            edit.delete(selectionStart - 1, selectionEnd);
                        } else {
                            edit.delete(editStart - 1, editStart);
                        }
                        editText.setSelection(selectionStart);

                    }
                }
                // "05" is replaced by its first character, "0", with the cursor at 1, while "0.5"
                // is kept because its second character is a point. setText fires the watchers
                // again with "0", which is too short to match this test.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1
                        && !((s.toString().substring(1, 2)).equals("."))) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                    return;
                }
            }
        });

    }

    /**
     * 我的资金名称
     */
    public static String myMoneyName(Context context, FundsFlowResponseVo vo) {
        // Returns "" for a null vo. Otherwise fh_category is parsed as an int, and a null or
        // non-numeric code throws NumberFormatException. A code with no case leaves the label
        // empty, so only the bracketed product name, or "", is returned.
        if (vo != null) {
            // 类型
            int fh_category = Integer.parseInt(vo.getFh_category());
            String moneyName = "";
            // 产品名称
            String dp_product_name = "";
            // The product name is appended in parentheses unless it is null or "". For example, 102
            // with product P yields the buy-success label followed by "(P)".
            if (vo.getDp_product_name() != null && !"".equals(vo.getDp_product_name())) {
                dp_product_name = "(" + vo.getDp_product_name() + ")";
            }
            switch (fh_category) {
                case 101:// 101 冻结
                    moneyName = context
                            .getString(R.string.acc_transac_code_buy_freeze);
                    break;
                case 102:// 102 成功
                    moneyName = context
                            .getString(R.string.acc_transac_code_buy_success);
                    break;
                case 103:// 103 失败
                    moneyName = context
                            .getString(R.string.acc_transac_code_buy_failt);
                    break;
                case 201:// 201 充值成功
                    moneyName = context
                            .getString(R.string.acc_transac_code_recharge_succ);
                    break;
                case 301:// 301 提现成功
                    moneyName = context
                            .getString(R.string.acc_transac_code_withdraw_succ);
                    break;
                case 302:// 302 提现失败
                    moneyName = context
                            .getString(R.string.acc_transac_code_withdraw_failt);
                    break;
                case 303:// 303 提现冻结
                    moneyName = context
                            .getString(R.string.acc_transac_code_withdraw_freeze);
                    break;
                case 401:// 401 收益回款
                    moneyName = context
                            .getString(R.string.acc_transac_code_recycle_interest);
                    break;
                case 402:// 402 本息回款
                    moneyName = context
                            .getString(R.string.acc_transac_code_recycle_principal);
                    break;
                case 403:// 403 本金回款
                    moneyName = context
                            .getString(R.string.acc_transac_code_recycle_base);
                    break;
                case 501:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_501);
                    break;
                case 502:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_502);
                    break;
                case 503:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_503);
                    break;
                case 600:// 600 保险费
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_insurance);
                    break;
                case 701:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_701);
                    break;
                case 702:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_702);
                    break;
                case 703:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_703);
                    break;
                case 800:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_800);
                    break;
                case 801:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_801);
                    break;
                case 802:
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_802);
                    break;
                case 901:// 901 活动奖励
                    moneyName = context
                            .getString(R.string.acc_transac_code_activity_award);
                    break;
                case 902:// 902 邀请奖励
                    moneyName = context
                            .getString(R.string.acc_transac_code_invite_award);
                    break;
                case 903:// 903 受邀奖励
                    moneyName = context
                            .getString(R.string.acc_transac_code_invited_award);
                    break;
                case 904:// 904 理财奖励
                    moneyName = context
                            .getString(R.string.acc_transac_code_invest_award);
                    break;

            }
            // The product suffix is appended after the switch, so every category, matched or not,
            // gets it.
            moneyName = moneyName + dp_product_name;
            return moneyName;
        }
        return "";
    }
}
