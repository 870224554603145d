/*
 * Feeds an expandable list in which each group is a CarOrderTrailInfo with a type name, and its
 * children are CarOrderTrail steps drawn as a timeline. Group 0 is styled in orange. Its first
 * child is the current step, which shows the remark, the "on" timeline marker and, for status 101,
 * 201 or 301, a pay area. The first child of every other group gets the "off" marker; all other
 * children hide the marker and the remark. Taps on the pay area reach this adapter's onClick,
 * which forwards them to the optional CarOrderListener. When group 0 has type "5", its header is
 * hidden, and its first child gets an 18 dp top margin plus a separator line.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarOrderTrailInfo;
import com.lanneto.ck.module.carmodule.CarOrderTrail;
import com.lanneto.ck.utils.ChannelUtils;

import java.util.List;

public class CarOrderAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Held as passed in; group counts and views are read from it on every call, so changes show
	 * after the list is refreshed.
	 */
	private List<CarOrderTrailInfo> orders;

	public interface CarOrderListener {
		public void tvTopayClick();
		public void ivTopayClick();
	}
	
	/**
	 * Optional; when null, pay taps are ignored.
	 */
	private CarOrderListener listener;
	
	public CarOrderListener getCarOrderListener() {
		return listener;
	}

	public void setCarOrderListener(CarOrderListener listener) {
		this.listener = listener;
	}

	public CarOrderAdapter(Context context, List<CarOrderTrailInfo> orders) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.orders = orders;
	}
	

	@Override
	public int getGroupCount() {
		return orders.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A null group or a null step list counts as zero children, so that group shows no rows
		// instead of throwing.
		if (orders.get(groupPosition) == null
				|| ((orders.get(groupPosition).getList()) == null))
			return 0;
		else
			return orders.get(groupPosition).getList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// No null guard here; the list only asks for children that getChildrenCount reported.
		return orders.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false.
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
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		View view;
		if (convertView == null) {

			holder = new GroupViewHolder();

			view = inflater.inflate(R.layout.car_order_bianhao_item_parent,
					parent, false);
			holder.titleText = (TextView) view.findViewById(R.id.tv_title);
			holder.leftLine = view.findViewById(R.id.v_left_line);
			holder.rootLayout = (LinearLayout)view.findViewById(R.id.ll_root);
			view.setTag(holder);
		} else {

			view = convertView;

			holder = (GroupViewHolder) view.getTag();

		}
		// Every branch sets both colors and the root visibility, so a recycled header never keeps
		// styling from another group.
		if (groupPosition == 0) {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.main_orange));
			holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.main_orange));
			// getType must be non-null for group 0; type "5" hides the whole header.
			if(orders.get(groupPosition).getType().equals("5")){
				holder.rootLayout.setVisibility(View.GONE);
			}else{
				holder.rootLayout.setVisibility(View.VISIBLE);
			}
		} else {
			holder.titleText.setTextColor(context.getResources().getColor(R.color.title_color));
			holder.leftLine.setBackgroundColor(context.getResources().getColor(R.color.page_title_color));
			holder.rootLayout.setVisibility(View.VISIBLE);
		}
		String title = orders.get(groupPosition).getType_name();
		holder.titleText.setText(title);
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new ChildViewHolder();

			view = inflater.inflate(R.layout.car_order_bianhao_item_child,
					parent, false);
			holder.statusText = (TextView) view.findViewById(R.id.tv_state_status);
			holder.remarkText = (TextView) view.findViewById(R.id.tv_remark);
			holder.createTimeText = (TextView) view.findViewById(R.id.tv_create_time);
			holder.timeTagImage = (ImageView) view.findViewById(R.id.iv_time_tag);
			holder.toPayView = view.findViewById(R.id.ll_to_pay);
			holder.rootLayout = view.findViewById(R.id.ll_root);
			holder.closeShowLine = view.findViewById(R.id.v_close_show_line);
			// One listener serves every pay view; only group 0's first child ever shows it, so the
			// tap needs no row data.
			holder.toPayView.setOnClickListener(this);
			view.setTag(holder);

		} else {

			view = convertView;

			holder = (ChildViewHolder) view.getTag();
		}
		CarOrderTrail data = (CarOrderTrail) orders.get(groupPosition).getList().get(childPosition);
		// Reset before branching, because a recycled child may have been left INVISIBLE or orange
		// by an earlier position.
		holder.timeTagImage.setVisibility(View.VISIBLE);
		holder.statusText.setTextColor(context.getResources().getColor(R.color.title_color));
		if(groupPosition == 0){
			if(childPosition == 0){
				holder.remarkText.setVisibility(View.VISIBLE);
				holder.statusText.setTextColor(context.getResources().getColor(R.color.main_orange));
				holder.timeTagImage.setBackgroundResource(R.drawable.car_order_time_line_on);
				// Parsed only for the current step; a non-numeric status throws
				// NumberFormatException here.
				int intStatus = Integer.valueOf(data.getStatus());
				if(intStatus == 101 || intStatus == 201 || intStatus == 301 ){//有需要用户支付
					holder.toPayView.setVisibility(View.VISIBLE);
				}else{
					holder.toPayView.setVisibility(View.GONE);
				}
			}else{
				holder.remarkText.setVisibility(View.GONE);
				holder.timeTagImage.setVisibility(View.INVISIBLE);
				holder.toPayView.setVisibility(View.GONE);
			}
		}else{
			if(childPosition == 0){
				holder.remarkText.setVisibility(View.GONE);
				holder.timeTagImage.setBackgroundResource(R.drawable.car_order_time_line_off);
				holder.toPayView.setVisibility(View.GONE);
			}else{
				holder.remarkText.setVisibility(View.GONE);
				holder.timeTagImage.setVisibility(View.INVISIBLE);
				holder.toPayView.setVisibility(View.GONE);
			}
		}
		holder.remarkText.setText(data.getRemark());
		holder.statusText.setText(data.getStatus_name());
		holder.createTimeText.setText(data.getCreate_time());
		
		// Example: group 0 with type "5" and child 0 gets a top margin of 18 dp converted to
		// pixels, plus the close line. Every other child resets the margin to 0 and hides the
		// line, so recycled rows drop the extra spacing. The cast requires the row root's parent
		// to be a FrameLayout.
		if(groupPosition == 0 && childPosition == 0 && orders.get(groupPosition).getType().equals("5")){
			FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams) holder.rootLayout.getLayoutParams();
			tParams.setMargins(0, ChannelUtils.dip2px(context, 18.0F), 0, 0);
			holder.rootLayout.setLayoutParams(tParams);
			
			holder.closeShowLine.setVisibility(View.VISIBLE);
		}else{
			FrameLayout.LayoutParams tParams = (FrameLayout.LayoutParams) holder.rootLayout.getLayoutParams();
			tParams.setMargins(0, 0, 0, 0);
			holder.rootLayout.setLayoutParams(tParams);
			
			holder.closeShowLine.setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are display-only; only the pay area reacts to touch.
		return false;
	}
	
	private class GroupViewHolder {
		private TextView titleText;
		private View leftLine;
		private LinearLayout rootLayout;
	}

	private class ChildViewHolder {
		private TextView statusText;
		private TextView remarkText;
		private TextView createTimeText;
		private View rootLayout;
		private View toPayView;
		private ImageView timeTagImage;
		private View closeShowLine;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the pay area is wired to this listener, so every other id falls through unchanged.
		case R.id.ll_to_pay:
			if(listener != null){
				listener.tvTopayClick();
			}
			break;
		default:
			break;
		}
	}
}
