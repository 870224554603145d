/*
 * Plays a one-time guide animation. setData runs initAnimations, which hides the icons and texts
 * and then posts startTextAnimation. That shows both texts with a shared animation and, 500 ms
 * later, reveals and animates the start button icon1. Tapping icon1 disables further taps, stores
 * the current version under "newIndex3" and runs setCenterToTopAni, whose text slide ends by
 * starting runIconSlideOut. That plays a frame animation on icon33, slides icon3 off screen,
 * finishes the activity and broadcasts ACTION_SHOW_MAIN_XSYD. Every delayed step goes through one
 * Handler, so the steps run one after another in the order they fall due.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.utils.ChannelUtils;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;

public class AnimationGuideActivity extends BaseActivity {

    /**
     * icon33 shows the frame-by-frame start drawable; icon3 is the view that slides away just
     * before the activity closes.
     */
    private ImageView icon1, icon2, icon3, icon33;
    TextView firstText, secondText;
    FrameLayout backgroundFrame;
    Animation textFadeAnim;
    /**
     * topToCenterAnim is built in initView, so setTopToCenterAni must not run before initView;
     * centerToTopAnim is rebuilt on each setCenterToTopAni run.
     */
    TranslateAnimation topToCenterAnim, centerToTopAnim;
    TranslateAnimation textSlideAnim, iconSlideOutAnim, textSlideInAnim, spareSlideAnim;
    private Animation topScaleAnim;
    private Animation startButtonAnim;
    /**
     * Keeps the AnimationDrawable taken from icon33 after setImageResource so that it can be
     * started.
     */
    private AnimationDrawable guideDrawable;


    /**
     * Created with the activity, so it posts to the looper of the thread that constructs the
     * activity; every delayed step below is queued here.
     */
    private final Handler handler = new Handler();

    @Override
    protected int getContentViewByID() {
        return R.layout.animation_guide_activity;
    }

    /**
     * Both animations must be loaded before startTextAnimation queues its runnable, because that
     * runnable and the later button step read textFadeAnim and startButtonAnim.
     */
    private void initAnimations(int e) {
        topScaleAnim = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate_top);
        startButtonAnim = AnimationUtils.loadAnimation(this, R.anim.start_button);

        // These views start hidden so the posted steps can reveal the texts first and the button
        // 500 ms after them.
        icon1.setVisibility(View.INVISIBLE);
        icon2.setVisibility(View.INVISIBLE);
        firstText.setVisibility(View.INVISIBLE);
        secondText.setVisibility(View.INVISIBLE);

        textFadeAnim = AnimationUtils.loadAnimation(this, R.anim.tutorail_scalate_big);
        startTextAnimation();
    }

    /**
     * After 100 ms, drops v1 from one parent height above into its own place over 2 s with
     * acceleration, and makes v1 visible only when the animation ends.
     */
    public void setTopToCenterAni(final View v1, View v2) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                topToCenterAnim.setDuration(2000);
                topToCenterAnim.setInterpolator(new AccelerateInterpolator());
                topToCenterAnim
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                v1.setVisibility(View.VISIBLE);
                            }
                        });
                v1.startAnimation(topToCenterAnim);
            }
        }, 100);

    }

    /**
     * From the click handler the arguments are firstText, secondText, icon1 and icon2. firstText
     * moves with centerToTopAnim, secondText and icon1 share textSlideAnim, and icon2 slides in
     * from 600 px above. All three animations last 750 ms and start after a 300 ms delay.
     */
    public void setCenterToTopAni(final View icon, final View t1,
                                  final View t2, final View v1) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                centerToTopAnim = new TranslateAnimation(0.0f, 0,
                        0.0f, -600.0f);
                centerToTopAnim.setDuration(750);
                centerToTopAnim.setInterpolator(new AccelerateInterpolator());

                textSlideAnim = new TranslateAnimation(0.0f, 0, 0.0f,
                        -600.0f);
                textSlideAnim.setDuration(750);
                textSlideAnim.setInterpolator(new AccelerateInterpolator());
                // The end of textSlideAnim moves the sequence on: it hides both texts and icon1
                // and starts runIconSlideOut.
                textSlideAnim
                        .setAnimationListener(new Animation.AnimationListener() {

                            @Override
                            public void onAnimationStart(Animation animation) {
                                // v1 (icon2 when called from the click handler) is made visible as
                                // the slide starts, so it can be seen while it slides in.
                                v1.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                firstText.setVisibility(View.INVISIBLE);
                                secondText.setVisibility(View.INVISIBLE);
                                icon1.clearAnimation();
                                icon1.setVisibility(View.INVISIBLE);
                                runIconSlideOut(icon33);
                            }
                        });

                // Runs from 600 px above to the view's own place, the reverse of the two upward
                // slides.
                textSlideInAnim = new TranslateAnimation(0.0f, 0, -600.0f, 0.0f);
                textSlideInAnim.setDuration(750);
                textSlideInAnim.setInterpolator(new AccelerateInterpolator());

                v1.startAnimation(textSlideInAnim);

                t2.startAnimation(textSlideAnim);

                icon.startAnimation(centerToTopAnim);

                t1.startAnimation(textSlideAnim);
            }
        }, 300);

    }

    /**
     * Starts the guide_start frame animation on icon33. After a 500 ms post and a nested 10 ms
     * post, it slides icon3 2000 px upward over 750 ms.
     */
    private void runIconSlideOut(View icon) {
        icon33.setVisibility(View.VISIBLE);
        icon33.setImageResource(R.drawable.guide_start);
        // The cast holds only while R.drawable.guide_start is an animation list; any other
        // drawable type would throw ClassCastException here.
        guideDrawable = (AnimationDrawable) icon33.getDrawable();
        guideDrawable.start();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iconSlideOutAnim = new TranslateAnimation(0.0f, 0,
                                0.0f, -2000.0f);
                        iconSlideOutAnim.setDuration(750);
                        iconSlideOutAnim.setInterpolator(new AccelerateInterpolator());
                        iconSlideOutAnim
                                .setAnimationListener(new Animation.AnimationListener() {

                                    // When the slide starts, icon3 takes the place of icon2 and
                                    // icon33 and the background is set to R.drawable.empty, so
                                    // only the moving icon3 remains.
                                    @Override
                                    public void onAnimationStart(Animation animation) {
                                        icon3.setVisibility(View.VISIBLE);
                                        icon2.setVisibility(View.GONE);
                                        icon33.clearAnimation();
                                        icon33.setVisibility(View.GONE);
                                        backgroundFrame.setBackgroundResource(R.drawable.empty);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }

                                    // The end of the slide closes this screen and sends the
                                    // broadcast; calling overridePendingTransition right after
                                    // finish sets the exit transition.
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        icon3.setVisibility(View.GONE);
                                        finish();
                                        sendBroadcast(new Intent("ACTION_SHOW_MAIN_XSYD"));
                                        overridePendingTransition(R.anim.slide_jianxian_in, R.anim.slide_jianxian_out);
                                    }
                                });
                        icon3.startAnimation(iconSlideOutAnim);
                    }
                }, 10);
            }
        }, 500);

    }

    private void startTextAnimation() {
        // post without a delay puts the reveal behind whatever is already queued on the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                firstText.setVisibility(View.VISIBLE);
                secondText.setVisibility(View.VISIBLE);
                // Both texts share one Animation instance, so they run with the same timing.
                firstText.startAnimation(textFadeAnim);
                secondText.startAnimation(textFadeAnim);
                startButtonAnimation();
            }
        });

    }

    private void startButtonAnimation() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after the texts start.
                icon1.setVisibility(View.VISIBLE);
                icon1.startAnimation(startButtonAnim);
            }
        }, 500);
    }

    @Override
    protected void setListener() {
        icon1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are turned off first so a second tap cannot restart the sequence while it
                // runs.
                icon1.setClickable(false);

                setCenterToTopAni(firstText, secondText,
                        icon1, icon2);
                saveVersionIndex();
            }
        });
    }
    /**
     * 保存启动页已经加载过的版本索引
     */
    private void saveVersionIndex() {
        // substring(1) drops the first character, so "V3.1" would be stored as "3.1". The version
        // string needs at least one character, or substring throws.
        String curVersion = ChannelUtils.getAndroidVersion(this);
        String strVIndex = curVersion.substring(1);
        SharedPrefUtils.setStringSharePre(context, "newIndex3", strVIndex);
    }

    @Override
    protected void setData() {
        int animTime = 0;
        initAnimations(animTime);
    }

    /**
     * Holds the time of the last back press that showed the exit toast. Because it starts at 0,
     * the first press always shows the toast: the current time is far past 4000 ms.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Starts one full parent height above (RELATIVE_TO_PARENT at -1.0) and ends at the view's
        // own position.
        topToCenterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        icon1 = (ImageView) findViewById(R.id.img_icon1);
        backgroundFrame = (FrameLayout) findViewById(R.id.ff_bg);
        icon2 = (ImageView) findViewById(R.id.img_icon2);
        icon33 = (ImageView) findViewById(R.id.img_icon33);
        icon3 = (ImageView) findViewById(R.id.img_icon3);
        firstText = (TextView) findViewById(R.id.t1_fixed);
        secondText = (TextView) findViewById(R.id.t2_fixed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4秒内再次按返回键则退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currTimeMillis = System.currentTimeMillis();
            // If the previous toast was 2500 ms ago, the press takes the else branch and exits. If
            // it was 5000 ms ago, the toast shows again and the 4-second window restarts.
            if ((currTimeMillis - lastBackPressTime) > 4000) {
                ToastUtils.setCustomToastExitTipInCenter(
                        this, getString(R.string.exit_affirm));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Closes every activity through the application and stores false under
                // "ISFOREGROUND_KEY".
                AppApplication.getInstance().finishAllActivity();
                saveBoolean(this, "ISFOREGROUND_KEY", false);
            }
            // Both branches consume the key, so the default back handling never closes just this
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
