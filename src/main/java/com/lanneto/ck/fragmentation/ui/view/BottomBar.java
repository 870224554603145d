/*
 * Horizontal tab strip built from TabItemView children. Each tab gets the index it was added at as
 * its position. A click on a different tab goes through select, which swaps the selected states
 * and notifies the listener. A click on the current tab only reports a reselect. setCurrentItem
 * defers the same switch to a later message.
 */
package com.lanneto.ck.fragmentation.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：横向等分排列的TabItemView。点击某项即选中它并通知监听器，再次点击当前项为重复选中。
 */
public class BottomBar extends LinearLayout {
    /**
     * The list index equals each tab's tabPosition, because positions are assigned from
     * tabs.size() as tabs are added.
     */
    private final List<TabItemView> tabs = new ArrayList<TabItemView>();
    private OnTabSelectedListener listener;
    /**
     * 第一项在addItem时自己选中，所以从0开始
     */
    private int currentPosition = 0;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final TabItemView tab) {
        // Zero width with weight 1 gives every tab an equal share of the bar's width.
        tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setTabPosition(tabs.size());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, and compared to currentPosition to
                // choose between reselect and switch.
                int position = tab.getTabPosition();
                if (position == currentPosition) {
                    if (listener != null) {
                        listener.onTabReselected(position);
                    }
                } else {
                    select(position);
                }
            }
        });
        tabs.add(tab);
        addView(tab);
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 切换到指定项，与点击效果相同（已是当前项时不做处理）。放到下一次消息循环执行，
     * 因此可以在监听器回调里调用（例如未登录时切回原来的tab）。
     */
    public void setCurrentItem(final int position) {
        // Deferred with post so that a call from inside a listener callback runs after select has
        // finished.
        post(new Runnable() {
            @Override
            public void run() {
                // Out-of-range positions are ignored. With three tabs, for example, position 3 or
                // -1 does nothing.
                if (position >= 0 && position < tabs.size() && position != currentPosition) {
                    select(position);
                }
            }
        });
    }

    /**
     * The new tab is marked selected before the old one is cleared. The listener then gets
     * onTabSelected before onTabUnselected for the previous position.
     */
    private void select(int position) {
        int prePosition = currentPosition;
        currentPosition = position;
        tabs.get(position).setSelected(true);
        tabs.get(prePosition).setSelected(false);
        if (listener != null) {
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
