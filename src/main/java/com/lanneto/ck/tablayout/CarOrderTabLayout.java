/*
 * Extends SlidingTabLayout's click handling so that each click is reported to a single listener.
 * Whether the click is a select or a reselect is decided before the pager moves.
 */
package com.lanneto.ck.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.lanneto.ck.tablayout.entity.OnTabSelectListener;

/**
 * 订单页的页签条（每个品牌/团购一页）：在 SlidingTabLayout 之上，点击页签时通知 OnTabSelectListener，
 * 点击新页签回调 onTabSelect，点击当前页签回调 onTabReselect。
 */
public class CarOrderTabLayout extends SlidingTabLayout {
    private OnTabSelectListener listener;

    public CarOrderTabLayout(Context context) {
        this(context, null);
    }

    public CarOrderTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onTabClick(int position) {
        // Computed before super.onTabClick changes the current item; checked afterwards, every
        // click would look like a reselect. Without a pager, every click counts as a new
        // selection.
        boolean reselect = viewPager != null && viewPager.getCurrentItem() == position;
        super.onTabClick(position);
        if (listener != null) {
            if (reselect) {
                listener.onTabReselect(position);
            } else {
                listener.onTabSelect(position);
            }
        }
    }
}
