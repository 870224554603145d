/*
 * Turns an array into the row views a WheelView draws, one single-line TextView per index, built
 * on first request and cached. The selected index gets the large bold white style and others the
 * small gray one; setCurrentItem restyles only the previous and new rows. Row height is twice the
 * selected text size, converted from dip to pixels, and gravity with side padding can be changed
 * for all rows built so far.
 */
package com.lanneto.ck.widget.wheelview.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚轮的数组适配器：每项一个 TextView（用到时才生成），选中项大字加粗白色，其余小字灰色
 */
public class ArrayWheelAdapter<T> {
    private Context context;
    private T[] items;
    private int currentItem;
    private int maxTextSize;// 选中项字号(dip)
    private int minTextSize;// 其余项字号(dip)
    private int mCustomGravity = Gravity.CENTER;
    private int mCustomOffset = 0;// 左/右对齐时的边距(dip)
    private TextView[] itemViews;
    private ArrayList<View> testViews = new ArrayList<>();// 已生成的各项View

    public ArrayWheelAdapter(Context context, T[] items, int currentItem, int maxTextSize, int minTextSize) {
        this.context = context;
        this.items = items;
        this.currentItem = currentItem;
        this.maxTextSize = maxTextSize;
        this.minTextSize = minTextSize;
        // One slot per item; getItem fills slots lazily, so a null slot means that row has not
        // been requested yet.
        itemViews = new TextView[items.length];
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItemText(int index) {
        // Out-of-range indexes give null; otherwise String.valueOf, so a null element shows as the
        // text "null".
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    /**
     * 每项的高度(px)：选中字号的两倍
     */
    public int getItemHeight() {
        // e.g. maxTextSize 18 gives 36dip, which is 72px at density 2.
        return dip2px(maxTextSize * 2);
    }

    public View getItem(int index) {
        // The index must be within 0..count-1; the array access throws otherwise.
        if (itemViews[index] == null) {
            TextView view = new TextView(context);
            view.setText(getItemText(index));
            view.setSingleLine(true);
            view.setEllipsize(TextUtils.TruncateAt.END);
            applyGravity(view);
            // Style follows currentItem at build time; later changes arrive through
            // setCurrentItem.
            applyStyle(view, index == currentItem);
            itemViews[index] = view;
            testViews.add(view);
        }
        return itemViews[index];
    }

    public ArrayList<View> getTestViews() {
        return testViews;
    }

    /**
     * 设置文字对齐方式，左对齐时左边距、右对齐时右边距为 offset
     */
    public void setmCustomGrity(int gravity, int offset) {
        mCustomGravity = gravity;
        mCustomOffset = offset;
        // Rows not built yet pick up the new gravity when getItem creates them.
        for (View view : testViews) {
            applyGravity((TextView) view);
        }
    }

    /**
     * 滚轮选中项变化时改变新旧两项的样式
     */
    public void setCurrentItem(int index) {
        // Each row is restyled only if built; rows built later get the right style in getItem.
        if (currentItem >= 0 && currentItem < itemViews.length && itemViews[currentItem] != null) {
            applyStyle(itemViews[currentItem], false);
        }
        currentItem = index;
        if (index >= 0 && index < itemViews.length && itemViews[index] != null) {
            applyStyle(itemViews[index], true);
        }
    }

    private void applyGravity(TextView view) {
        view.setGravity(mCustomGravity | Gravity.CENTER_VERTICAL);
        // Padding goes only on the aligned side; e.g. LEFT with offset 10 at density 2 gives 20px
        // left padding, while CENTER gives none.
        int horizontal = mCustomGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        int offset = dip2px(mCustomOffset);
        view.setPadding(horizontal == Gravity.LEFT ? offset : 0, 0, horizontal == Gravity.RIGHT ? offset : 0, 0);
    }

    private void applyStyle(TextView view, boolean selected) {
        view.setTextColor(selected ? Color.WHITE : Color.GRAY);
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, selected ? maxTextSize : minTextSize);
        view.setTypeface(Typeface.SANS_SERIF, selected ? Typeface.BOLD : Typeface.NORMAL);
    }

    private int dip2px(float dpValue) {
        // Adds 0.5 before truncating to round, e.g. 7dip at density 1.5 is 10.5, giving 11px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
