/*
 * Shakes a view sideways with a short repeating translate animation, through one shared instance
 * created when the class loads.
 */
package com.lanneto.ck.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 震动帮助类
 *
 */
public class ShakeAnimHelper {

    private static final ShakeAnimHelper instance = new ShakeAnimHelper();

    private ShakeAnimHelper() {
    }

    public static ShakeAnimHelper getInstance() {
        return instance;
    }

    public void shakeAni(View v) {
        //控制控件左右移动 Animation.RESTART表示 重新从头执行 Animation.REVERSE表示反向执行移动
        TranslateAnimation shakeAni = new TranslateAnimation(-30, 30, 0, 0);
        //设置动画变化时间
        shakeAni.setDuration(50);
        //设置重复次数，这里等于6次，偶数次比较好，免得出现左右移动不对称现象
        shakeAni.setRepeatCount(5);
        // REVERSE makes each repeat run back the other way, so the view swings between -30 and 30
        // pixels.
        shakeAni.setRepeatMode(Animation.REVERSE);
        v.setAnimation(shakeAni);
        //开始动画
        shakeAni.start();
    }
}
