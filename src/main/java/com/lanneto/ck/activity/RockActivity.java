/*
 * Runs a shake-to-win screen. setData loads the sounds, builds the shake detector and calls
 * startLoading, which for a logged-in user fetches the coin total and remaining shakes into
 * coinCallback. While the activity is resumed, a shake sends a request whose reply reaches
 * handleRockResponse through requestCallback. After a one-second delay that method shows the gold
 * panel, runs the credit voucher animation, shows a tip or returns to the idle panel.
 * restartShaking is the shared way back to the idle panel and the only place the detector is
 * started. shakeResult keeps the last shake reply for the share buttons and for restartShaking.
 */
package com.lanneto.ck.activity;

import android.app.Service;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.callback.ShakeDetector;
import com.lanneto.ck.helper.GoldRockRequest;
import com.lanneto.ck.helper.WeChatShareHelper;
import com.lanneto.ck.module.bean.CoinTotalNumResponseVo;
import com.lanneto.ck.module.bean.GoldCoinResponseVo;
import com.lanneto.ck.module.bean.GoldInputMsgVo;
import com.lanneto.ck.module.bean.ShareContent;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 摇一摇界面
 */
public class RockActivity extends BaseActivity {

    /**
     * Duration of wait
     */
    private final int RESULT_DELAY_MS = 3000;
    /**
     * Every delayed step (result handling, restarts, animation chaining) is posted here. onDestroy
     * removes them all, so none of them runs after the activity is gone.
     */
    private final Handler handler = new Handler();
    private LinearLayout rockResultLayout;// 取消结果和摇一摇中布局
    private LinearLayout goldResultLayout;// 定金结果界面
    LinearLayout creditResultLayout;// 还款结果界面
    TextView goldResultCoinView; // 金币数
    TextView creditResultCoinView; // 还款券数
    ImageView monkeyView;
    ImageView moneyView;
    /**
     * Filled with keys 0, 1 and 2 by the background thread in initSounds and read on the main
     * thread in onShake, hence the concurrent map. A key stays absent until its sound has finished
     * loading.
     */
    private final Map<Integer, Integer> soundIds = new ConcurrentHashMap<Integer, Integer>();
    /**
     * Created in initSounds, and released and set to null in onDestroy.
     */
    private SoundPool soundPool;
    /* 是否禁止摇 */
    private boolean isShakeDisabled;

    /* 摇领金币结果vo */
    private GoldCoinResponseVo shakeResult;
    private ImageView rockingView;
    /**
     * Taken from rockingView's drawable. startAnim replaces it each time it resets the image, so
     * it always refers to the drawable currently shown.
     */
    private AnimationDrawable rockingAnimation;
    /* 用户ID */
    private String userId;
    /* 活动规则说明 */
    TextView tipView;
    /* 我的金币总数 */
    TextView coinTotalView;
    /**
     * Last coin total string received by coinCallback.
     */
    String coinTotal;
    Vibrator vibrator;
    /**
     * Matched against the shakeType of the shake reply to choose the result branch in
     * handleRockResponse.
     */
    static final String GOLD_TYPE = "GOLD"; //定金
    static final String CREDIT_RED_TYPE = "CREDITRED";//还款券
    /**
     * Stays null until setData runs. onResume, onPause, handleBack and onDestroy use it without a
     * null check.
     */
    ShakeDetector shakeDetector = null;
    /**
     * One instance shared by both slide methods. Each call overwrites its duration, interpolator
     * and listener before starting it.
     */
    TranslateAnimation slideAnimation;
    /**
     * Slide durations in ms: 300 for the first view, 350 for the second.
     */
    private static final int ANIM_DURATION_SHORT = 300;
    private static final int ANIM_DURATION_LONG = 350;

    public RockActivity() {
    }

