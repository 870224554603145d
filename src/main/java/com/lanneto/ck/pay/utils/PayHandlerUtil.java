/*
 * Turns recharge results from payment channels into toasts, balance refreshes and Activity
 * results. Three methods take already decoded result codes, and three factory methods return
 * Handlers that parse a JSON string carried by message 1, check its signature with ResultChecker
 * and only then treat a SUCCESS result as paid. Success paths call refreshAcountMoney, which two
 * seconds later re-requests login info and tells the static money listener; on success the plain
 * paths then finish the calling Activity with a result code chosen from the request code, while
 * the cart handlers notify their own static listeners instead. Listeners must be set through the
 * setters before a result arrives, since each is read only when needed and skipped when null.
 * Successful recharges also log a recharge analytics event with the user id and amount.
 */
package com.lanneto.ck.pay.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.callback.MoneyListener;
import com.lanneto.ck.callback.TimeListener;
import com.lanneto.ck.helper.LoginRequester;
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.ToastUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能说明：支付结果数据处理
 */

public class PayHandlerUtil {

    // 充值回调
    private static MoneyListener currentOperaMoneyListener;

    // 倒计时回调
    private static TimeListener currentOperaTimeListener;

    // 购物车充值回调
    private static ValueListeners.BoolListener operaBuyCarRechargeListener;

    // 购物车组合标出回调
    private static ValueListeners.IntListener operaBuyGroupCarRechargeListener;

    /**
     * Request code echoed back as the Activity result by rechargeResult and firstRechargeResult;
     * it has the same value, 603, as FROM_HUOQIBAO_IN, so callers may pass either.
     */
    public final static int RECCHARGE_TO_HUOQIBAO_IN = 603; // 充值后进入活期宝详情
    
    /**
     * Matched only by firstRechargeResult; rechargeResult has no case for 601, so that request
     * code ends with RESULT_OK there.
     */
    public final static int RECHARGE_TO_REGISTER = 601; // 注册后充值

    public final static int RECHARGE_TO_ACCOUNT = 602; // 账户充值
    
	/**
	 * The FROM_ constants repeat the values 601 to 603 of the RECHARGE_ constants above; the
	 * switches below name only the RECHARGE_ constants, which match the same numbers.
	 */
	public final static int FROM_HUOQIBAO_IN = 603;// 充值后进入活期宝详情
	
	public final static int FROM_REGISTER = 601;// 注册后充值

	public final static int FROM_ACCOUNT = 602; // 账户充值

    /**
     * Stored in a static field shared by every caller; refreshAcountMoney reads it only when its
     * delayed task runs, so the listener set at that moment receives operaMoney(amt, true), and
     * null skips the call.
     */
    public static void setOperaMoneyListener(MoneyListener moneyListener) {
        currentOperaMoneyListener = moneyListener;
    }

    public static void setOperaTimeListener(TimeListener timeListener) {
        currentOperaTimeListener = timeListener;
    }

    /**
     * Used only by buyCarHandler, which calls operaMoney(true) once a result passes the signature
     * check with result_pay SUCCESS; no false call is made on failure.
     */
    public static void setOperaBuyCarRechargeListener(ValueListeners.BoolListener boolListener) {
        operaBuyCarRechargeListener = boolListener;
    }

    /**
     * Used only by carGroupHandler, which sends 1 for a verified SUCCESS and 2 for a failed sign
     * check, PROCESSING and several error codes.
     */
    public static void setOperaBuyGroupCarRechargeListener(ValueListeners.IntListener intListener) {
        operaBuyGroupCarRechargeListener = intListener;
    }

