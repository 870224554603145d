/*
 * ExpandableListView that draws a copy of the top group's header over the list while that group is
 * expanded and its own row has scrolled past the top padding. An internal scroll listener
 * recomputes the header on each onScroll and also forwards scroll events to the listener given
 * through setOnScrollListener. dispatchDraw paints the header above the rows, and
 * dispatchTouchEvent turns touches that start on it into a group click. The header comes from the
 * ExpandableWrapperAdapter passed to setAdapter and is reused as convertView on the next update.
 */
package com.lanneto.ck.widget.el;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题浮动的 ExpandableListView：展开的分组滚出顶部时，它的标题浮在列表顶部，
 * 下一个分组标题到达时把它推上去。每次浮动位置变化回调 OnScrollFloatingGroupListener，
 * 参数为浮动标题视图和它被推上去的距离（<=0）。点击浮动标题等同点击该分组。
 */
public class FGExpandableListView extends ExpandableListView {

    public interface OnScrollFloatingGroupListener {
        void onScrollFloatingGroupListener(View floatingGroupView, int scrollY);
    }

    private ExpandableWrapperAdapter wrapperAdapter;
    /**
     * Holds the caller's listener, because the overridden setOnScrollListener must not replace the
     * internal one installed in the constructor.
     */
    private OnScrollListener userScrollListener;
    private OnScrollFloatingGroupListener floatingGroupListener;
    private View floatingView;
    private int floatingGroup = -1;
    /**
     * Zero or negative: how far the next group's row has pushed the header up.
     */
    private int floatingOffset;
    /**
     * Set on ACTION_DOWN and kept for the whole gesture, so later move and up events follow the
     * target of the down.
     */
    private boolean touchingFloating;

    public FGExpandableListView(Context context) {
        this(context, null);
    }

    public FGExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // super is called because the overridden setOnScrollListener only stores the listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                updateFloatingGroup(firstVisibleItem);
            }
        });
    }

    /**
     * This is an overload; passing any other ExpandableListAdapter uses the inherited setAdapter,
     * leaves wrapperAdapter unset, and no floating header is drawn.
     */
    public void setAdapter(ExpandableWrapperAdapter adapter) {
        wrapperAdapter = adapter;
        // Clearing the old header makes the next update build a fresh view instead of passing one
        // from the previous adapter as convertView.
        floatingView = null;
        floatingGroup = -1;
        super.setAdapter(adapter);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setOnScrollFloatingGroupListener(OnScrollFloatingGroupListener listener) {
        floatingGroupListener = listener;
    }

    private void updateFloatingGroup(int first) {
        View firstChild = getChildAt(0);
        // The flat position of the first visible row is turned into a packed position to learn
        // whether it is a group or a child and which group it belongs to.
        long packed = getExpandableListPosition(first);
        int type = getPackedPositionType(packed);
        int group = getPackedPositionGroup(packed);
        boolean groupAtTop = type == PACKED_POSITION_TYPE_GROUP && firstChild != null
                && firstChild.getTop() >= getPaddingTop();
        // The header is cleared when there is no adapter or no rows, the position is not a group
        // or child (for example a list header view), the group is collapsed, or the group row
        // itself still sits fully at the top.
        if (wrapperAdapter == null || firstChild == null || type == PACKED_POSITION_TYPE_NULL
                || !isGroupExpanded(group) || groupAtTop) {
            if (floatingView != null) {
                floatingView = null;
                floatingGroup = -1;
                invalidate();
            }
            return;
        }
        // 分组视图每次都重新取，保证展开状态和数据是最新的
        View view = wrapperAdapter.getGroupView(group, true, floatingView, this);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed positive layout height is used exactly; otherwise the view is measured at its
        // natural height.
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY), heightSpec);
        // The view is laid out at the origin; dispatchDraw moves it into place by translating the
        // canvas.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        floatingView = view;
        floatingGroup = group;
        floatingOffset = 0;
        if (group + 1 < wrapperAdapter.getGroupCount()) {
            // Converts the next group's flat position into a visible child index; for example,
            // first = 10 and the next group at flat 13 gives index 3.
            int next = getFlatListPosition(getPackedPositionForGroup(group + 1)) - first;
            View nextChild = getChildAt(next);
            int limit = getPaddingTop() + view.getHeight();
            // next > 0 excludes the top row itself, and an index past the visible children makes
            // getChildAt return null, so no push is applied.
            if (next > 0 && nextChild != null && nextChild.getTop() < limit) {
                // Example: top padding 0, header height 48 and next row top 30 give an offset of
                // -18, so the header's bottom edge meets the next row.
                floatingOffset = nextChild.getTop() - limit;
            }
        }
        if (floatingGroupListener != null) {
            // The listener is called on every scroll update while a header floats, even when the
            // offset hasn't changed.
            floatingGroupListener.onScrollFloatingGroupListener(floatingView, floatingOffset);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the children so it covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (floatingView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + floatingOffset);
            floatingView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // The hit test is done only on down, so a drag that starts on the header stays with it
            // even after leaving it.
            touchingFloating = isOnFloating(ev);
        }
        if (!touchingFloating) {
            return super.dispatchTouchEvent(ev);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingFloating = false;
            if (action == MotionEvent.ACTION_UP && isOnFloating(ev)) {
                int flat = getFlatListPosition(getPackedPositionForGroup(floatingGroup));
                // The click goes through the list's normal item-click path at the group's flat
                // position, so it acts like tapping the group row itself.
                performItemClick(floatingView, flat, wrapperAdapter.getGroupId(floatingGroup));
            }
        }
        // Every event of a gesture that starts on the header is consumed here and never reaches
        // the rows below.
        return true;
    }

    private boolean isOnFloating(MotionEvent ev) {
        if (floatingView == null) {
            return false;
        }
        int top = getPaddingTop() + floatingOffset;
        // The hit test checks Y only, using the same top as dispatchDraw, push offset included.
        return ev.getY() >= top && ev.getY() < top + floatingView.getHeight();
    }
}
