/*
 * Forwards a click to onNoDoubleClick only when more than MIN_CLICK_INTERVAL milliseconds have
 * passed since the last forwarded click.
 */
package com.lanneto.ck.utils;

import android.view.View;

import java.util.Calendar;

/*
控制指定的视图或控件无法被连续点击，只能被单独点击
 */
public abstract class NoDoubleClickListener implements View.OnClickListener{
    public static final int MIN_CLICK_INTERVAL=1000;
    private long lastClickTime =0;
    @Override
    public void onClick(View v) {
        long currentTime= Calendar.getInstance().getTimeInMillis();
        // Dropped clicks do not move lastClickTime, so clicks at 0, 600 and 1200 ms forward the
        // first and third. The time is kept per listener instance.
        if(currentTime- lastClickTime >MIN_CLICK_INTERVAL){
           lastClickTime =currentTime;
            onNoDoubleClick(v);
        }
    }
    public abstract void onNoDoubleClick(View v);
}