    /**
     * Success needs both codes: resp_code "0000" and resp_code_b either "0000" or "00A4". The path
     * after success is chosen by the isPayPwd flag stored in the login info.
     */
    public static void createYLPay(Context ctx, final int requestCode, final boolean isFristRecharge, String amt,
                                   String resp_code, String resp_code_b, String resp_msg) {
        // Calling equals on the literal means a null code simply fails the test. Example:
        // resp_code "0000" with resp_code_b "0001" lands in the else branch and shows resp_msg
        // with no refresh.
        if ("0000".equals(resp_code) && ("0000".equals(resp_code_b) || "00A4".equals(resp_code_b))) {
            // The balance refresh is only scheduled here and runs two seconds later, after
            // rechargeResult or firstRechargeResult below has already finished the Activity.
            refreshAcountMoney(ctx, amt);

            // For "00A4" the recharge_money_tip toast is shown with the error image and the flow
            // always goes through rechargeResult, whatever the password flag says.
            if ("00A4".equals(resp_code_b)) {
                ToastUtils.setCustomColorfulImageToastShortInCenter(ctx, ctx.getString(R.string.recharge_money_tip),
                        ToastUtils.IMAGE_ERROR);

                rechargeResult(ctx, requestCode);

            } else {
                // Every object in this chain must be non-null or this throws. Only the exact
                // string "true" picks rechargeResult; "TRUE", null or any other value goes to
                // firstRechargeResult, which additionally maps request code 601.
                if ("true".equals(AppApplication.getInstance().getLoginInfo().getRechargeAtcInfo().getIsPayPwd())) {
                    // 已设置交易密码
                    ToastUtils.setCustomColorfulImageToastShortInCenter(ctx, ctx.getString(R.string.recharge_success),
                            ToastUtils.IMAGE_SUCCESS);

                    // 又跳转又关闭页面
                    rechargeResult(ctx, requestCode);
                } else {
                    // 没设置交易密码

                    ToastUtils.setCustomColorfulImageToastShortInCenter(ctx, ctx.getString(R.string.recharge_success),
                            ToastUtils.IMAGE_SUCCESS);

                    // 充值成功之后并操作密码成功之后，返回关闭
                    firstRechargeResult(ctx, requestCode);
                }
            }

            // 自定义计数事件
            HashMap<String, String> map = new HashMap<String, String>();
            // The analytics event is logged for both success variants, after navigation has been
            // triggered; the failure branch logs nothing.
            map.put("userId", UserDao.getInstance(ctx).getUserId());
            map.put("money", amt);
            com.umeng.analytics.MobclickAgent.onEvent(ctx, "recharge", map);
        } else {
            // 充值失败
            ToastUtils.setCustomColorfulImageToastShortInCenter(ctx, resp_msg, ToastUtils.IMAGE_ERROR);
        }
    }

    /**
     * The result code comes from the payment plugin callback in XianFengPayUtils, with resultMsg
     * taken from the respMsg entry of its result bundle.
     */
    public static void createXFPay(Context context, final int requestCode, boolean isFristRecharge, String amt,
                                   int resultCode, String resultMsg) {
        switch (resultCode) {
            // Codes -3 and -5 get the same handling as "00A4" in createYLPay: refresh,
            // recharge_money_tip with the error image, then rechargeResult, with no analytics
            // event.
            case -3:
            case -5:
                refreshAcountMoney(context, amt);

                ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.recharge_money_tip),
                        ToastUtils.IMAGE_ERROR);
                rechargeResult(context, requestCode);

                break;

