/*
 * Forwards every group and child query, view request and observer registration to a wrapped
 * BaseExpandableListAdapter and adds no behaviour of its own. Because observers are registered on
 * the wrapped adapter, that adapter's notifyDataSetChanged reaches the list directly.
 * FGExpandableListView calls getGroupView on this type to build its floating header, so the header
 * is the same view the wrapped adapter returns for the group.
 */
package com.lanneto.ck.widget.el;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

/**
 * 给 FGExpandableListView 用的适配器包装：所有数据、视图和数据变化通知都转给被包装的适配器，
 * 所以对原适配器调用 notifyDataSetChanged 仍会刷新列表。浮动分组标题也由它生成。
 */
public class ExpandableWrapperAdapter extends BaseExpandableListAdapter {
    /**
     * Every method dereferences this without a check, so it must not be null.
     */
    private final BaseExpandableListAdapter wrapped;

    public ExpandableWrapperAdapter(BaseExpandableListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers land on the wrapped adapter's list, so change notifications must come from the
        // wrapped adapter; this wrapper's own observer list stays empty.
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getGroupCount() {
        return wrapped.getGroupCount();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return wrapped.getChildrenCount(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return wrapped.getGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return wrapped.getChild(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return wrapped.getGroupId(groupPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return wrapped.getChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // FGExpandableListView passes its previous floating view here as convertView, so the
        // wrapped adapter may get back a view it built earlier.
        return wrapped.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        return wrapped.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return wrapped.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public int getGroupTypeCount() {
        // Type counts and types are forwarded so view recycling hands the wrapped adapter
        // convertViews of the type it created.
        return wrapped.getGroupTypeCount();
    }

    @Override
    public int getGroupType(int groupPosition) {
        return wrapped.getGroupType(groupPosition);
    }

    @Override
    public int getChildTypeCount() {
        return wrapped.getChildTypeCount();
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return wrapped.getChildType(groupPosition, childPosition);
    }
}
