/*
 * FrameLayout that moves its first non-tip child by translationY, with a header tip above and a
 * footer tip below that move by the same offset. While idle, touches are intercepted only after
 * the drag passes the touch slop in a direction the content can't scroll any further. The drag
 * then moves the content at half the finger's speed. Releasing past the threshold pins the content
 * at plus or minus threshold, enters refreshing or loading and calls the listener. Until
 * refreshFinish, touches get only the default handling.
 */
package com.lanneto.ck.widget.pulltoview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器，在xml中包住一个内容控件即可。
 * 内容已到顶部时下拉超过头部高度松手即刷新，已到底部时上拉超过尾部高度松手即加载更多；
 * 刷新/加载完成后调用refreshFinish()复位。两个方向默认都开启。
 */
public class PullToRefreshLayout extends FrameLayout {
    /**
     * Only one state holds at a time; while refreshing or loading, interception and dragging are
     * off.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 头部、尾部高度，也是触发刷新/加载的距离
     */
    private final int threshold;
    /**
     * The finger must travel at least this far before a drag counts as a pull rather than a tap.
     */
    private final int touchSlop;
    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private OnPullListener onPullListener;
    private int state = STATE_IDLE;
    private float downY;
    private float lastY;
    /**
     * 内容的偏移，正数为下拉，负数为上拉
     */
    private float offset;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 60dp converted to pixels; for example, density 3 gives 180px.
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerView = createTip(Gravity.TOP);
        footerView = createTip(Gravity.BOTTOM);
        // Places the header just above and the footer just below the visible area and sets their
        // initial texts.
        setOffset(0);
    }

    private TextView createTip(int gravity) {
        TextView tip = new TextView(getContext());
        tip.setGravity(Gravity.CENTER);
        tip.setTextColor(Color.GRAY);
        tip.setTextSize(14);
        // The tips are added in the constructor, before any children inflated from xml, so
        // getContentView must skip them by identity.
        addView(tip, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, gravity));
        return tip;
    }

    public void setOnPullListener(OnPullListener listener) {
        this.onPullListener = listener;
    }

    public void setPullDownEnable(boolean enable) {
        this.pullDownEnable = enable;
    }

    public void setPullUpEnable(boolean enable) {
        this.pullUpEnable = enable;
    }

    /**
     * 刷新或加载结束，收回头部/尾部
     */
    public void refreshFinish() {
        state = STATE_IDLE;
        setOffset(0);
    }

    /**
     * 头部、尾部之外的第一个子控件
     */
    private View getContentView() {
        // The content is searched on every call, so it can be added or replaced at any time.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        // The header sits one threshold above the content and the footer one threshold below it,
        // so both stay attached to the moving content.
        headerView.setTranslationY(offset - threshold);
        footerView.setTranslationY(offset + threshold);
        if (state == STATE_REFRESHING) {
            headerView.setText("正在刷新...");
        } else {
            // The release prompt appears at the same threshold that ACTION_UP uses to decide.
            headerView.setText(offset >= threshold ? "释放立即刷新" : "下拉刷新");
        }
        if (state == STATE_LOADING) {
            footerView.setText("正在加载...");
        } else {
            footerView.setText(-offset >= threshold ? "释放立即加载" : "上拉加载更多");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getContentView();
        if (state != STATE_IDLE || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so the slop check covers the total travel.
                float dy = ev.getY() - downY;
                // Example: with a slop of 24, a 30px downward drag on content already at its top
                // starts a pull. && binds tighter than ||, so each side is one full direction
                // test.
                if (dy > touchSlop && pullDownEnable && !content.canScrollVertically(-1)
                        || dy < -touchSlop && pullUpEnable && !content.canScrollVertically(1)) {
                    // lastY is reset here so the first move in onTouchEvent doesn't add the slop
                    // already travelled as a jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != STATE_IDLE) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Returning true on down keeps later events coming here when no child consumed the
                // down.
                return pullDownEnable || pullUpEnable;
            case MotionEvent.ACTION_MOVE:
                // 阻力：手指移动距离的一半
                float value = offset + (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A pull in a disabled direction is held at zero instead of crossing over.
                if (value > 0 && !pullDownEnable || value < 0 && !pullUpEnable) {
                    value = 0;
                }
                setOffset(value);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Refresh is checked first; only one branch can match, because the offset has a
                // single sign.
                if (offset >= threshold) {
                    state = STATE_REFRESHING;
                    // Pinned at exactly threshold so the whole header stays visible until
                    // refreshFinish.
                    setOffset(threshold);
                    if (onPullListener != null) {
                        onPullListener.onRefresh(this);
                    }
                } else if (-offset >= threshold) {
                    state = STATE_LOADING;
                    setOffset(-threshold);
                    if (onPullListener != null) {
                        onPullListener.onLoadMore(this);
                    }
                } else {
                    setOffset(0);
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnPullListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
