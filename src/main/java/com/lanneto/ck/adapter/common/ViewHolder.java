/*
 * Gives the common adapter its own holder type. All lookup and binding behavior comes from
 * base.ViewHolder.
 */
package com.lanneto.ck.adapter.common;

import android.content.Context;
import android.view.ViewGroup;

/**
 * 与 adapter.base.ViewHolder 相同，common.CommonAdapter 的条目用它。
 */
public class ViewHolder extends com.lanneto.ck.adapter.base.ViewHolder {

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        super(context, parent, layoutId);
    }
}
