/*
 * Reports the child at index 0 and its adapter position to an OnItemScrollChangeListener. onLayout
 * reports it after every layout, even when it is unchanged, while onScrolled reports only when a
 * different view has become child 0. Both keep currentItemView as the last view seen.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalRecyclerView extends RecyclerView {
    /**
     * Starts non-null and is only replaced by a non-null first child, so onLayout and onScrolled
     * keep tracking the first item once children are attached again.
     */
    private View currentItemView = new View(getContext());

    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 在布局完成之后才能精确的确定此时所在位置的item是哪个
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildAt(0) != null) {
            currentItemView = getChildAt(0);
        } else {
            return;
        }
        if (changeListener != null) {
            // getChildPosition maps the attached view back to its adapter position for the
            // callback.
            int index = getChildPosition(currentItemView);
            changeListener.onChange(currentItemView, index);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // With no children, nothing is reported and currentItemView keeps the last view.
        View currentItem = getChildAt(0);
        if (currentItemView == null) {
            return;
        }
        if (changeListener != null && currentItem != null) {
            // Only a change of view object triggers the callback, so scrolling while the same view
            // stays first reports nothing.
            if (currentItem != currentItemView) {
                currentItemView = currentItem;
                int index = getChildPosition(currentItemView);
                changeListener.onChange(this.currentItemView, index);
            }
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
    }

    private OnItemScrollChangeListener changeListener;

    /**
     * Passing null stops both callbacks.
     */
    public void setOnItemScrollChangeListener(OnItemScrollChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnItemScrollChangeListener {
        void onChange(View view, int position);
    }

}
