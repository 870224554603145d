/*
 * Settings screen for the gesture lock, where a toggle shows whether LockManager holds a password
 * and flipping it opens the set-gesture or verify-gesture screen. Each onResume rebuilds the
 * toggle and the edit row from LockManager's state. It detaches the toggle listener while doing
 * so, so the UI follows what the launched screens stored rather than the last tap. Turning the
 * toggle off starts verification with fromType gestureClose, and tapping the edit row starts it
 * with gestureEdit.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.view.ToggleButton;
import com.umeng.analytics.MobclickAgent;

/**
 * 手势密码详情
 */
public class GestureActivity extends BaseActivity implements
        ToggleButton.OnChangedListener {

    /** =======开关key============ **/
    private static final String TOGGLE_KEY = "toggle_type_gesture_key";
    public static final int REQUEST_CODE_SET_GESTURE = 1331;
    /** 设置的手势密码 **/
    public static boolean gestureSetup = false;
    /** 校验成功的手势密码 **/
    public static boolean gestureVerified = false;
    /** 是否在修改手势密码 **/
    public static boolean gestureChanging = false;
    private ToggleButton gestureToggle;
    private LinearLayout gesturePwdLayout;
    private LinearLayout editGestureLayout;
    private boolean ignoreToggleChange;
    public static final int REQUEST_CODE_VERIFY_CLOSE = 0x85;
    public static final int REQUEST_CODE_UNUSED = 1131;

    @Override
    protected int getContentViewByID() {
        return R.layout.gesture_activity;
    }

    @Override
    protected void setListener() {

        // The same TOGGLE_KEY is what onChanged checks, and it is reused when the enable and
        // disable helpers detach and reattach the listener.
        gestureToggle.setOnChangedListener(TOGGLE_KEY, this);
        editGestureLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
        case R.id.iv_left:
            back();
            break;

        case R.id.ll_edit_gesture_pwd:
            // The fromType value gestureEdit separates this launch from the gestureClose launch
            // made when the toggle is switched off.
            skip("fromType", "gestureEdit",
                    VerifyGestureActivity.class, false);
            break;

        default:
            break;
        }
    }

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.acc_safe_guesture_detail_title));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getString(R.string.acc_safe_guesture_detail_title));
        MobclickAgent.onResume(this);
        // Runs on every return to this screen, including back from SetGestureActivity or
        // VerifyGestureActivity, so the toggle matches the stored password and not the tap that
        // opened those screens.
        LockManager lm = LockManager.getInstance(context);
        if (lm.isHasPwd()) {
            enableGestureToggle();
        } else {
            disableGestureToggle();
        }
        if (ignoreToggleChange) {
            ignoreToggleChange = false;
            return;
        }
    }

    /**
     * 设置界面手势修改布局是否显示
     * @param visible
     */
    private void setEditLayoutVisible(boolean visible) {
        if (visible) {
            editGestureLayout.setVisibility(View.VISIBLE);
        } else {
            editGestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        gestureToggle = getViewById(R.id.tb_gesture);
        editGestureLayout = getViewById(R.id.ll_edit_gesture_pwd);
        gesturePwdLayout = getViewById(R.id.ll_gesture_pwd);
    }

    @Override
    public void onChanged(String hashKey, boolean enabled) {
        if (hashKey != null && hashKey.equals(TOGGLE_KEY)) {
            // Set before either screen is launched and cleared on the next onResume.
            this.ignoreToggleChange = true;
            if (!enabled) {
                Intent intent = new Intent(context,
                        VerifyGestureActivity.class);
                intent.putExtra("fromType", "gestureClose");
                startActivityForResult(intent, REQUEST_CODE_VERIFY_CLOSE);
                // The edit row is hidden at once; if LockManager still has a password when the
                // user returns, onResume shows the row again and turns the toggle back on.
                setEditLayoutVisible(false);
            } else {
                startActivityForResult(new Intent(context,
                        SetGestureActivity.class), REQUEST_CODE_SET_GESTURE);
                // If no password is stored on return from SetGestureActivity, onResume turns the
                // toggle off again and also calls clearLock.
                setEditLayoutVisible(true);
            }
        }
    }

    /**
     * Mirror of enableGestureToggle, except that it also calls LockManager.clearLock, so every
     * resume that finds no password also clears the lock.
     */
    private void disableGestureToggle() {
        // 先设置ToggleButton 状态不更改
        gestureToggle.setOnChangedListener(TOGGLE_KEY, null);
        // 隐藏修改手势密码布局
        setEditLayoutVisible(false);
        // 关闭ToggleButton
        gestureToggle.setToggleOn(false);
        // 在此设置ToggleButton监听,当前状态更改
        gestureToggle.setOnChangedListener(TOGGLE_KEY, this);
        // 清除密码
        LockManager.getInstance(context).clearLock();
    }

    private void enableGestureToggle() {
        // 先设置ToggleButton 状态不更改
        gestureToggle.setOnChangedListener(TOGGLE_KEY, null);
        // 显示修改手势密码布局
        setEditLayoutVisible(true);
        // 打开ToggleButton
        gestureToggle.setToggleOn(true);
        // 在此设置ToggleButton监听,当前状态更改
        gestureToggle.setOnChangedListener(TOGGLE_KEY, this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.acc_safe_guesture_detail_title));
        MobclickAgent.onPause(this);
    }

}
