/*
 * A ScrollView that leaves a gesture to its children once the horizontal travel, summed since the
 * touch went down, exceeds the vertical travel; otherwise ScrollView's own interception decides.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

    private float lastX;
    private float lastY;
    private float totalDy;
    private float totalDx;

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                totalDy = 0;
                totalDx = 0;
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = ev.getX();
                float curY = ev.getY();
                // Absolute step sizes are summed, so back-and-forth motion counts. Steps of (5,2)
                // then (4,3) give dx 9 against dy 5, so the gesture is not intercepted.
                totalDx += Math.abs(curX - lastX);
                totalDy += Math.abs(curY - lastY);
                lastX = curX;
                lastY = curY;
                // 横向滑动更多时不拦截，交给子控件处理
                if (totalDx > totalDy) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
