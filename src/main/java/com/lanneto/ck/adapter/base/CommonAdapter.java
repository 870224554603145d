/*
 * Subclass of the common adapter that hands its convert hook the base ViewHolder type instead of
 * the common one.
 */
package com.lanneto.ck.adapter.base;

import android.content.Context;

import java.util.List;

/**
 * 与 adapter.common.CommonAdapter 相同，只是convert拿到的是 adapter.base.ViewHolder。
 */
public abstract class CommonAdapter<T> extends com.lanneto.ck.adapter.common.CommonAdapter<T> {

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(com.lanneto.ck.adapter.common.ViewHolder holder, T item, int position) {
        // The cast always holds, because common.ViewHolder extends base.ViewHolder. The narrower
        // static type also makes this call pick the abstract overload below instead of calling
        // itself again.
        convert((ViewHolder) holder, item, position);
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
