/*
 * Runs a two-step gesture enrollment in which a pattern is saved only when two consecutive
 * drawings encode to the same string. The pattern listener keeps the current step in isFirstSet
 * and the first drawing's encoding in firstPwd. A first drawing with fewer than MIN_DOT_COUNT
 * cells, or a second drawing that does not match, keeps or sends the flow to the first step with
 * an error tip, the Wrong display mode and a delayed clear. On a match LockManager saves the
 * pattern and the screen finishes, while a runnable posted to the shared Handler clears the view
 * and logs an analytics event 500 ms later.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.LockManager;
import com.lanneto.ck.utils.ShakeAnimHelper;
import com.lanneto.ck.view.LockPatternView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设置手势密码
 *
 */
public class SetGestureActivity extends BaseActivity implements View.OnClickListener, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 跳转请求码
     */
    public static final int GESTURE_MODE_SET = 0X01;
    /**
     * 从关闭手势密码过来
     */
    public static final String FROM_TYPE_GESTURE_TOGGLE = "gestureClose";
    /**
     * 从设置手势密码过来
     */
    public static final String FROM_TYPE_GESTURE_EDIT = "gestureEdit";
    public static final String FROM_TYPE_GESTURE_OTHER = "other";

    /**
     * Evaluates to 11131; RESULT_OPEN_GESTURE_CODE below is that times 10 plus 1, so 111311, and
     * RESULT_CLOSE_GESTURE_CODE is 1133.
     */
    public static final int RESULT_EDIT_GESTURE_CODE = 111 * 100 + 31;// 修改手势密码返回码
    public static final int RESULT_OPEN_GESTURE_CODE = RESULT_EDIT_GESTURE_CODE * 10 + 1;
    public static final int RESULT_CLOSE_GESTURE_CODE = 11 * 100 + 33;// 关闭手势密码返回码

    private LockPatternView lockPatternView;
    private TextView tvTipGesture;




    // 标记是否是第一次设置手势密码
    private boolean isFirstSet = true;
    /**
     * 第一次设置手势密码
     */
    private String firstPwd;
    public static final int MAX_VERIFY_COUNT = 3;
    /**
     * 最小点数
     */
    public static final int MIN_DOT_COUNT = 4;
    public static final String INTENT_GESTURE_TYPE = "mode";

    public static final String PASSWORD_KEY = "user_key";

    @Override
    protected void initView(Bundle savedInstanceState) {
        lockPatternView = getViewById(R.id.lpv_lock);
        tvTipGesture = getViewById(R.id.tv_tip_gesture);
    }

    @Override
    protected void setListener() {
        lockPatternView.setOnPatternListener(onPatternListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                back();
                break;
        }
    }

    /**
     * Calls finish() at once; the posted runnable still runs about 500 ms later on the handler,
     * clearing the pattern view and logging the lockViewOpen event with the current user id.
     */
    private void verifySuccess() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lockPatternView.clearPattern();
                Map<String, String> map = new HashMap<String, String>();
                map.put("userId", UserDao.getInstance(context).getUserId());
                MobclickAgent.onEvent(context, "lockViewOpen", map);
            }
        }, 500);
        finish();
    }

    /**
     * Keeps the drawn pattern visible for 500 ms, then clears it; every rejected drawing goes
     * through this path.
     */
    public void clearPatternDelayed() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                lockPatternView.clearPattern();
            }
        }, 500);
    }

    /**
     * Created with the looper of the thread that constructs the activity, so every delayed
     * runnable here runs on that thread.
     */
    private final Handler handler = new Handler();

    private final LockPatternView.PatternListener onPatternListener = new LockPatternView.PatternListener() {

        @Override
        public void onPatternStart() {

        }

        @Override
        public void onPatternDetected(List<LockPatternView.PatternCell> pattern) {
            // Resets the tip to the normal color on each drawing; the error branches below switch
            // it back to the error color.
            tvTipGesture.setTextColor(getResources().getColor(R.color.content_text));
            if (isFirstSet) {
                // Example: a 3-cell drawing fails this check with MIN_DOT_COUNT 4, the tip shows
                // the two tip strings around "4", and isFirstSet stays true, so the next drawing
                // is again treated as the first.
                if (pattern.size() < MIN_DOT_COUNT) {
                    tvTipGesture.setTextColor(getResources().getColor(R.color.gesture_text_error_color));
                    tvTipGesture.setVisibility(View.VISIBLE);
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    tvTipGesture.setText(getString(R.string.gesture_tip_simple) + MIN_DOT_COUNT
                            + getString(R.string.gesture_tip_simple2));
                    clearPatternDelayed();
                } else {
                    // From here the next detected drawing is compared against firstPwd; the view
                    // is cleared after only 100 ms so the second drawing can start right away.
                    isFirstSet = false;
                    firstPwd = LockManager.getInstance(context).patternToString(pattern);
                    tvTipGesture.setText(getString(R.string.gesture_tip_again));
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            lockPatternView.clearPattern();
                        }
                    }, 100);
                }
            } else {
                // 获取第二个手势密码
                String secondPwd = LockManager.getInstance(context).patternToString(pattern);
                // An empty encoding on either side only clears the view; isFirstSet stays false
                // and firstPwd is kept, so the next drawing is compared again.
                if (firstPwd == null || firstPwd.equals("") || secondPwd == null || secondPwd.equals("")) {
                    clearPatternDelayed();
                    return;
                }
                // 判断前后两次手势密码是否相同
                if (firstPwd.equals(secondPwd)) {
                    //保存手势密码
                    LockManager.getInstance(context).saveLockPattern(pattern);
                    verifySuccess();
                } else {
                    // A mismatch discards the first drawing entirely: the user must draw and
                    // confirm a new pattern starting from the first step.
                    isFirstSet = true;
                    firstPwd = "";
                    tvTipGesture.setTextColor(getResources().getColor(R.color.gesture_text_error_color));
                    tvTipGesture.setVisibility(View.VISIBLE);
                    tvTipGesture.setText(getString(R.string.gesture_tip_simple_dif));
                    lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                    clearPatternDelayed();
                    ShakeAnimHelper.getInstance().shakeAni(tvTipGesture);
                }
            }
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.PatternCell> pattern) {

        }

        @Override
        public void onPatternCleared() {

        }
    };

    @Override
    protected void setData() {
        tv_mid.setText(getString(R.string.gesture_set));
        tvTipGesture.setText(getString(R.string.gesture_tip));
        setGestureVerify(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key on its down event and routes it through back(), so the default
        // back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            back();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getContentViewByID() {
        return R.layout.set_gesture_activity;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("设置手势密码页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("设置手势密码页面");
        MobclickAgent.onResume(this);

    }

    @Override
    protected void getIntentInfo() {
        super.getIntentInfo();
        Intent intent = getIntent();
        if (intent != null) {
            // Only the literal fromType value "isEdit" sets the static
            // GestureActivity.gestureVerified flag; the FROM_TYPE_* constants above are not
            // compared here.
            if (intent.getStringExtra("fromType") != null && intent.getStringExtra("fromType").equals("isEdit")) {
                GestureActivity.gestureVerified = true;
            }
        }
    }


}
