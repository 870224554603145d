/*
 * Draws a copy of the current section header over the top of the list and pushes it up as the next
 * header arrives. Scroll callbacks drive updatePinnedView, which finds the nearest pinned position
 * at or above the first visible row, builds and lays out that header view once per section, and
 * computes an upward offset. dispatchDraw then paints the header over the rows. The pinned view,
 * its position, type and offset are shared with the touch code, which swallows gestures that start
 * on the header and turns a release there into an item click on the header's list position.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题吸顶的列表：适配器实现 PinnedSectionAdapter，isItemViewTypePinned 为 true 的条目是分组标题。
 * 滚动时当前分组的标题画在列表顶部，下一个标题到达时把它推上去；点击吸顶标题等同点击该标题条目。
 */
public class PinnedSectionListView extends ListView {

    /**
     * Views whose adapter view type returns true here are treated as section headers; adapters
     * that do not implement this interface get no pinning at all.
     */
    public interface PinnedSectionAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionAdapter pinnedAdapter;
    private OnScrollListener userScrollListener;
    private View pinnedView;
    /**
     * List position, header rows included, that pinnedView was built for; -1 forces a rebuild on
     * the next scroll update.
     */
    private int pinnedPosition = -1;
    /**
     * View type of the current pinnedView, used to decide whether it can be handed back to getView
     * as a convertView.
     */
    private int pinnedType = -1;
    /** 吸顶标题被下一个标题推上去的距离（<=0） */
    private int pinnedOffset;
    private boolean shadowVisible = true;
    private final GradientDrawable shadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0x40000000, 0x00000000});
    /**
     * Set on ACTION_DOWN and held for the rest of the gesture, so every later event of a gesture
     * that began on the header is consumed here.
     */
    private boolean touchingPinned;

    /**
     * A data change only clears pinnedPosition, so the next onScroll rebuilds the header from
     * fresh adapter data while the old view keeps drawing until then.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            pinnedPosition = -1;
        }

        @Override
        public void onInvalidated() {
            pinnedPosition = -1;
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Goes through super because setOnScrollListener is overridden below; this internal
        // listener forwards to the caller's listener first, then updates the header.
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
                updatePinnedView(firstVisibleItem, visibleItemCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Stored instead of installed, so the internal listener stays in place.
        userScrollListener = l;
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Moves the observer from the old adapter to the new one, so only the current data can
        // reset pinnedPosition.
        if (pinnedAdapter != null) {
            pinnedAdapter.unregisterDataSetObserver(observer);
        }
        pinnedAdapter = adapter instanceof PinnedSectionAdapter ? (PinnedSectionAdapter) adapter : null;
        if (pinnedAdapter != null) {
            pinnedAdapter.registerDataSetObserver(observer);
        }
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /** position 为列表位置（含 header），header/footer 的类型为负数，不会吸顶 */
    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        if (pinnedAdapter == null || adapter == null || position < 0 || position >= adapter.getCount()) {
            return false;
        }
        int type = adapter.getItemViewType(position);
        return type >= 0 && pinnedAdapter.isItemViewTypePinned(type);
    }

    private void updatePinnedView(int first, int visibleCount) {
        int section = -1;
        // Walks back from the first visible row to the nearest header; e.g. with headers at 0 and
        // 5 and first = 7, section becomes 5. With no visible items the loop does not run and
        // nothing is pinned.
        for (int i = first; i >= 0 && visibleCount > 0; i--) {
            if (isPinned(i)) {
                section = i;
                break;
            }
        }
        View firstChild = getChildAt(0);
        // 标题本身完整显示在顶部时不需要吸顶
        if (section == -1 || (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            if (pinnedView != null) {
                pinnedView = null;
                invalidate();
            }
            return;
        }
        if (pinnedView == null || section != pinnedPosition) {
            int type = getAdapter().getItemViewType(section);
            // Reuses the old header view only when the new header has the same view type, so the
            // adapter is not handed a view of another type to convert.
            View view = getAdapter().getView(section, type == pinnedType ? pinnedView : null, this);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            // A fixed positive layout height is applied exactly; match_parent, wrap_content or
            // missing params measure at natural height.
            int heightSpec = lp != null && lp.height > 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            // Laid out at the origin; dispatchDraw places it with a canvas translation instead.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
            pinnedType = type;
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        int limit = getPaddingTop() + pinnedView.getHeight();
        // Starts at child 1 and stops at the first later header; if that header's top is above the
        // pinned header's bottom, the pinned header shifts up by the overlap. Example: padding 0,
        // header height 40, next header top 25 gives pinnedOffset -15.
        for (int i = 1; i < getChildCount(); i++) {
            if (isPinned(first + i)) {
                int top = getChildAt(i).getTop();
                if (top < limit) {
                    pinnedOffset = top - limit;
                }
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn after the children so the header covers the rows beneath it.
        super.dispatchDraw(canvas);
        if (pinnedView == null) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
        pinnedView.draw(canvas);
        if (shadowVisible) {
            int h = pinnedView.getHeight();
            // Gradient strip 5dp tall just under the header, fading from translucent black to
            // transparent.
            shadow.setBounds(0, h, pinnedView.getWidth(), h + (int) (5 * getResources().getDisplayMetrics().density));
            shadow.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Only the vertical band is tested, so a press anywhere across the header row counts.
            touchingPinned = isOnPinned(ev);
        }
        if (!touchingPinned) {
            return super.dispatchTouchEvent(ev);
        }
        // 吸顶标题盖住的条目收不到这次触摸
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchingPinned = false;
            // A click needs the release to still be inside the header band; sliding off and
            // releasing ends the gesture without a click.
            if (action == MotionEvent.ACTION_UP && isOnPinned(ev)) {
                // pinnedPosition is a list position including header rows, which is the position
                // performItemClick expects.
                performItemClick(pinnedView, pinnedPosition, getAdapter().getItemId(pinnedPosition));
            }
        }
        return true;
    }

    private boolean isOnPinned(MotionEvent ev) {
        if (pinnedView == null) {
            return false;
        }
        int top = getPaddingTop() + pinnedOffset;
        return ev.getY() >= top && ev.getY() < top + pinnedView.getHeight();
    }
}