    /**
     * 摇动监听方法
     */
    private final ShakeDetector.ShakeListener shakeListener = new ShakeDetector.ShakeListener() {
        // Called by the detector only while a listener is attached, that is between onResume and
        // onPause.
        @Override
        public void onShake() {

            // Returns before stopping the detector, so the user can shake again once the network
            // is back.
            if (!XUtilsHelper.getInstance().isHasNet(context)) {
                ToastUtils.setCustomToastLongInCenter(context,
                        context.getString(R.string.no_net));
                return;
            }

            // Stops further shakes while this request is pending. The detector is started again
            // only through restartShaking.
            shakeDetector.stop();
            // Key 0 is the shake sound. The entry is null if the loader thread has not stored it
            // yet or failed first, so the sound is skipped.
            Integer shakeSoundId = soundIds.get(0);
            if (shakeSoundId != null) {
                // Full left and right volume, priority 0, no loop (plays once), playback rate 1.2.
                soundPool.play(shakeSoundId, 1, 1, 0, 0, 1.2f);
            }
            hideResultViews();
            rockingView.setVisibility(View.VISIBLE);
            rockingView.setImageResource(R.drawable.loading2);
            startAnim();
            // The request body carries only the user id.
            GoldInputMsgVo goldInputMsgVo = new GoldInputMsgVo();
            goldInputMsgVo.setUserId(userId);
            // The reply goes to requestCallback, which routes success to handleRockResponse and
            // failure to a re-arm plus a toast.
            RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.YIY_OP_NUM_URL, JsonUtils.objectToJson(goldInputMsgVo), requestCallback, context);
        }
    };

    /**
     * 网络接口连接回调
     */
    protected final RequestHelper.ResultCallback requestCallback = new RequestHelper.ResultCallback() {
        @Override
        public void onSuccess(String result, String tag) {
            handleRockResponse(result, tag);
        }

        @Override
        public void onFailure(Exception e, String msg, String tag) {
            // On failure the flag is cleared and the panel re-armed before the animation is
            // stopped, so the user can shake again right away.
            isShakeDisabled = false;
            restartShaking();
            stopAnim();
            // The server or helper message is shown when it is non-empty; otherwise the generic
            // timeout string is used.
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomToastLongInCenter(context,
                        msg);
            } else {
                ToastUtils.setCustomToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }
        }
    };

    /**
     * Registers this activity as the click handler for both result panels' back and share buttons,
     * which all end up in onClick.
     */
    @Override
    protected void setListener() {
        // 金币结果返回点击和领取我的金币
        getViewById(R.id.iv_gold_back).setOnClickListener(this);
        getViewById(R.id.tv_gold_share).setOnClickListener(this);
        // 还款券领取和返回按钮
        getViewById(R.id.tv_credit_back).setOnClickListener(this);
        getViewById(R.id.tv_credit_share).setOnClickListener(this);
    }

    @Override
    protected void setData() {
        // 激活是否可以弹框
        AppApplication.getInstance().debugEnabled = false;
        ((TextView) getViewById(R.id.tv_mid)).setText(getString(R.string.rock0));
        userId = UserDao.getInstance(context).getUserId();
        // Requires initView to have bound rockingView first, and that view's drawable must be an
        // AnimationDrawable or the cast fails.
        rockingAnimation = (AnimationDrawable) rockingView.getDrawable();
        // Later calls check the vibrator for null before using it.
        vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);

        initSounds();
        shakeDetector = new ShakeDetector(context);
        // Shows the idle panel first; startLoading then either sends the init request or switches
        // to the logged-out state.
        showRockPanel();
        startLoading();
        // X stays at 0. Y starts one parent height below the view's place (1.0 of the parent) and
        // ends at 0 relative to itself, so the view slides up into position.
        slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binds every view used later; setData depends on rockingView being set here.
        tipView = getViewById(R.id.tv_rock_tip);
        coinTotalView = getViewById(R.id.tv_coin_total);
        rockResultLayout = getViewById(R.id.ll_rock_result);
        rockingView = getViewById(R.id.iv_rocking);
        goldResultLayout = getViewById(R.id.ll_rock_gold_result);
        goldResultCoinView = (TextView) findViewById(R.id.tv_gold_result_coin);
        creditResultLayout = getViewById(R.id.ll_rock_credit_result);
        creditResultCoinView = (TextView) findViewById(R.id.tv_credit_result_coin);
        monkeyView = (ImageView) findViewById(R.id.iv_monkey);
        moneyView = (ImageView) findViewById(R.id.iv_money);
    }

    /**
     * 显示正在摇动界面
     */
    public void startAnim() {
        // Only restarts the frames when not already running. Resetting the image creates a fresh
        // drawable, so the field is re-read before start.
        if (!rockingAnimation.isRunning()) {
            rockingView.setImageResource(R.drawable.loading2);
            rockingAnimation = (AnimationDrawable) rockingView.getDrawable();
            rockingAnimation.start();
        }
        // Vibration is triggered on every call, even when the animation was already running.
        startVibrato();
    }

    /**
     * 停止正在摇动界面
     */
    public void stopAnim() {
        // Stops both the frames and any vibration in progress. It is safe to call repeatedly,
        // which handleRockResponse does on most paths.
        if (rockingAnimation.isRunning()) {
            rockingAnimation.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    /**
     * 设置震动
     */
    public void startVibrato() {
        // 获取系统震动服务
        if (vibrator != null) {
            // Android reads the first value as the delay before turning on: wait 500, vibrate 200,
            // wait 500, vibrate 200, which is 1400 ms in all. -1 means the pattern is not
            // repeated.
            long[] pattern = {500, 200, 500, 200}; // 停止 开启 停止 开启，单位毫秒
            vibrator.vibrate(pattern, -1);
        }
    }

    /**
     * 显示摇一摇界面
     */

    private void showRockPanel() {
        // Everything is hidden first, including rockingView, and only the idle/result container is
        // shown again.
        hideResultViews();
        rockResultLayout.setVisibility(View.VISIBLE);
        stopAnim();
    }

    /**
     * 隐藏所有界面
     */

    private void hideResultViews() {
        // Hides all three panels and the rocking image. Callers make the one they need visible
        // afterwards.
        goldResultLayout.setVisibility(View.GONE);
        creditResultLayout.setVisibility(View.GONE);
        rockResultLayout.setVisibility(View.GONE);
        rockingView.setVisibility(View.GONE);
    }

    /**
     * 处理返回数据
     */
    private void handleRockResponse(final String result, final String tag) {
        // The reply is handled 1000 ms later, so the rocking animation and vibration run for at
        // least a second before the result appears.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("userId", userId);
                // Sends an analytics "shake" event tagged with the user id for every reply.
                MobclickAgent.onEvent(context, "shake", map);
                // Stored in the field so that the share buttons and restartShaking can read the
                // latest result.
                shakeResult = JsonUtils.jsonToObject(result, GoldCoinResponseVo.class);
                String shakeType = shakeResult.getShakeType();
                // A reply without a shakeType goes straight back to the idle panel.
                if (shakeType != null) {
                    String remainingNumber = shakeResult.getShake_remaining_number();
                    shakeResult.setUserId(userId);
                    // The remaining-shake count is shown for every type except CREDITRED.
                    if (!CREDIT_RED_TYPE.equals(shakeResult.getShakeType())) {
                        showRemainingTimes(remainingNumber);
                    }
                    stopAnim();
                    if (shakeType.equals(GOLD_TYPE)) { // 如果是摇到定金
                        String returnCode = shakeResult.getReturnCode();
                        rockResultLayout.setVisibility(View.VISIBLE);
                        if (returnCode != null && !returnCode.equals("")) {
                            if (returnCode.equals("success")) {

                                // Only when op_num is above 0 is the gold panel shown. For
                                // example, op_num 5 sets the count view to 5 with its unit suffix.
                                // With 0, the panel simply re-arms after RESULT_DELAY_MS.
                                int op_num = shakeResult.getOp_num();
                                // The reply's coin_num replaces the displayed total even when
                                // op_num is 0.
                                coinTotalView.setText(shakeResult.getCoin_num());// 设置总金币数
                                if (op_num > 0) {

                                    hideResultViews();
                                    goldResultLayout.setVisibility(View.VISIBLE);
                                    rockResultLayout.setVisibility(View.VISIBLE);
                                    goldResultCoinView.setText(op_num + "个");// 设置金币数目

                                } else { // 随机数为0，3s后再此显示摇一摇

                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            restartShaking();
                                        }
                                    }, RESULT_DELAY_MS);
                                }

                            } else if (returnCode.equals("system_buss")) {
                                // Shows the reply's reason and re-arms after 3 s.
                                showBusinessError();
                            } else if (returnCode.equals("shake_times_limit")) { // 摇金币次数已经上限
                                // Locks shaking and shows the shake_on image. The detector is not
                                // restarted on this path.
                                updateShakeState(shakeResult);
                            } else if (returnCode.equals("shake_not_gold")) { // 定金池不足
                                // Shows the server's reason, then re-arms after RESULT_DELAY_MS.
                                ToastUtils.setCustomToastLongInCenter(context, shakeResult.getReason());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // 3s后再此显示摇一摇
                                        restartShaking();
                                    }
                                }, RESULT_DELAY_MS);
                            } else if (returnCode.equals("shake_gold_limit")) { // 金币领取额度上限
                                updateShakeState(shakeResult);
                            } else {
                                // Any other return code re-arms immediately.
                                restartShaking();
                            }
                        } else {
                            // A null or empty return code is treated like an unknown one.
                            restartShaking();
                        }
                    } else if (shakeType.equals(CREDIT_RED_TYPE)) {// 如果是摇到未还款红包
                        String returnCode = shakeResult.getReturnCode();
                        rockResultLayout.setVisibility(View.VISIBLE);
                        if (returnCode != null && !returnCode.equals("")) {
                            if (returnCode.equals("shake_credit_red")) {// 摇到还款券
                                // Flag set while the voucher panel is shown. The panel's back or
                                // share button clears it again through restartShaking.
                                isShakeDisabled = true;
                                String voucherMoney = shakeResult.getVoucher_money();
                                // Starts the panel animation; the amount text is set right after,
                                // while the animation is still in progress.
                                setBottomToTopAni(monkeyView);
                                creditResultCoinView.setText(voucherMoney + "元信用卡还款券已得手");
                            } else if (returnCode.equals("system_buss")) {
                                // The same return-code handling as in the gold branch, applied to
                                // CREDITRED replies.
                                showBusinessError();
                            } else if (returnCode.equals("shake_times_limit")) { // 摇金币次数已经上限
                                updateShakeState(shakeResult);
                            } else if (returnCode.equals("shake_not_gold")) { // 定金池不足
                                ToastUtils.setCustomToastLongInCenter(context, shakeResult.getReason());
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // 3s后再此显示摇一摇
                                        restartShaking();
                                    }
                                }, RESULT_DELAY_MS);
                            } else if (returnCode.equals("shake_gold_limit")) { // 金币领取额度上限
                                updateShakeState(shakeResult);
                            } else {
                                restartShaking();
                            }
                        } else {
                            restartShaking();
                        }
                    } else {
                        // A shakeType that is neither GOLD nor CREDITRED re-arms immediately.
                        restartShaking();
                    }
                } else {
                    restartShaking();
                }
                // Every branch ends here, so animation and vibration are always stopped once the
                // reply is handled.
                stopAnim();
            }
        }, 1000);
    }

    /**
     * 设置还款红包动画
     */
    public void setBottomToTopAni(View v) {
        // Timeline: the credit panel appears and its background rotates. After 200 ms the given
        // view slides up for 300 ms, and 100 ms after that moneyView slides for 350 ms, about 950
        // ms from start to the last slide's end.
        hideResultViews();
        creditResultLayout.setVisibility(View.VISIBLE);
        //添加  扇形动画
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.loading_rotate_credit);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        findViewById(R.id.iv_credit_result_bg).startAnimation(operatingAnim);
        // INVISIBLE rather than GONE keeps both views' layout space, so the slides end at their
        // laid-out positions.
        monkeyView.setVisibility(View.INVISIBLE);
        moneyView.setVisibility(View.INVISIBLE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Sets the shared animation for this first slide: 300 ms, accelerating.
                slideAnimation.setDuration(ANIM_DURATION_SHORT);
                slideAnimation.setInterpolator(new AccelerateInterpolator());
                slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Made visible at start because the view was hidden before the slide.
                        v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        v.setVisibility(View.VISIBLE);
                        // Chains the second slide 100 ms after this one ends.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                setBottomToTopAni2(moneyView);
                            }
                        }, 100);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                v.startAnimation(slideAnimation);
            }
        }, 200);
    }

    /**
     * 设置金币的动画
     */
    public void setBottomToTopAni2(View v) {
        // Replaces the listener set by setBottomToTopAni, so the end of this run does not schedule
        // another money slide.
        slideAnimation.setDuration(ANIM_DURATION_LONG);
        slideAnimation.setInterpolator(new AccelerateInterpolator());
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        v.startAnimation(slideAnimation);
    }

    /**
     * update摇领 状态
     */
    private void updateShakeState(GoldCoinResponseVo response) {
        // Null reply or null return code leaves state unchanged.
        if (response == null) {
            return;
        }
        String returnCode = response.getReturnCode();
        if (returnCode == null) {
            return;
        }
        final String remainingNumber = response.getShake_remaining_number();
        // Both limits lock shaking and show the shake_on image. Only the gold limit also puts the
        // server's reason into the tip view.
        if (returnCode.equals("shake_times_limit")) { // 摇领次数已经到达上限
            isShakeDisabled = true;
            rockingView.setImageResource(R.drawable.shake_on);
        } else if (returnCode.equals("shake_gold_limit")) { // 金币领取额度上限
            isShakeDisabled = true;
            rockingView.setImageResource(R.drawable.shake_on);
            tipView.setText(response.getReason());
        }
        // The same rule as in handleRockResponse: CREDITRED replies do not update the count. The
        // count must be non-null for this call.
        if (!CREDIT_RED_TYPE.equals(response.getShakeType())) {
            showRemainingTimes(remainingNumber);
        }
    }

    /**
     * 显示业务错误
     */
    private void showBusinessError() {
        // Reads shakeResult, so it is only called after handleRockResponse has stored a reply. It
        // clears the lock and re-arms after RESULT_DELAY_MS.
        ToastUtils.setCustomToastLongInCenter(context,
                shakeResult.getReason());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isShakeDisabled = false;
                restartShaking();
            }
        }, RESULT_DELAY_MS);
    }

    @Override
    public void onClick(View v) {
        // Routes both panels' back buttons to the idle panel, and both share buttons to one share
        // flow built from shakeResult.
        switch (v.getId()) {
            case R.id.iv_left:
                // Goes through handleBack, so an open result panel is closed instead of the
                // activity finishing.
                back();
                break;
            case R.id.iv_gold_back: // 点击返回摇一摇面板
            case R.id.tv_credit_back:
                restartShaking();
                break;
            case R.id.tv_gold_share:
            case R.id.tv_credit_share:
                final String shareUserId = UserDao.getInstance(context).getUserId();
                ShareContent shareContent = new ShareContent();
                shareContent.setUserId(shareUserId);
                // share_desc is the default title. A GOLD or CREDITRED type then replaces it with
                // a fixed string resource.
                shareContent.setTitle(shakeResult.getShare_desc());
                shareContent.setLink(shakeResult.getShare_link());
                shareContent.setCallBackUrl(shakeResult.getShare_callback());

                String shakeType = shakeResult.getShakeType();
                if (shakeType != null) {
                    if (shakeType.equals("GOLD")) {// 金币
                        shareContent.setTitle(context.getString(R.string.rock_share_string));
                    } else if (shakeType.equals("CREDITRED")) {// 还款券
                        shareContent.setTitle(context.getString(R.string.rock_share_string2));
                    }
                }
                // 分享所需数据 userId title 摇到的内容 ；link 要分享的连接 ；分享完成的回调接口
                shareContent.setUserId(shareUserId);
                // A "?" is appended to the callback URL taken from the reply before sharing.
                shareContent.setCallBackUrl(shareContent.getCallBackUrl() + "?");
                WeChatShareHelper.shareCycle(context, shareContent,
                        new WeChatShareHelper.ShareCallback() {
                            @Override
                            public void success(String msg) {
                                // Only a "firstShare" success refreshes the coin total through
                                // coinCallback. Every success then returns to the idle panel.
                                if (msg.equals("firstShare")) {
                                    GoldInputMsgVo inputMsgVo = new GoldInputMsgVo();
                                    inputMsgVo.setUserId(shareUserId);
                                    RequestHelper.getInstance().startPostRequestWithDialogTran(
                                            AppConstants.COIN_NUM_URL, JsonUtils.objectToJson(inputMsgVo),
                                            coinCallback, RockActivity.this.context);
                                }
                                restartShaking();
                            }

                            // On failure the result panel stays open.
                            @Override
                            public void fail(String msg) {
                            }
                        });
                break;
        }
    }

    /**
     * 重启摇一摇，重置面板
     */
    private void restartShaking() {
        // Closes both result panels, shows the idle panel and starts the detector, unless the last
        // reply was GOLD with remaining count "0". Such a reply is rewritten to shake_times_limit
        // and the panel is shown locked instead. For example, GOLD with "0" gives the shake_on
        // image and no detector start.
        goldResultLayout.setVisibility(View.GONE);
        creditResultLayout.setVisibility(View.GONE);
        isShakeDisabled = false;
        showRockPanel();
        if (!isShakeDisabled && shakeDetector != null) {
            // Requires a non-null remaining count whenever the last reply is GOLD.
            if (shakeResult != null && "GOLD".equals(shakeResult.getShakeType()) && shakeResult.getShake_remaining_number().equals("0")) {
                shakeResult.setReturnCode("shake_times_limit");
                updateShakeState(shakeResult);
                rockResultLayout.setVisibility(View.VISIBLE);
                return;
            }
            // The only place the detector is started. Each stop (shake, back, destroy) waits for
            // this call to resume detection.
            shakeDetector.start();
            isShakeDisabled = true;
        }
    }

    /**
     * 开始加载
     */
    @Override
    protected void startLoading() {
        // A logged-in user triggers the init request, answered in coinCallback. A logged-out user
        // gets the locked shake_on image, an empty total and the rock_111 tip, and the detector is
        // never started.
        if (UserDao.getInstance(context).isLoginIn()) {
            isShakeDisabled = false;
            GoldRockRequest.rockIni(context, UserDao.getInstance(context).getUserId(), coinCallback, true);
        } else {
            rockResultLayout.setVisibility(View.INVISIBLE);
            rockingView.setVisibility(View.VISIBLE);
            rockingView.setImageResource(R.drawable.loading2);
            // The second setImageResource wins, so the logged-out screen shows shake_on.
            rockingView.setImageResource(R.drawable.shake_on);
            coinTotalView.setText("");
            tipView.setText(getString(R.string.rock_111));
        }
    }

    /**
     * 金币回调
     */
    private final RequestHelper.ResultCallback coinCallback = new RequestHelper.ResultCallback() {
        // Handles both the initial load and the refresh after a first share. It copies reason,
        // result and return codes and the remaining count into a new reply with no shakeType, so
        // updateShakeState always shows the count.
        @Override
        public void onSuccess(String result, String tag) {
            CoinTotalNumResponseVo coinTotalNumResponseVo = JsonUtils.jsonToObject(
                    result, CoinTotalNumResponseVo.class);

            if (coinTotalNumResponseVo != null) {
                if ("true".equals(coinTotalNumResponseVo.getResultcode())) {
                    coinTotal = coinTotalNumResponseVo.getCoin_num();
                    coinTotalView.setText(coinTotal);
                    GoldCoinResponseVo goldCoinResponseVo = new GoldCoinResponseVo();
                    goldCoinResponseVo.setReason(coinTotalNumResponseVo.getReason());
                    goldCoinResponseVo.setResultcode(coinTotalNumResponseVo.getResultcode());
                    goldCoinResponseVo.setReturnCode(coinTotalNumResponseVo.getReturnCode());
                    String remainingNumber = coinTotalNumResponseVo.getShake_remaining_number();
                    goldCoinResponseVo.setShake_remaining_number(remainingNumber);
                    // The panel is re-armed only when shakes remain. For example, "3" starts the
                    // detector, and updateShakeState then shows 3. With "0" the detector stays
                    // stopped. The count must be non-null here.
                    if (!remainingNumber.equals("0")) {
                        restartShaking();
                    }
                    // Runs after the re-arm, so a limit return code still sets the lock and the
                    // shake_on image.
                    updateShakeState(goldCoinResponseVo);
                } else {
                    ToastUtils.setCustomBlackToastLongInCenter(context,
                            coinTotalNumResponseVo.getReason());
                }
            }
        }

        @Override
        public void onFailure(Exception e, String msg, String tag) {
            // On network failure the panel is re-armed anyway, before the message toast.
            restartShaking();
            if (msg != null && !msg.equals("")) {
                ToastUtils.setCustomBlackToastLongInCenter(context,
                        msg);
            } else {
                ToastUtils.setCustomBlackToastLongInCenter(context,
                        getString(R.string.net_time_out));
            }

        }
    };

    /**
     * 初始化声音
     */
    private void initSounds() {
        // The pool plays at most 2 streams at once, on the system stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 5);
        // Loading runs off the main thread. An IOException stops the loop, so the sounds after a
        // failing one are never stored.
        new Thread() {
            public void run() {
                try {
                    soundIds.put(0, loadSound("sound/shake_sound_male.mp3"));
                    soundIds.put(1, loadSound("sound/shake_match.mp3"));
                    soundIds.put(2, loadSound("sound/shake_nomatch.mp3"));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Opens the asset descriptor, loads it at priority 1 and closes it in finally. The returned
     * value is the pool's sound id.
     */
    private int loadSound(String path) throws IOException {
        AssetFileDescriptor afd = getAssets().openFd(path);
        try {
            return soundPool.load(afd, 1);
        } finally {
            afd.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("摇一摇");
        MobclickAgent.onResume(this);
        // The listener is attached only while the activity is resumed, and onPause detaches it, so
        // shakes in the background are ignored. The detector's start/stop state is not changed
        // here.
        shakeDetector.setShakeListener(shakeListener);
    }

    @Override
    protected void onPause() {
        super.onPause();
        shakeDetector.setShakeListener(null);
        MobclickAgent.onPageEnd("摇一摇");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key goes through the same logic as the title back button. It returns
        // true when only a result panel was closed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return handleBack();
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void back() {
        handleBack();
    }

    /**
     * <br>
     * 功能简述: 按下返回钮和手机返回 <br>
     * 功能详细描述: 这里重写onKeyDown方法按下手机返回时跳转activity处理
     */
    private boolean handleBack() {
        // Clears the slide animations first. If a result panel is open, that panel is closed and
        // the screen re-armed. Otherwise the detector stops, debugEnabled is restored and the
        // activity finishes with false as the result. The slide transition is applied in every
        // case.
        moneyView.clearAnimation();
        monkeyView.clearAnimation();
        boolean result = true;
        if (creditResultLayout.getVisibility() == View.VISIBLE) {
            creditResultLayout.setVisibility(View.GONE);
            restartShaking();
        } else if (goldResultLayout.getVisibility() == View.VISIBLE) {
            goldResultLayout.setVisibility(View.GONE);
            restartShaking();
        } else {
            shakeDetector.stop();
            /*取消激活是否可以弹框设置*/
            AppApplication.getInstance().debugEnabled = true;
            finish();
            result = false;
        }
        context.overridePendingTransition(R.anim.slide_left_in,
                R.anim.slide_right_out);
        return result;
    }

    /**
     * Builds an HTML tip with the count inside a font tag coloured from main_orange. A null count
     * throws at the equals call.
     */
    private void showRemainingTimes(String shake_remaining_number) {
        if (shake_remaining_number.equals("0")) {
            int textColor = getResources().getColor(R.color.main_orange);
            String temp = "今天还可以摇<font color=\"" + textColor + "\">"
                    + shake_remaining_number + "</font>次";
            tipView.setText(Html.fromHtml(temp));
        } else {
            int textColor = getResources().getColor(R.color.main_orange);
            String temp = "今天还可以摇<font color=\"" + textColor + "\">"
                    + shake_remaining_number + "</font>次";
            tipView.setText(Html.fromHtml(temp));
        }
    }

    @Override
    protected void onDestroy() {
        // Pending handler runnables are removed before the pool is released, so no delayed step
        // runs against the released pool or the views.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        shakeDetector.stop();
        soundPool.release();
        soundPool = null;
    }

    /**
     * Layout inflated for this screen.
     */
    @Override
    protected int getContentViewByID() {
        return R.layout.rock_activity;
    }

}
