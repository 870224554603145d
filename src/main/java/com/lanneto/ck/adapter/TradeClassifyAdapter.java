/*
 * Lists trade types and marks the one whose value equals currentClassify's value. trade_type_item
 * rows are inflated once and reused through a TradeClassifyHolder kept in the view tag. The marked
 * row gets the trade_type2 background with white text; the others get trade_type with content_text
 * color.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.TradeClassifyVo;

/**
 * 交易类型adapter
 *
 */

public class TradeClassifyAdapter extends BaseDataAdapter<TradeClassifyVo>{
	
	private final LayoutInflater inflater;
	/**
	 * Must be set through setCurrentClassfy before the first bind, because setItem calls getValue
	 * on it without a null check.
	 */
	private TradeClassifyVo currentClassify;
	private final BaseActivity activity;
	public TradeClassifyAdapter(BaseActivity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeClassifyHolder  holder=null;
        if(convertView == null){
        	convertView = inflater.inflate(R.layout.trade_type_item, null);
        	holder = new TradeClassifyHolder();
        	holder.nameView =  (TextView) convertView.findViewById(R.id.tv_name);
        	convertView.setTag(holder);
        }else{
        	holder = (TradeClassifyHolder) convertView.getTag();
        }
        holder.setItem(convertView,position);
		return convertView;
	}
	
	private class TradeClassifyHolder{
		private TextView nameView;
		public void setItem(View v,int position){
			TradeClassifyVo bean = getData(position);
			nameView.setText(bean.getName());
			// Matching is by getValue equality, so a different object with the same value still
			// marks the row.
			if(currentClassify.getValue().equals(bean.getValue())){
				v.setBackgroundResource(R.drawable.trade_type2);
				nameView.setTextColor(activity.getResources().getColor(R.color.white));
			}else{
				v.setBackgroundResource(R.drawable.trade_type);
				nameView.setTextColor(activity.getResources().getColor(R.color.content_text));
			}
		}
	}

	/**
	 * Only stores the choice; rows pick it up when they are next bound.
	 */
	public void setCurrentClassfy(TradeClassifyVo typeVo) {
		this.currentClassify =typeVo;
	}

}