            // Only 0 counts as full success; isFristRecharge picks firstRechargeResult, so request
            // code 601 can come back as 601 instead of RESULT_OK.
            case 0:
                refreshAcountMoney(context, amt);
                if (isFristRecharge) {
                    ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.recharge_success),
                            ToastUtils.IMAGE_SUCCESS);
                    // 充值成功之后并操作密码成功之后，返回关闭
                    firstRechargeResult(context, requestCode);

                } else {
                    ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.recharge_success),
                            ToastUtils.IMAGE_SUCCESS);
                    // 又跳转又关闭页面
                    rechargeResult(context, requestCode);
                }

                // 自定义计数事件
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                map.put("money", amt);
                com.umeng.analytics.MobclickAgent.onEvent(context, "recharge", map);
                break;

            // -1 leaves everything as is: no toast, no refresh, and the Activity stays open.
            case -1:
                // 用户取消，不提示
                break;

            // Any other code, for example -2, shows resultMsg as an error toast and keeps the
            // Activity open.
            default:
                // 充值失败
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultMsg, ToastUtils.IMAGE_ERROR);
                break;
        }
    }

    /**
     * Only "00" is treated as success; "999" refreshes the balance without closing the Activity,
     * and every other code shows retMsg with the error image.
     */
    public static void createJYTPay(Context context, final int requestCode, boolean isFristRecharge, String amt,
                                    String retCode, String retMsg) {
        // 充值成功
        if ("00".equals(retCode)) {

            refreshAcountMoney(context, amt);
            if (isFristRecharge) {
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.recharge_success),
                        ToastUtils.IMAGE_SUCCESS);
                // 充值成功之后并操作密码成功之后，返回关闭
                firstRechargeResult(context, requestCode);

            } else {
                ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.recharge_success),
                        ToastUtils.IMAGE_SUCCESS);
                // 又跳转又关闭页面
                rechargeResult(context, requestCode);
            }
            // 自定义计数事件
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("userId", UserDao.getInstance(context).getUserId());
            map.put("money", amt);
            com.umeng.analytics.MobclickAgent.onEvent(context, "recharge", map);
            // 充值处理中
        } else if ("999".equals(retCode)) {//充值已经处理
            // "999" schedules a balance refresh and money-listener call but shows retMsg as an
            // error toast, closes nothing and logs no analytics event.
            refreshAcountMoney(context, amt);
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
            // 充值失败
        } else if ("02".equals(retCode)) {
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
        } else if ("003".equals(retCode)) {
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
        } else if ("EB000014".equals(retCode)) {
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
        } else if ("EB000016".equals(retCode)) {
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
        } else {
            ToastUtils.setCustomColorfulImageToastShortInCenter(context, retMsg, ToastUtils.IMAGE_ERROR);
        }
    }

    /**
     * The Handler is built with the no-argument constructor, so it is tied to the Looper of the
     * thread calling this method. Callers must send a Message with what 1 and the result JSON
     * string in obj; other what values are ignored.
     */
    public static Handler createHandler(final Context context, final int requestCode, final boolean isFristRecharge,
                                        final String amt) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // obj is cast before the switch, so any message whose obj is neither a String nor
                // null throws, even when what is not 1.
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);
                        // 结果代码
                        String retCode = objContent.optString("ret_code");
                        // 结果信息
                        String resultInfo = objContent.optString("ret_msg");
                        if ("0000".equals(retCode)) {
                            // 结果result_pay状态码
                            // 商户需要验证该报文签名
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            // The sign check runs only after ret_code "0000"; any checkSign result
                            // other than 2 is handled as a failed check and shows
                            // recharge_change_order without a refresh.
                            if (resultChecker.checkSign(1) == 2) {

                                // result_pay is compared ignoring case, so "success" is accepted
                                // too; any other value shows ret_msg.
                                String retPay = objContent.optString("result_pay");
                                // 成功
                                if ("SUCCESS".equalsIgnoreCase(retPay)) {

                                    refreshAcountMoney(context, amt);
                                    if (isFristRecharge) {
                                        ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                                context.getString(R.string.recharge_success), ToastUtils.IMAGE_SUCCESS);
                                        // 充值成功之后并操作密码成功之后，返回关闭
                                        firstRechargeResult(context, requestCode);

                                    } else {
                                        ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                                context.getString(R.string.recharge_success), ToastUtils.IMAGE_SUCCESS);
                                        // 又跳转又关闭页面
                                        rechargeResult(context, requestCode);
                                    }

                                    // 自定义计数事件
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("userId", UserDao.getInstance(context).getUserId());
                                    map.put("money", amt);
                                    com.umeng.analytics.MobclickAgent.onEvent(context, "recharge", map);
                                    // 失败
                                } else {
                                    ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultInfo,
                                            ToastUtils.IMAGE_ERROR);

                                }

                            } else {
                                ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                        context.getString(R.string.recharge_change_order), ToastUtils.IMAGE_ERROR);
                            }
                            // 处理中
                        } else if ("2008".equals(retCode)) {
                            // For "2008" a toast appears only when result_pay is PROCESSING; any
                            // other result_pay shows nothing and refreshes nothing.
                            String retPay = objContent.optString("result_pay");
                            // 支付单处理中
                            if ("PROCESSING".equalsIgnoreCase(retPay)) {
                                ToastUtils.setCustomColorfulImageToastShortInCenter(context, objContent.optString("ret_msg"),
                                        ToastUtils.IMAGE_ERROR);

                            }
                        } else if ("1006".equals(retCode)) {
                        } else if ("1004".equals(retCode)) {
                            // Codes 1004, 1502, 1019, 1003 and 0312 show fixed string resources
                            // instead of ret_msg; 1006, tested just before, shows nothing at all.
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.shenfenzheng_erro),
                                    ToastUtils.IMAGE_ERROR);

                        } else if ("1502".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.bank_card_erro),
                                    ToastUtils.IMAGE_ERROR);
                        } else if ("1019".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                    context.getString(R.string.bank_money_big_erro), ToastUtils.IMAGE_ERROR);
                        } else if ("1003".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.bank_risk_erro),
                                    ToastUtils.IMAGE_ERROR);
                        } else if ("0312".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                    context.getString(R.string.fail_bank_risk_erro), ToastUtils.IMAGE_ERROR);
                        } else {
                            // Unlisted codes show the server's ret_msg.
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultInfo, ToastUtils.IMAGE_ERROR);
                        }
                        break;
                    default:
                        break;
                }
                // super.handleMessage runs for every message after the switch, whatever its what
                // value.
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Same parsing and error mapping as createHandler, but a verified SUCCESS shows no toast and
     * does not finish the Activity; it reports to operaBuyCarRechargeListener and leaves the
     * Activity open.
     */
    public static Handler buyCarHandler(final Context context, final int requestCode, final boolean isFristRecharge,
                                        final String amt) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);

                        // 结果代码
                        String retCode = objContent.optString("ret_code");
                        // 结果信息
                        String resultInfo = objContent.optString("ret_msg");
                        if ("0000".equals(retCode)) {
                            // 结果result_pay状态码
                            // 商户需要验证该报文签名
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            // This handler passes 2 to checkSign where createHandler passes 1; as
                            // there, only a result of 2 continues.
                            if (resultChecker.checkSign(2) == 2) {

                                String retPay = objContent.optString("result_pay");
                                // 成功
                                if ("SUCCESS".equalsIgnoreCase(retPay)) {
                                    // The cart listener is called before the balance refresh is
                                    // scheduled; if none is set the payment still refreshes and
                                    // logs, but the cart side hears nothing.
                                    if (operaBuyCarRechargeListener != null) {
                                        operaBuyCarRechargeListener.operaMoney(true);
                                    }

                                    refreshAcountMoney(context, amt);
                                    // 自定义计数事件
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("userId", UserDao.getInstance(context).getUserId());
                                    map.put("money", amt);
                                    com.umeng.analytics.MobclickAgent.onEvent(context, "recharge", map);
                                    // 失败
                                } else {

                                    ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultInfo,
                                            ToastUtils.IMAGE_ERROR);

                                }

                            } else {
                                ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                        context.getString(R.string.recharge_change_order), ToastUtils.IMAGE_ERROR);
                            }
                            // 处理中
                        } else if ("2008".equals(retCode)) {
                            String retPay = objContent.optString("result_pay");
                            // 支付单处理中
                            if ("PROCESSING".equalsIgnoreCase(retPay)) {

                                ToastUtils.setCustomColorfulImageToastShortInCenter(context, objContent.optString("ret_msg"),
                                        ToastUtils.IMAGE_ERROR);

                            }
                        } else if ("1006".equals(retCode)) {

                        } else if ("1004".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.shenfenzheng_erro),
                                    ToastUtils.IMAGE_ERROR);

                        } else if ("1502".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.bank_card_erro),
                                    ToastUtils.IMAGE_ERROR);

                        } else if ("1019".equals(retCode)) {

                            ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                    context.getString(R.string.bank_money_big_erro), ToastUtils.IMAGE_ERROR);

                        } else if ("1003".equals(retCode)) {

                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.bank_risk_erro),
                                    ToastUtils.IMAGE_ERROR);
                        } else if ("0312".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context,
                                    context.getString(R.string.fail_bank_risk_erro), ToastUtils.IMAGE_ERROR);

                        } else {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultInfo, ToastUtils.IMAGE_ERROR);

                        }

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };

    }

    /**
     * Like buyCarHandler, but most outcomes go to operaBuyGroupCarRechargeListener as an int
     * instead of a toast: 1 for a verified SUCCESS, 2 for a failed sign check, PROCESSING, 1019,
     * 1003, 0312 and unknown codes.
     */
    public static Handler carGroupHandler(final Context context, final int requestCode, final boolean isFristRecharge,
                                          final String amt) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                String strRet = (String) msg.obj;
                switch (msg.what) {
                    case 1:
                        JSONObject objContent = BaseHelper.string2JSON(strRet);

                        // 结果代码
                        String retCode = objContent.optString("ret_code");
                        // 结果信息
                        String resultInfo = objContent.optString("ret_msg");
                        if ("0000".equals(retCode)) {
                            // 结果result_pay状态码
                            // 商户需要验证该报文签名
                            ResultChecker resultChecker = new ResultChecker(strRet);
                            if (resultChecker.checkSign(2) == 2) {

                                String retPay = objContent.optString("result_pay");
                                // 成功
                                if ("SUCCESS".equalsIgnoreCase(retPay)) {
                                    if (operaBuyGroupCarRechargeListener != null) {
                                        operaBuyGroupCarRechargeListener.operaMoney(1);
                                    }

                                    refreshAcountMoney(context, amt);
                                    // 自定义计数事件
                                    HashMap<String, String> map = new HashMap<String, String>();
                                    map.put("userId", UserDao.getInstance(context).getUserId());
                                    map.put("money", amt);
                                    com.umeng.analytics.MobclickAgent.onEvent(context, "recharge", map);
                                    // 失败
                                } else {
                                    // A verified response whose result_pay is not SUCCESS shows
                                    // ret_msg and sends no listener value.
                                    ToastUtils.setCustomColorfulImageToastShortInCenter(context, resultInfo,
                                            ToastUtils.IMAGE_ERROR);
                                }

                            } else {
                                //不单的处理，返回
                                if (operaBuyGroupCarRechargeListener != null) {
                                    // A failed sign check sends 2 instead of the
                                    // recharge_change_order toast the other two handlers show.
                                    operaBuyGroupCarRechargeListener.operaMoney(2);
                                }

                            }
                            // 处理中
                        } else if ("2008".equals(retCode)) {
                            String retPay = objContent.optString("result_pay");
                            // 支付单处理中
                            if ("PROCESSING".equalsIgnoreCase(retPay)) {
                                // Under "2008" only PROCESSING sends 2; any other result_pay sends
                                // nothing.
                                if (operaBuyGroupCarRechargeListener != null) {
                                    operaBuyGroupCarRechargeListener.operaMoney(2);
                                }

                            }
                        } else if ("1006".equals(retCode)) {

                        } else if ("1004".equals(retCode)) {
                            // 1004 and 1502 still show toasts and send no listener value, and 1006
                            // does neither, so the listener gets no callback at all for these
                            // codes.
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.shenfenzheng_erro),
                                    ToastUtils.IMAGE_ERROR);

                        } else if ("1502".equals(retCode)) {
                            ToastUtils.setCustomColorfulImageToastShortInCenter(context, context.getString(R.string.bank_card_erro),
                                    ToastUtils.IMAGE_ERROR);
                        } else if ("1019".equals(retCode)) {
                            if (operaBuyGroupCarRechargeListener != null) {
                                operaBuyGroupCarRechargeListener.operaMoney(2);
                            }

                        } else if ("1003".equals(retCode)) {
                            if (operaBuyGroupCarRechargeListener != null) {
                                operaBuyGroupCarRechargeListener.operaMoney(2);
                            }

                        } else if ("0312".equals(retCode)) {
                            if (operaBuyGroupCarRechargeListener != null) {
                                operaBuyGroupCarRechargeListener.operaMoney(2);
                            }

                        } else {
                            // Example: ret_code "9999" reaches this branch and sends 2 without any
                            // toast.
                            if (operaBuyGroupCarRechargeListener != null) {
                                operaBuyGroupCarRechargeListener.operaMoney(2);
                            }

                        }

                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
    }

    /**
     * Shows a dialog built from title and msg. The positive click finishes the Activity through
     * rechargeResult only when ifRecharge is true, while the negative click always does; nothing
     * is shown if DialogUtils returns null.
     */
    private static void showDialog(final Context context, final int requestCode, String title, String msg,
                                   final boolean ifRecharge) {
        DialogMsg dialogMsg = new DialogMsg();
        dialogMsg.setTitle(title);
        dialogMsg.setMsgContent(msg);
        Dialog dialog = DialogUtils.getInstance()
                .showDialogOne(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                    @Override
                    public void doPositiveClick(String arg) {
                        if (ifRecharge) {
                            rechargeResult(context, requestCode);
                        }
                    }

                    @Override
                    public void doNegativeClick(String arg) {
                        rechargeResult(context, requestCode);
                    }
                });
        if (dialog != null) {
            dialog.show();
        }

    }

    /**
     * context must be an Activity or the cast throws ClassCastException. Request codes 602 and 603
     * are returned unchanged as the result code; anything else, including 601, returns RESULT_OK.
     * Each case sets an empty Intent and finishes the Activity.
     */
    private static void rechargeResult(Context context, int requestCoder) {
        switch (requestCoder) {
            case RECHARGE_TO_ACCOUNT:
                ((Activity) context).setResult(RECHARGE_TO_ACCOUNT, new Intent());
                ((Activity) context).finish();
                break;
            case RECCHARGE_TO_HUOQIBAO_IN:
                ((Activity) context).setResult(RECCHARGE_TO_HUOQIBAO_IN, new Intent());
                ((Activity) context).finish();
                break;


            default:
                ((Activity) context).setResult(Activity.RESULT_OK, new Intent());
                ((Activity) context).finish();
                break;

        }
    }

    /**
     * Same as rechargeResult plus a case for 601, so request code 601 is returned as 601 rather
     * than RESULT_OK.
     */
    private static void firstRechargeResult(Context context, int requestCoder) {
        switch (requestCoder) {
            case RECHARGE_TO_REGISTER:
                ((Activity) context).setResult(RECHARGE_TO_REGISTER, new Intent());
                ((Activity) context).finish();
                break;
            case RECHARGE_TO_ACCOUNT:
                ((Activity) context).setResult(RECHARGE_TO_ACCOUNT, new Intent());
                ((Activity) context).finish();
                break;
            case RECCHARGE_TO_HUOQIBAO_IN:
                ((Activity) context).setResult(RECCHARGE_TO_HUOQIBAO_IN, new Intent());
                ((Activity) context).finish();
                break;

            default:
                ((Activity) context).setResult(Activity.RESULT_OK, new Intent());
                ((Activity) context).finish();
                break;

        }
    }


    /**
     * 更新用户信息
     */
    public static void updateLoginInfo(final Context context) {
        // A new LoginRequester is created on every call and started with null as its second
        // argument.
        LoginRequester loginRequester = new LoginRequester();
        loginRequester.startRequestLogin(context, null);
    }

    /**
     * Created during class initialization with the no-argument constructor, so it uses the Looper
     * of whichever thread first loads this class; every delayed refresh runs on that thread.
     */
    private static final Handler handler = new Handler();

    private static void refreshAcountMoney(final Context context, final String amt) {
        // Each call posts its own runnable and none is ever removed, so two results within two
        // seconds trigger two login requests and two listener calls.
        handler.postDelayed(new Runnable() {
            public void run() {
                updateLoginInfo(context);

                // The listener is read when the task runs, not when it is posted, so one set or
                // cleared during the two-second delay decides who is told.
                if (currentOperaMoneyListener != null) {
                    currentOperaMoneyListener.operaMoney(amt, true);
                }
            }
        }, 2000);

    }

}
