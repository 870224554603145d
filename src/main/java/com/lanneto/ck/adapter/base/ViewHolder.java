/*
 * Holds one inflated item view together with a lazy cache of its child views keyed by id. The
 * setter methods each fetch a child through getView and change one property on it.
 */
package com.lanneto.ck.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 通用的ViewHolder：条目布局只加载一次，控件按id查找后缓存，绑定时按id设置。
 */
public class ViewHolder {

    /**
     * Caches findViewById results for the lifetime of this row.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    private final View mConvertView;

    public ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder in the view's tag is what lets the common adapter get it back from a
        // recycled convertView.
        mConvertView.setTag(this);
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The cast is unchecked: asking for the wrong view type throws ClassCastException where the
     * result is used. An id that is not in the layout caches null and is searched again on the
     * next call.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // colorRes is a color resource id, which is resolved to a color value before it is
        // applied.
        view.setTextColor(mConvertView.getResources().getColor(colorRes));
    }

    /** 加载网络图片 */
    public void setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide loads the image into the view asynchronously.
        Glide.with(mConvertView.getContext()).load(url).into(view);
    }

    public void setChecked(int viewId, boolean checked) {
        // The view with this id must implement Checkable, or the assignment throws
        // ClassCastException.
        Checkable view = getView(viewId);
        view.setChecked(checked);
    }

    /** true显示，false隐藏(GONE) */
    public void setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** 不可见但仍占位 */
    public void setInVisible(int viewId) {
        getView(viewId).setVisibility(View.INVISIBLE);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    public void setOnTouchListener(int viewId, View.OnTouchListener listener) {
        getView(viewId).setOnTouchListener(listener);
    }
}
