/*
 * Base list adapter that keeps its rows in one private ArrayList and reports count, items and ids
 * from it, with the position used as the id. Every mutator that changes the list calls
 * notifyDataSetChanged so an attached AdapterView redraws; subclasses supply getView and may read
 * itemOnClickInterface to report clicks.
 */
package com.lanneto.ck.base;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseDataAdapter<T> extends BaseAdapter {

    protected OnItemClickListener<T> itemOnClickInterface;

    private final List<T> mListDatas;

    public BaseDataAdapter() {
        mListDatas = new ArrayList<T>();
    }


    /**
     * Unchecked cast to the caller's expected type; a mismatch surfaces as ClassCastException
     * where the result is assigned.
     */
    protected <V extends View> V getViewById(View v, int id) {
        return (V) v.findViewById(id);
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemOnClickInterface) {
        this.itemOnClickInterface = itemOnClickInterface;
    }

    @Override
    public int getCount() {
        return mListDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public T getItem(int position) {
        return mListDatas.get(position);
    }

    /**
     * Copies the incoming list before clearing, so passing getDatas() itself still works: without
     * the copy, clear would empty the source before addAll. A null or empty list leaves the
     * adapter empty and still notifies.
     */
    public void setDatas(List<T> datas) {
        if (datas != null) {
            datas = new ArrayList<T>(datas);
        }
        getDatas().clear();
        if (datas == null || datas.size() == 0) {

        } else {
            this.mListDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            this.mListDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    public void addDatasBefore(List<T> datas) {
        if (datas != null) {
            this.mListDatas.addAll(0, datas);
            notifyDataSetChanged();
        }
    }


    public void removeDatas(Collection<T> datas) {
        mListDatas.removeAll(datas);
        notifyDataSetChanged();
    }


    public void removeAll() {
        mListDatas.clear();
        notifyDataSetChanged();
    }


    public void addData(T data) {
        if (data == null) {
            return;
        }
        this.mListDatas.add(data);
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        if (data == null) {
            return;
        }
        mListDatas.remove(data);
        notifyDataSetChanged();
    }

    /**
     * Matches by equals through indexOf and puts the new object at the first match; when nothing
     * matches, the list is unchanged and no notify happens.
     */
    public void replace(T data) {
        int index = mListDatas.indexOf(data);
        boolean shuoldRefresh;
        if (index != -1) {
            mListDatas.set(index, data);
            shuoldRefresh = true;
        } else {
            shuoldRefresh = false;
        }
        if (shuoldRefresh) {
            notifyDataSetChanged();
        }
    }


    public boolean isEmpty() {
        return mListDatas.isEmpty();
    }

    /**
     * Returns the live backing list; changes made through it need a manual notifyDataSetChanged.
     */
    public List<T> getDatas() {
        return mListDatas;
    }


    public int size() {
        return mListDatas.size();
    }

    public T getData(int position) {
        return mListDatas.get(position);
    }

    /**
     * Returns null on an empty list instead of throwing.
     */
    public T getLastData() {
        if (mListDatas.size() > 0)
            return mListDatas.get(mListDatas.size() - 1);
        else
            return null;

    }


    public interface OnItemClickListener<T> {
        /**
         * @param data  当前点击item的数据
         * @param event 被点击的视图
         */
        void onClick(T data, View event);
    }


}
