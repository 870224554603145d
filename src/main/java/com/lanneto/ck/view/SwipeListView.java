/*
 * Lets a row be dragged left to reveal up to 120dp of content past its right edge, by scrolling
 * the row view itself. Interception detects a horizontal drag on the touched row and cancels the
 * list's own press handling, then onTouchEvent makes the row follow the finger. On release, a
 * single shared Scroller, driven from computeScroll, animates openItem fully open or shut.
 * Pressing a different row first closes the open one, and recycled rows are reset to scroll 0.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 可左滑的列表：条目布局右侧超出屏幕的按钮区宽度为 getRightViewWidth()，
 * 向左滑动条目即把它滚出来；松手时滑过一半则完全展开，否则收回。同一时间只展开一条。
 */
public class SwipeListView extends ListView {
    private final int rightViewWidth;
    private final int touchSlop;
    private final Scroller scroller;
    private float downX;
    private float downY;
    private float lastX;
    private boolean swiping;
    /** 正在拖动的条目 */
    private View touchItem;
    /** 当前展开（或正在滚动）的条目 */
    private View openItem;

    public SwipeListView(Context context) {
        this(context, null);
    }

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fixed at 120dp; row layouts must place their hidden buttons in this width beyond the
        // right edge.
        rightViewWidth = (int) (120 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
        // 条目被回收复用前复位，免得展开状态带到别的数据上
        setRecyclerListener(new RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                view.scrollTo(0, 0);
                if (view == openItem) {
                    // Stops the animation so computeScroll does not keep scrolling a view that
                    // will now show other data.
                    scroller.abortAnimation();
                    openItem = null;
                }
            }
        });
    }

    public int getRightViewWidth() {
        return rightViewWidth;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            swiping = false;
            int position = pointToPosition((int) downX, (int) downY);
            // pointToPosition returns an adapter position, so subtracting the first visible
            // position gives the child index.
            touchItem = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
            // 按在别的条目上时，先收起已展开的那条
            if (openItem != null && openItem != touchItem) {
                smoothScrollItem(openItem, 0);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            startSwipe(ev);
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void startSwipe(MotionEvent ev) {
        swiping = true;
        lastX = ev.getX();
        // Keeps parents such as a ViewPager from taking over the horizontal drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        // 列表自身的点击/长按判断就此作废
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        // Sent only to the ListView's own handler, ending its press, click and long-press tracking
        // for this gesture.
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    private boolean isHorizontalSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // A drag counts only over a row, once it passes the touch slop and moves more horizontally
        // than vertically.
        return touchItem != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Also checked here because when no child consumes the press, moves come straight to
        // onTouchEvent without passing through interception.
        if (!swiping && ev.getAction() == MotionEvent.ACTION_MOVE && isHorizontalSwipe(ev)) {
            startSwipe(ev);
        }
        if (!swiping) {
            lastX = ev.getX();
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left increases scrollX. Example: scrollX 30, lastX 200, x 180
                // gives 50, then clamped to 0..rightViewWidth.
                int target = touchItem.getScrollX() + (int) (lastX - ev.getX());
                touchItem.scrollTo(Math.max(0, Math.min(rightViewWidth, target)), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open when dragged past half the width (60dp), otherwise closes.
                smoothScrollItem(touchItem, touchItem.getScrollX() > rightViewWidth / 2 ? rightViewWidth : 0);
                swiping = false;
                break;
        }
        return true;
    }

    private void smoothScrollItem(View item, int toX) {
        // The scroller is shared, so an animation still running finishes instantly on its view
        // before the scroller restarts for another.
        if (!scroller.isFinished() && openItem != null) {
            openItem.scrollTo(scroller.getFinalX(), 0);
            scroller.abortAnimation();
        }
        openItem = item;
        scroller.startScroll(item.getScrollX(), 0, toX - item.getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (openItem != null && scroller.computeScrollOffset()) {
            openItem.scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (openItem != null && openItem.getScrollX() == 0) {
            openItem = null;
        }
    }
}
