/*
 * ViewPager whose paging can be locked. setViewTouchMode(true) starts a fake drag and sets
 * touchLocked, which makes onInterceptTouchEvent and arrowScroll decline. setCurrentItem(int)
 * passes smoothScroll, which nothing here sets true, so page changes jump without animation.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerCompat extends ViewPager {

    private boolean touchLocked = false;

    private boolean smoothScroll = false;


    public ViewPagerCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean notAllowed) {
        // Each branch runs only when the fake-drag state differs, so begin and end stay paired.
        if (notAllowed && !isFakeDragging()) {
            beginFakeDrag();
        } else if (!notAllowed && isFakeDragging()) {
            endFakeDrag();
        }
        this.touchLocked = notAllowed;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (touchLocked) return false;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void setCurrentItem(int item) {
        this.setCurrentItem(item, this.smoothScroll);
    }

    @Override
    public boolean arrowScroll(int direction) {
        if (touchLocked) return false;
        // Only horizontal focus directions can page; up and down return false.
        if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
            return super.arrowScroll(direction);
        } else {
            return false;
        }
    }
}
