/*
 * setViewPager installs a FragmentPagerAdapter, one page listener and one TextView per title, and
 * pager changes flow back through pageListener. onPageScrolled stores the page and fraction that
 * onDraw uses to slide the indicator between two tabs. onPageSelected recolors the tabs and
 * scrolls the selected one toward the center. Tab clicks go through the overridable onTabClick,
 * which only moves the pager; colors and the indicator then follow from the pager callbacks.
 */
package com.lanneto.ck.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.view.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 与 ViewPager 联动的页签条：每个标题一个 TextView，选中项橙色并在下方画指示线，
 * 指示线随页面滑动平移。页签不超过4个时平分宽度，更多时按内容宽度排开并可横向滚动。
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int COLOR_SELECT = 0xFFFF7043;
    private static final int COLOR_UNSELECT = 0xFF666666;

    /**
     * The only child of this scroll view, holding the tabs in title order. updateTabs casts each
     * child to TextView, so only TextViews may be added here.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Protected so subclasses can compare it with the clicked position. It is null until
     * setViewPager is called.
     */
    protected ViewPager viewPager;
    private int currentTab;
    /**
     * Fraction from 0 up to 1 toward the next page, taken from the last onPageScrolled; onDraw
     * interpolates with it.
     */
    private float currentOffset;
    /** true 时点击页签直接跳到对应页，没有滑动动画 */
    private boolean onlyTab;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentTab = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            updateTabs(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets the container stretch to the full width, which the weight-1 tabs need in order to
        // split it evenly.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(COLOR_SELECT);
    }

    public void setOnlyTab(boolean onlyTab) {
        this.onlyTab = onlyTab;
    }

    /**
     * 给 pager 设置按 fragments 顺序分页的 FragmentPagerAdapter，并按 titles 生成页签。
     */
    public void setViewPager(NoScrollViewPager pager, final String[] titles, FragmentActivity activity,
                             final ArrayList<Fragment> fragments) {
        viewPager = pager;
        // Titles and fragments share the same index. getCount uses fragments.size(), so titles
        // needs at least that many entries.
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // 同一个监听器先移除再添加，重复调用 setViewPager 不会叠加
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        // Existing tabs are cleared so that a repeat call rebuilds the row instead of appending to
        // it.
        tabsContainer.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // 15dp of horizontal padding; at density 2.0 that is 30px on each side.
            tab.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Example: with 3 titles, each tab gets width 0 and weight 1, so a 900px bar yields
            // three 300px tabs. With 5 titles, each tab takes its text width and the row can
            // scroll.
            LinearLayout.LayoutParams lp = titles.length <= 4
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Starts from the pager's current item with zero offset, so the colors and indicator are
        // correct before any scroll event arrives.
        currentTab = pager.getCurrentItem();
        currentOffset = 0;
        updateTabs(currentTab);
    }

    protected void onTabClick(int position) {
        // Clicking the current tab does nothing here. The pager animates unless onlyTab is true.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, !onlyTab);
        }
    }

    private void updateTabs(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == position ? COLOR_SELECT : COLOR_UNSELECT);
        }
        // getChildAt returns null for an index outside the tabs; in that case only the colors are
        // updated.
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centers the tab. Example: in a 1080px view, a 200px tab at left 1200 gives scroll x
            // = 1200 - 440 = 760. Values outside the scroll range are clamped by smoothScrollTo.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Example: at offset 0.25, moving from a tab spanning 0 to 200 toward one spanning 200 to
        // 300 draws the bar from 50 to 225.
        View next = tabsContainer.getChildAt(currentTab + 1);
        if (next != null && currentOffset > 0) {
            left += (next.getLeft() - left) * currentOffset;
            right += (next.getRight() - right) * currentOffset;
        }
        // The bar is 2dp tall and drawn along the bottom edge.
        float h = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(left, getHeight() - h, right, getHeight(), indicatorPaint);
    }
}
