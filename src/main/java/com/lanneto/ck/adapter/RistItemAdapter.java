/*
 * Lists named items with an amount, one car_insurance_price_detail_list_item row each. Rows are
 * reused through a holder kept in the view tag, so findViewById runs once per row view. setItem
 * builds the label from the item's name and value and shows getPremium in the money view.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.RistItem;

/**
 * rist详细adapter
 * 
 */

public class RistItemAdapter extends BaseDataAdapter<RistItem>{
	
	private final LayoutInflater inflater;
	private Context context;

	public RistItemAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context=context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RistItemHolder  holder=null;
        if(convertView == null){
        	convertView = inflater.inflate(R.layout.car_insurance_price_detail_list_item, null);
        	holder = new RistItemHolder();
        	holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
        	holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
        	convertView.setTag(holder);
        }else{
        	holder = (RistItemHolder) convertView.getTag();
        }
        holder.setItem(convertView,position);
		return convertView;
	}
	
	private class RistItemHolder{
		private TextView nameView;
		private TextView moneyView;
		public void setItem(View v,int position){
			RistItem bean = getData(position);
			// A non-empty value is added in brackets after the name: name "A" with value "5" shows
			// "A (5)". An empty value shows the name alone.
			String value=bean.getValue();
				String jmp="";
				if(!"".equals(value)){
					jmp=" ("+value+")";
				}		
			nameView.setText(bean.getName()+jmp);
			moneyView.setText(bean.getPremium());
		}
	}
}
