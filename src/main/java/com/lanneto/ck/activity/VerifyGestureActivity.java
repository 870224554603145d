/*
 * Checks a drawn gesture pattern against the saved lock through LockManager.checkPattern, whose
 * result this code treats as 0 for wrong and 1 for correct. Wrong attempts are counted up to
 * MAX_VERIFY_COUNT, and on the last one a dialog leads to errorToLogin, which logs out, clears the
 * lock and sends the user to the login screen. A correct pattern is handled by verifySuccess
 * according to fromType, which comes from the launching Intent or is set to "other" when a push
 * message arrives through the JPushReceiver listener. setData, onStop and onDestroy update the
 * static gestureSetup, gestureVerified and gestureChanging flags on GestureActivity.
 */
package com.lanneto.ck.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.receiver.JPushReceiver;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.ShakeAnimHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.LockPatternView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 验证手势密码
 */
public class VerifyGestureActivity extends BaseActivity implements View.OnClickListener, Serializable {
    private static final long serialVersionUID = 1L;

    public static final int GESTURE_MODE_SET = 1;

    /** 最短连接的点数目 */
    public static final int MIN_DOT_COUNT = 4;

    /** 关闭手势密码回调 */
    public static final int RESULT_CLOSE_GESTURE_CODE = 1133;
    /** 开启手势密码回调 */
    public static final int RESULT_OPEN_GESTURE_CODE = 111311;
    /** 修改手势密码回调 */
    public static final int RESULT_EDIT_GESTURE_CODE = 11131;

    /** 最大验证次数 */
    public static final int MAX_VERIFY_COUNT = 3;

    /** 手势模式的Intent键 */
    public static final String INTENT_GESTURE_TYPE = "mode";

    /**
     * This value drives both the screen setup in setData and the action taken on success. The
     * cases are "gestureClose", "gestureEdit", "other", or anything else, including null.
     */
    public String fromType;

    /**
     * Counts the wrong attempts so far; only resetDefaultPwd sets it back to 0.
     */
    private int errorCount = 0;
    private LockPatternView lockPatternView;
    private TextView tvTipGesture;
    private TextView tvForgetGesturePwd;
    private LinearLayout ll_header;

