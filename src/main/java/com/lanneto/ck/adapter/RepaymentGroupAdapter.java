/*
 * Feeds an expandable list in which each group row shows one month label from a year-level record
 * list and each child row shows one payment detail. Group data comes in through the constructor or
 * setmGroupList. Child lists are pushed in one group position at a time through
 * setItemChildGroupLinkedHashMap, which also refreshes the list. A group with nothing stored
 * reports zero children, so it draws as an empty month until its details arrive.
 */
package com.lanneto.ck.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.RepaymentRecordActivity;
import com.lanneto.ck.module.bean.RepaymentPlanHistMResponseVo;
import com.lanneto.ck.module.bean.RepaymentPlanHistYResponseVo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 回款记录：组是一年里的各个月份(payment_time)，子项是该月的回款明细。
 * 某月的明细在展开前才请求，由setItemChildGroupLinkedHashMap放入；没放入的月份没有子项。
 * 明细的时间、金额和状态按接口原样显示。
 */
public class RepaymentGroupAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	/**
	 * May be null: getGroupCount then reports zero groups, so the list asks for no group rows.
	 */
	private List<RepaymentPlanHistYResponseVo> mGroupList;
	/** 组位置 -> 该月的回款明细 */
	private final LinkedHashMap<Integer, List<RepaymentPlanHistMResponseVo>> childGroupLinkedHashMap = new LinkedHashMap<Integer, List<RepaymentPlanHistMResponseVo>>();

	public RepaymentGroupAdapter(RepaymentRecordActivity activity, List<RepaymentPlanHistYResponseVo> groupList) {
		inflater = LayoutInflater.from(activity);
		mGroupList = groupList;
	}

	public List<RepaymentPlanHistYResponseVo> getmGroupList() {
		return mGroupList;
	}

	/**
	 * Swaps only the reference and does not call notifyDataSetChanged. Child lists already stored
	 * stay keyed by their old group positions.
	 */
	public void setmGroupList(List<RepaymentPlanHistYResponseVo> groupList) {
		mGroupList = groupList;
	}

	/**
	 * Replaces any list already stored under the same position. The immediate refresh lets an
	 * expanded group redraw with the new rows.
	 */
	public void setItemChildGroupLinkedHashMap(int groupPosition, List<RepaymentPlanHistMResponseVo> children) {
		childGroupLinkedHashMap.put(groupPosition, children);
		notifyDataSetChanged();
	}

	/**
	 * Does not refresh the view, so the caller must notify the list before the emptied groups
	 * show.
	 */
	public void clearChildGroupLinkedHashMap() {
		childGroupLinkedHashMap.clear();
	}

	@Override
	public int getGroupCount() {
		return mGroupList == null ? 0 : mGroupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A month whose details have not been stored yet gives null here and so counts as 0
		// children.
		List<RepaymentPlanHistMResponseVo> children = childGroupLinkedHashMap.get(groupPosition);
		return children == null ? 0 : children.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// A child position can only exist when a list is stored for the group, because
		// getChildrenCount reports 0 otherwise.
		return childGroupLinkedHashMap.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions that change when the data changes, which is why hasStableIds
		// returns false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_repayment_group, parent, false);
		}
		// The row view may be recycled from another month, so the label is looked up and rewritten
		// on every bind.
		TextView monthText = (TextView) convertView.findViewById(R.id.tv_month);
		// For example, a payment_time of "3" is shown as "3月".
		monthText.setText(mGroupList.get(groupPosition).getPayment_time() + "月");
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_repayment_group_child, parent, false);
		}
		RepaymentPlanHistMResponseVo vo = childGroupLinkedHashMap.get(groupPosition).get(childPosition);
		((TextView) convertView.findViewById(R.id.tv_time)).setText(vo.getPayment_time());
		((TextView) convertView.findViewById(R.id.tv_money)).setText(vo.getPayment_amount());
		((TextView) convertView.findViewById(R.id.tv_status)).setText(vo.getCollect_status());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
