/*
 * Runs onNoDoubleClick only when more than 1000 ms have passed since the last accepted click.
 * Rejected clicks do not reset the timer.
 */
package com.lanneto.ck.fragmentation.listener;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动点击事件
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int MIN_CLICK_DELAY_TIME = 1000;
    /**
     * Per instance, so one listener shared by several views debounces them all together.
     */
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
