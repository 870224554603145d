/*
 * Draws a vertical wheel of adapter row views around a highlighted center band and turns touch
 * input into a selected index. GestureDetector callbacks and the animator Runnable feed pixel
 * deltas into doScroll, which accumulates scrollingOffset, moves currentItem whenever the offset
 * passes half an item, and clamps at both ends. When a fling ends or the finger lifts, justify
 * animates the leftover offset back to zero through the same Scroller and animator, and
 * finishScrolling then notifies scroll listeners. On every index change the adapter is told the
 * new item so it can restyle the selected row, and change listeners are called.
 */
package com.lanneto.ck.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.lanneto.ck.widget.wheelview.adapter.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列适配器的各项，中间一行为选中项（橙色底），拖动或快速滑动后停在某一项上
 */
public class WheelView extends View {
    private static final int SELECTED_COLOR = 0xFFFF6A00;// 选中区域底色
    private static final int JUSTIFY_DURATION = 200;// 对齐动画时长(ms)

    private ArrayWheelAdapter viewAdapter;
    /**
     * Index drawn in the center band; setCurrentItem and doScroll keep it within 0..count-1.
     */
    private int currentItem = 0;
    /**
     * Rows the preferred height covers; also sets how many rows onDraw paints on each side of the
     * center.
     */
    private int visibleItems = 5;
    /**
     * After each doScroll step it is rebased onto the nearest item, so unless clamped it stays
     * within half an item height.
     */
    private int scrollingOffset = 0;// 内容相对选中位置向下的偏移(px)
    private boolean scrolling;// 是否在滚动中
    private boolean justifying;// 是否在做对齐动画
    /**
     * Last Scroller y read by animator; reset to 0 before each fling or justify because both start
     * the Scroller at y 0, keeping per-frame deltas relative.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Paint selectedPaint = new Paint();
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // A new touch stops any fling or justify in progress so dragging continues from the
            // current offset; returning true lets the detector report later scroll and fling
            // events.
            scroller.forceFinished(true);
            removeCallbacks(animator);
            justifying = false;
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            startScrolling();
            // distanceY is the previous position minus the current one, so its negation is how far
            // the finger moved down and the content follows the finger.
            doScroll((int) -distanceY);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            startScrolling();
            lastScrollY = 0;
            // The Scroller starts at 0 and animator reads deltas from it; the huge bounds leave
            // the stop to velocity decay or to doScroll hitting an end.
            scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
            postOnAnimation(animator);
            return true;
        }
    };

    /**
     * Each frame applies the Scroller's y change since the previous frame and reposts itself while
     * the Scroller runs; when a fling ends it starts justify, and when a justify ends it calls
     * finishScrolling.
     */
    private Runnable animator = new Runnable() {
        @Override
        public void run() {
            boolean more = scroller.computeScrollOffset();
            int y = scroller.getCurrY();
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            // isFinished also catches the forceFinished that doScroll issues at either end, ending
            // the run early.
            if (more && !scroller.isFinished()) {
                postOnAnimation(this);
            } else if (justifying) {
                finishScrolling();
            } else {
                justify();
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, gestureListener);
        // Long press is off so a held finger still produces scroll events.
        gestureDetector.setIsLongpressEnabled(false);
        selectedPaint.setColor(SELECTED_COLOR);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public ArrayWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(ArrayWheelAdapter adapter) {
        viewAdapter = adapter;
        if (adapter != null) {
            // Pushes the current index into the new adapter so its row styling matches; the offset
            // is cleared and layout requested because item height comes from the adapter.
            adapter.setCurrentItem(currentItem);
        }
        scrollingOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 设置选中项，越界或无适配器时不变；变化时通知 OnWheelChangedListener
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
            return;
        }
        // Clearing the offset first makes the new item snap to the center without animation.
        scrollingOffset = 0;
        changeItem(index);
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    private void changeItem(int index) {
        // Only real changes reach listeners; the adapter restyles the old and new rows before
        // listeners run.
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        viewAdapter.setCurrentItem(index);
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int getItemHeight() {
        // Without an adapter it falls back to 40dp rounded to pixels, e.g. 80px at density 2, so
        // an empty wheel still measures and draws its band.
        return viewAdapter != null ? viewAdapter.getItemHeight()
                : (int) (40 * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred height is item height times visibleItems, e.g. 5 rows of 80px ask for 400px;
        // resolveSize lets the parent's spec cap or override it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getItemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        int width = getWidth();
        int top = getHeight() / 2 - itemHeight / 2;// 选中区域顶部
        // The band is painted before the adapter check, so it shows even with no adapter.
        canvas.drawRect(0, top, width, top + itemHeight, selectedPaint);
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        // Paints visibleItems/2+1 rows on each side, one more than fits, so a half-scrolled edge
        // row is still drawn; with 5 visible that is currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < count; i++) {
            View item = viewAdapter.getItem(i);
            // Adapter views have no parent, so each is measured and laid out here every frame
            // before being drawn by hand.
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, itemHeight);
            canvas.save();
            // Row i sits (i - currentItem) item heights from the band, shifted by scrollingOffset;
            // e.g. height 80, offset 20, i = currentItem+1 draws at top+100.
            canvas.translate(0, top + (i - currentItem) * itemHeight + scrollingOffset);
            item.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events are consumed even when disabled or empty, so they do not pass to views below.
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // Keeps a scrolling parent from taking over the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        int action = event.getAction();
        // An up or cancel the detector did not treat as a fling, with no fling running, settles
        // the wheel here; a fling settles through animator instead.
        if (!gestureDetector.onTouchEvent(event) && scroller.isFinished()
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            justify();
        }
        return true;
    }

    /**
     * 内容下移 delta 像素，中间经过的项成为选中项；两端不能越过
     */
    private void doScroll(int delta) {
        int itemHeight = getItemHeight();
        int count = viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // Each item height of offset moves the selection one index the other way, rounding at
        // half; e.g. height 80, currentItem 5, offset +130 gives round(1.625)=2, index 3.
        int index = currentItem - Math.round((float) scrollingOffset / itemHeight);
        index = Math.max(0, Math.min(count - 1, index));
        // Rebases the offset onto the new index so drawing does not jump: 130 - (5-3)*80 = -30.
        scrollingOffset -= (currentItem - index) * itemHeight;
        changeItem(index);
        // At the first item content cannot go further down, at the last further up; the offset is
        // dropped and a fling stopped, so animator moves on to justify and finish.
        if ((index == 0 && scrollingOffset > 0) || (index == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
            scroller.forceFinished(true);
        }
        invalidate();
    }

    /**
     * 把选中项滚回正中
     */
    private void justify() {
        if (scrollingOffset == 0) {
            finishScrolling();
            return;
        }
        // Tells animator to finish rather than justify again when this scroll ends.
        justifying = true;
        lastScrollY = 0;
        // Scrolls by -scrollingOffset from y 0, so the deltas animator passes to doScroll add up
        // to bring the offset to zero.
        scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
        postOnAnimation(animator);
    }

    private void startScrolling() {
        // Started fires once per gesture; later onScroll calls find the flag already set.
        if (!scrolling) {
            scrolling = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        // Reached when a justify ends or the offset is already zero; Finished fires only after a
        // matching Started.
        justifying = false;
        if (scrolling) {
            scrolling = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        invalidate();
    }
}
