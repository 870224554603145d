/*
 * Same adapter under a second package name; it adds nothing and passes every constructor argument
 * to the parent.
 */
package com.lanneto.ck.widget.wheelview.adapters;

import android.content.Context;

/**
 * 同 wheelview.adapter.ArrayWheelAdapter（车牌选择器引用此包名）
 */
public class ArrayWheelAdapter<T> extends com.lanneto.ck.widget.wheelview.adapter.ArrayWheelAdapter<T> {
    public ArrayWheelAdapter(Context context, T[] items, int currentItem, int maxTextSize, int minTextSize) {
        super(context, items, currentItem, maxTextSize, minTextSize);
    }
}
