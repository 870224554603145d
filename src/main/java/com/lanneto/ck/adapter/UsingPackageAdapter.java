/*
 * Lists credit packages with their type, whole-number amount and end date, and enlarges and colors
 * the chosen one. getView inflates using_package_item once per row view and keeps five views in a
 * UsingPackageHolder stored as the view tag. selectedPos holds a package id string, set by the
 * two-argument constructor or by setSeletedPos, and setItem compares it with each package's
 * getAp_id. Unlike UsingCreditPackageAdapter, a null id marks no row.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.UsingPackageResponseVo;

/**
 *
 * 信贷包列表
 * 
 */

public class UsingPackageAdapter extends BaseDataAdapter<UsingPackageResponseVo> {
	/**
	 * Package id of the marked row, not a position; null marks no row.
	 */
	private String selectedPos;
	private final LayoutInflater inflater;

	private final Context context;

	public UsingPackageAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public UsingPackageAdapter(Context context, String selectedPos) {
		this.context = context;
		this.selectedPos = selectedPos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the id only; rows change style when they are next bound.
	 */
	public void setSeletedPos(String chooseCarLoanNo){
		this.selectedPos = chooseCarLoanNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsingPackageHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.using_package_item, null);
			holder = new UsingPackageHolder();
			holder.moneyView =  (TextView) convertView.findViewById(R.id.tv_money);
			holder.typeView =  (TextView) convertView.findViewById(R.id.tv_type);
			holder.endDateView = (TextView) convertView.findViewById(R.id.tv_date);
			holder.subDateView = (TextView) convertView.findViewById(R.id.tv_date2);
			holder.hongbaoLayout = (LinearLayout) convertView.findViewById(R.id.ll_hongbao_money);
			convertView.setTag(holder);
		}else{
			holder = (UsingPackageHolder) convertView.getTag();
		}
		holder.setItem(convertView, position);
		return convertView;
	}

	private class UsingPackageHolder{
		private TextView moneyView;
		private TextView typeView;
		private TextView endDateView;
		private TextView subDateView;
		private  LinearLayout hongbaoLayout;

		public void setItem(View v,int position){
			UsingPackageResponseVo bean = getData(position);
			if (bean != null) {
				String money =bean.getAp_money();
				// Drops everything from the first dot on, so "200.50" becomes "200". Amounts
				// without a dot are shown as given.
				if (money != null && money.contains(".")){
					money = money.substring(0, money.indexOf("."));
				}
				// The type and the amount are set only when the money is non-null, so both depend
				// on getAp_money.
				if (money != null) {
					typeView.setText(bean.getAp_type_name());
					moneyView.setText(money + context.getString(R.string.yuan) );
				}
				//背景修改
				if (selectedPos != null && selectedPos.equals(bean.getAp_id())) {
					subDateView.setVisibility(View.VISIBLE);
					hongbaoLayout.setBackgroundResource(R.drawable.list3_1);
					typeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					endDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					subDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					typeView.setTextColor(context.getResources().getColor(R.color.color_orange));
					moneyView.setTextColor(context.getResources().getColor(R.color.color_orange));
					endDateView.setTextColor(context.getResources().getColor(R.color.color_orange));
					subDateView.setTextColor(context.getResources().getColor(R.color.color_orange));
				} else {
					subDateView.setVisibility(View.GONE);
					hongbaoLayout.setBackgroundResource(R.drawable.transparent);
					typeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					moneyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					endDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					subDateView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					typeView.setTextColor(context.getResources().getColor(R.color.content_text));
					moneyView.setTextColor(context.getResources().getColor(R.color.content_text));
					endDateView.setTextColor(context.getResources().getColor(R.color.content_text));
					subDateView.setTextColor(context.getResources().getColor(R.color.content_text));
				}
				// The end date is set whether or not the row is marked.
				endDateView.setText(bean.getAp_end_time());
			}
		}
	}
}
