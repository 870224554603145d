/*
 * Base list adapter that inflates one fixed layout per row through ViewHolder and leaves binding
 * to the subclass's convert. The caller's list is held as the backing store, so every data method
 * works on that same object. Only setdata refreshes the view itself.
 */
package com.lanneto.ck.adapter.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 通用的列表适配器：每个条目加载layoutId，由子类在convert里绑定数据。
 * 构造时传入的list被直接持有，setdata/addData/clearData改的就是这个list。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    /**
     * This is the same list object the caller passed in, not a copy, so changes made outside the
     * adapter also show up here.
     */
    protected final List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    /** 换成新的数据并刷新 */
    public void setdata(List<T> datas) {
        // If the caller passes back the backing list itself, clearing it first would also empty
        // the source before addAll runs. Skipping the copy keeps the data and still refreshes.
        if (datas != mDatas) {
            mDatas.clear();
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    /** 追加数据(由调用者刷新) */
    public void addData(List<T> datas) {
        // Appends in place. The rows appear only after the caller calls notifyDataSetChanged.
        mDatas.addAll(datas);
    }

    /** 清空数据(由调用者刷新) */
    public void clearData() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not follow items when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and tags itself with its holder. A recycled row gets its
        // holder back from that tag.
        ViewHolder holder = convertView == null ? new ViewHolder(mContext, parent, mLayoutId)
                : (ViewHolder) convertView.getTag();
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder holder, T item, int position);
}
