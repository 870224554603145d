/*
 * Makes a RecyclerView take over a drag only when the movement fits the direction its layout
 * manager scrolls, so a horizontal list leaves mostly vertical gestures to its children.
 * onInterceptTouchEvent records the start point of the tracked finger on down and pointer-down,
 * then on each move compares the offsets with mTouchSlop. The constructor and
 * setScrollingTouchSlop keep mTouchSlop in step with RecyclerView's slop setting.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class BetterRecyclerView extends HorizontalRecyclerView {
    public BetterRecyclerView(Context context) {
        this(context, null);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Matches the default slop until setScrollingTouchSlop picks another constant.
        mTouchSlop = vc.getScaledTouchSlop();
    }

    private static final int INVALID_POINTER_ID = -1;
    /**
     * 触发滑动的最小移动距离，如果移动距离大于此值，则将滑动距离传递给RecyclerView处理
     */
    private int mTouchSlop;
    private int activePointerId = INVALID_POINTER_ID;
    private int initialX;
    private int initialY;

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        super.setScrollingTouchSlop(slopConstant);
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                mTouchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(vc);
                break;
            // Unknown constants leave mTouchSlop unchanged.
            default:
                break;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        final int action = MotionEventCompat.getActionMasked(e);
        final int actionIndex = MotionEventCompat.getActionIndex(e);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = MotionEventCompat.getPointerId(e, 0);
                // Adding 0.5 before the int cast rounds non-negative coordinates to the nearest
                // pixel.
                initialX = (int) (e.getX() + .5f);
                initialY = (int) (e.getY() + .5f);
                break;
            case MotionEventCompat.ACTION_POINTER_DOWN:
                // 以新按下的手指作为当前跟踪的手指
                activePointerId = MotionEventCompat.getPointerId(e, actionIndex);
                initialX = (int) (MotionEventCompat.getX(e, actionIndex) + .5f);
                initialY = (int) (MotionEventCompat.getY(e, actionIndex) + .5f);
                break;
            case MotionEvent.ACTION_MOVE:
                final int pointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId);
                // Pointer-up does not choose a new finger, so once the tracked finger has left the
                // event, moves are never intercepted.
                if (pointerIndex < 0) return false;

                final int x = (int) (MotionEventCompat.getX(e, pointerIndex) + .5f);
                final int y = (int) (MotionEventCompat.getY(e, pointerIndex) + .5f);

                // Once RecyclerView is already dragging, its own logic decides and the slop test
                // is skipped.
                if (getScrollState() == SCROLL_STATE_DRAGGING) return super.onInterceptTouchEvent(e);

                final int dx = x - initialX;
                final int dy = y - initialY;
                boolean startScroll = false;
                boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
                boolean canScrollVertically = getLayoutManager().canScrollVertically();
                // Example with slop 8 and a horizontal-only manager: dx 20, dy 5 passes; dx 20, dy
                // 25 fails the |dx| >= |dy| test. A vertical-only manager never sets startScroll.
                // With both directions, a vertical move beyond the slop cancels the horizontal
                // decision below.
                if (canScrollHorizontally && Math.abs(dx) > mTouchSlop && (Math.abs(dx) >= Math.abs(dy) || canScrollVertically)) {
                    startScroll = true;
                }
                if (canScrollVertically && Math.abs(dy) > mTouchSlop && (Math.abs(dy) >= Math.abs(dx) || canScrollHorizontally)) {
                    startScroll = false;
                }
                // Even after the test passes, super must also agree before the gesture is taken.
                return startScroll && super.onInterceptTouchEvent(e);
            default:
                break;
        }

        // Down and pointer-down still reach super, so RecyclerView also sees the start of each
        // gesture.
        return super.onInterceptTouchEvent(e);
    }
}