    private String message;// 极光推送消息
    /**
     * When true, onDestroy leaves GestureActivity.gestureVerified untouched. Only the edit path in
     * verifySuccess sets it.
     */
    boolean toSetGesture;// 是否要去设置手势密码

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Intent intent = getIntent();
        fromType = intent.getStringExtra("fromType");
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_header = getViewById(R.id.ll_header);
        lockPatternView = getViewById(R.id.lpv_lock);
        tvTipGesture = getViewById(R.id.tv_tip_gesture);
        tvForgetGesturePwd = getViewById(R.id.tv_forget_gesture_pwd);
    }

    @Override
    protected void setListener() {
        lockPatternView.setOnPatternListener(onPatternListener);// 手势监听
        tvForgetGesturePwd.setOnClickListener(this);// 忘记手势密码
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                back();
                break;
            case R.id.tv_forget_gesture_pwd:
                DialogMsg dialogMsg = new DialogMsg();
                dialogMsg.setMsgContent(getString(R.string.gesture_dialog_content_relogin));
                dialogMsg.setLeftBtn(getString(R.string.gesture_dialog_btn_relogin));
                dialogMsg.setRightBtn(getString(R.string.gesture_dialog_btn_cancel));
                Dialog dialog = DialogUtils.getInstance().showDialogTwo(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                    @Override
                    public void doPositiveClick(String result) {
                        // Confirming this dialog takes the same path as running out of attempts:
                        // the user is logged out, the lock is cleared and the login screen opens.
                        errorToLogin();
                    }

                    @Override
                    public void doNegativeClick(String result) {

                    }
                });
                if (dialog != null) {
                    dialog.show();
                }
                break;
        }
    }

    /**
     * 验证手势密码错误
     */
    private void errorToLogin() {
        // 退出注销登录
        UserDao.getInstance(context).loginOut(context);
        // 清掉验证手势密码
        LockManager.getInstance(context).clearLock();
        // 设置图案为错误状态
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);

        // 设置当前认证模式为默认密码验证模式
        setGestureVerify(false);

        // The pattern is shown as wrong now, and the tip and counter are reset one second later on
        // the handler. By then the login screen has already been started below.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                resetDefaultPwd();
            }
        }, 1000);
        // Every other tracked activity except the main one is closed before the login screen is
        // started.
        AppApplication.getInstance().finishAllActivityButMain();
        LoginActivity.startActivityFromDecodeGesture(context);
    }

    /**
     * 验证成功操作
     */
    private void verifySuccess() {
        // 是关闭
        if (fromType != null && fromType.equals("gestureClose")) {

            //统计
            HashMap<String, String> map=new HashMap<String, String>();
            // For gestureClose, the success is recorded as an analytics event keyed by user ID and
            // the lock is removed. The screen then finishes through the final else, since message
            // is only set together with fromType "other".
            map.put("userId", UserDao.getInstance(context).getUserId());// 用户id
            com.umeng.analytics.MobclickAgent.onEvent(context, "lockViewClose", map);

            // 清掉验证手势密码
            LockManager.getInstance(context).clearLock();
        }

        // 修改
        if (fromType != null && fromType.equals("gestureEdit")) {
            // Editing continues to SetGestureActivity with fromType "isEdit". toSetGesture then
            // keeps gestureVerified set when this screen is destroyed.
            skip("fromType", "isEdit",
                    SetGestureActivity.class, true);
            toSetGesture = true;
        } else if (message != null) {// 推送
            // A pending push message is forwarded to TransparentDialogActivity under the "msg"
            // extra that it reads.
            skip("msg", message, TransparentDialogActivity.class, true);
        } else {
            finish();
        }
    }

    /**
     * 手势滑动监听
     */
    private final LockPatternView.PatternListener onPatternListener = new LockPatternView.PatternListener() {

        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            tvTipGesture.setText(getString(R.string.gesture_tip));

            int mode = LockManager.getInstance(context).checkPattern(pattern);
            switch (mode) {
                case 0: { // 密码错误
                    // With MAX_VERIFY_COUNT at 3, the first two misses count up and show 2 and
                    // then 1 remaining attempts. On the third miss errorCount is already 2, so the
                    // dialog branch runs instead and the counter stays at 2.
                    if (errorCount < MAX_VERIFY_COUNT - 1) {
                        tvTipGesture.setTextColor(getResources().getColor(R.color.gesture_text_error_color));
                        errorCount++;
                        String content = getString(R.string.gesture_tip_pwd_err) + (MAX_VERIFY_COUNT - errorCount)
                                + getString(R.string.gesture_tip_times);
                        tvTipGesture.setText(content);

                        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);// 让点变红
                        clearPatternDelayed();// 延时清空

                        ShakeAnimHelper.getInstance().shakeAni(tvTipGesture);// 抖动
                        // Returning here skips the clearPatternDelayed call at the end, which this
                        // branch has already scheduled.
                        return;
                    } else {// 密码错误三次
                        DialogMsg dialogMsg = new DialogMsg();
                        dialogMsg.setMsgContent(getString(R.string.gesture_tip_pwd_err_all));
                        dialogMsg.setLeftBtn(getString(R.string.gesture_re_login));
                        tvTipGesture.setText(getString(R.string.gesture_tip_pwd_err_all));
                        // Only the positive action moves on, to errorToLogin; the negative action
                        // does nothing.
                        Dialog dialog = DialogUtils.getInstance().showDialogOne(context, dialogMsg, new DialogUtils.ConfirmClickListener<String>() {
                            @Override
                            public void doPositiveClick(String result) {
                                errorToLogin();
                            }

                            @Override
                            public void doNegativeClick(String result) {

                            }
                        });
                        if (dialog != null) {
                            dialog.show();
                        }
                    }
                    break;
                }
                case 1: { // 密码正确
                    verifySuccess();
                    break;
                }
                // Any other checkPattern result just restores the prompt text and is not counted
                // as an error.
                default:
                    tvTipGesture.setText(getString(R.string.gesture_tip));
                    break;
            }

            // This is reached after a correct pattern, an unknown result or the final miss, and it
            // clears the drawn pattern half a second later.
            clearPatternDelayed();
        }

        @Override
        public void onPatternCleared() {

        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }
    };

    /**
     * The handler is created when the activity is constructed, so the runnables posted to it run
     * on the main thread's looper.
     */
    private final Handler handler = new Handler();

    public void clearPatternDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lockPatternView.clearPattern();
            }
        }, 500);
    }

    /**
     * 重置到默认密码验证
     */
    private void resetDefaultPwd() {
        // 清掉验证手势密码
        LockManager.getInstance(context).clearLock();
        tvTipGesture.setText(getString(R.string.gesture_tip));
        // This runs one second after errorToLogin, once the login screen has been started.
        errorCount = 0;
    }

    private final JPushReceiver.MessageListener messageListener = new JPushReceiver.MessageListener() {

        @Override
        public void message(String messageStr) {
            // The listener only records the message and switches fromType to "other"; the message
            // is acted on at the next successful verification.
            message = messageStr;

            // 从推送跳入
            fromType = "other";
        }

    };

    @Override
    protected void onDestroy() {
        // Leaving this screen always clears gestureSetup. gestureVerified is cleared too, unless
        // the edit path is moving on to set a new gesture.
        GestureActivity.gestureSetup = false;
        if (!toSetGesture) {
            GestureActivity.gestureVerified = false;
        }
        super.onDestroy();
    }

    private long exitTime = 0;
    /**
     * 登录按两次返回桌面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // In close or edit mode, every key, not just back, goes to back() and is consumed.
        if (fromType != null && (fromType.equals("gestureClose")
                || fromType.equals("gestureEdit"))) {
            back();
            return true;
        }else{
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                // A first back press, or one more than 4 seconds after the last, only shows the
                // exit tip. A second press within 4 seconds closes all activities and stores
                // ISFOREGROUND_KEY as false.
                if ((System.currentTimeMillis() - exitTime) > 4000)
                {
                    Resources resource = this.getResources();
                    ToastUtils.setCustomToastExitTipInCenter(this,resource.getString(R.string.exit_affirm));
                    exitTime = System.currentTimeMillis();
                } else {
                    AppApplication.getInstance().finishAllActivity();
                    saveBoolean(this, "ISFOREGROUND_KEY", false);
                }
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void setData() {
        setGestureVerify(false);
        JPushReceiver.setMessageListener(messageListener);

        tv_mid.setText(getString(R.string.gesture_tip));
        tvTipGesture.setText(getString(R.string.gesture_tip));
        tvForgetGesturePwd.setVisibility(View.VISIBLE);

        // The shared flags are set to a fresh verification state here, and the fromType branches
        // below adjust them: close mode sets gestureChanging and edit mode sets gestureVerified.
        GestureActivity.gestureSetup = true;
        GestureActivity.gestureVerified = false;
        GestureActivity.gestureChanging = false;
        setGestureVerify(true);

        // 从极光推送那里过来的
        if ("other".equals(fromType)) {
            ll_header.setVisibility(View.INVISIBLE);
        } else if ("gestureClose".equals(fromType)) {
            GestureActivity.gestureChanging = true;
            ll_header.setVisibility(View.VISIBLE);
            tv_mid.setText(getString(R.string.gesture_close));
            tvTipGesture.setText(getString(R.string.gesture_old_tip));
        } else if ("gestureEdit".equals(fromType)) {
            GestureActivity.gestureVerified = true;
            tv_mid.setText(getString(R.string.gesture_edit));
            tvTipGesture.setText(getString(R.string.gesture_old_tip));
            ll_header.setVisibility(View.VISIBLE);
        } else {
            // In the default case the tip text is hidden, leaving the header title to carry the
            // prompt.
            tvTipGesture.setVisibility(View.INVISIBLE);
            ll_header.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("验证手势密码页面");
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("验证手势密码页面");
        com.umeng.analytics.MobclickAgent.onResume(this);
        // Because exitTime is reset on each resume, the first back press after returning always
        // shows the exit tip rather than exiting.
        exitTime = 0;
    }

    @Override
    protected void onStop() {
        // gestureSetup is also cleared when the screen merely stops, not only in onDestroy.
        GestureActivity.gestureSetup = false;
        super.onStop();
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.verify_gesture_activity;
    }
}
