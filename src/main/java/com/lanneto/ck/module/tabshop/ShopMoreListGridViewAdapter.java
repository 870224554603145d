/*
 * Turns a list of IntegralCommodityVo items into grid cells. getView inflates
 * shop_more_list_gridview_item only when no recycled view is given, keeps its child views in an
 * ItemHolder stored as the view's tag, and then binds each cell through ShopLogic.setData in mode
 * 1, passing the stored gold-coin string. setData and addDatas both end in notifyDataSetChanged.
 * setGoldCoin only stores the value, so the new value appears on the next bind.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.IntegralCommodityVo;

import java.util.ArrayList;
import java.util.List;

public class ShopMoreListGridViewAdapter  extends BaseAdapter{

	/**
	 * Passed to ShopLogic on every bind; it stays null until setGoldCoin is called.
	 */
	private String glodCoin;
	/**
	 * Starts as an empty list so getCount returns 0 before setData. After setData this field holds
	 * the caller's own list, so addDatas appends into that list.
	 */
	private List<IntegralCommodityVo> data = new ArrayList<IntegralCommodityVo>();
	
	private Animation push_left_in;
	private Animation push_right_in;
	private Animation slide_top_to_bottom;
	private Animation slide_bottom_to_top;
	/**
	 * Length in milliseconds set on the slide-in animation of each newly inflated cell.
	 */
	private int duration = 200;

	private final LayoutInflater inflater;
	Context context;

	public ShopMoreListGridViewAdapter(Context context) {
		push_left_in = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
		push_right_in = AnimationUtils.loadAnimation(context,R.anim.push_right_in);
		slide_top_to_bottom = AnimationUtils.loadAnimation(context,R.anim.slide_top_to_bottom);
		slide_bottom_to_top = AnimationUtils.loadAnimation(context,R.anim.slide_bottom_to_top);
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	public void setData(List<IntegralCommodityVo> data){
		this.data = data;
		notifyDataSetChanged();
	}
	
	public void addDatas(List<IntegralCommodityVo> integralCommodITYvos) {
		// The append is skipped when setData installed a null list.
		if(data!=null){
			data.addAll(integralCommodITYvos);
		}
		notifyDataSetChanged();
	}

	public void setGoldCoin(String glodCoin) {
		this.glodCoin = glodCoin;
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position is the id, so ids shift whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.shop_more_list_gridview_item, null);
			viewHolder = new ItemHolder();
			viewHolder.siv_left_icon = (ImageView) convertView.findViewById(R.id.siv_left_icon);
			viewHolder.tv_left_name = (TextView) convertView.findViewById(R.id.tv_left_name);
			viewHolder.tv_left_pre_date = (TextView) convertView.findViewById(R.id.tv_left_pre_date);
			viewHolder.iv_left_lottery = convertView.findViewById(R.id.iv_left_lottery);
			viewHolder.tv_left_money = (TextView) convertView.findViewById(R.id.tv_left_money);
			viewHolder.ll_left = (LinearLayout) convertView.findViewById(R.id.ll_left);
			convertView.setTag(viewHolder);
            // Only newly inflated cells get an animation. Even positions use push_left_in and odd
            // ones push_right_in, so position 4 slides in from the left set and position 5 from
            // the right. Recycled views skip this branch.
            if (position % 2 == 0) {
                push_left_in.setDuration(duration);
                convertView.setAnimation(push_left_in);
            } else {
                push_right_in.setDuration(duration);
                convertView.setAnimation(push_right_in);
            }
		}else {
			viewHolder = (ItemHolder) convertView.getTag();
		}
		// Binding runs for both new and recycled views, so a reused cell always shows the item at
		// its new position.
		viewHolder.setItem(convertView,position);
		return convertView;
	}

	private  class ItemHolder {
		private LinearLayout ll_left;
		private ImageView siv_left_icon;
		private TextView  tv_left_pre_date;
		private View iv_left_lottery;
		private TextView tv_left_name,tv_left_money;

		/**
		 * Reads the item at this position from the adapter's current list and leaves all field
		 * filling to ShopLogic.
		 */
		public void setItem(View view, int position) {
			IntegralCommodityVo vo = data.get(position);
			ShopLogic.setData(context, ll_left, tv_left_pre_date, iv_left_lottery,
					siv_left_icon, tv_left_name, tv_left_money, vo,glodCoin,1);
		}
	}
}
