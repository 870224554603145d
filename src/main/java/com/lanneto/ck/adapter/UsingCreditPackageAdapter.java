/*
 * Lists credit packages as one text line each and marks the chosen one. using_credit_package_item
 * rows are inflated once and reused through a holder kept in the view tag. selectedPos holds a
 * package id string, not an index; it is set by the two-argument constructor or by setSeletedPos.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.UsingPackageResponseVo;

/**
 * 信贷包列表
 * 
 */

public class UsingCreditPackageAdapter extends BaseDataAdapter<UsingPackageResponseVo> {
	/**
	 * Package id compared with getAp_id. When it is null, row 0 is marked instead.
	 */
	private String selectedPos;
	private final LayoutInflater inflater;
	private final Context context;

	public UsingCreditPackageAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public UsingCreditPackageAdapter(Context context, String selectedPos) {
		this.context = context;
		this.selectedPos = selectedPos;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Stores the id only; the mark moves when rows are next bound.
	 */
	public void setSeletedPos(String chooseCarLoanNo){
		this.selectedPos = chooseCarLoanNo;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UsingCreditPackageHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.using_credit_package_item, null);
			holder = new UsingCreditPackageHolder();
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
			convertView.setTag(holder);
		}else
			holder = (UsingCreditPackageHolder) convertView.getTag();
		holder.setItem(convertView, position);
		return convertView;
	}

	private class UsingCreditPackageHolder{
		private TextView moneyView;

		public void setItem(View v,int position){
			UsingPackageResponseVo bean = getData(position);
			if (bean != null) {
				String money =  bean.getAp_money();
				if (money != null) {
					// The line reads the money, the yuan string, the type name, two spaces, the
					// end time, then the package_end_date_string suffix. It is set only when the
					// money is non-null.
					moneyView.setText(money + context.getString(R.string.yuan) + bean.getAp_type_name() + "  " + bean.getAp_end_time() + context.getString(R.string.package_end_date_string));
				}
				// With no id chosen, the first row shows as marked. Otherwise only an id match is
				// marked, so an id that is not in the list marks no row.
				if ((selectedPos == null) && (position == 0)) {
					v.setBackgroundResource(R.drawable.list3_1);
					moneyView.setTextColor(context.getResources().getColor(R.color.color_orange));
				} else if (selectedPos != null && selectedPos.equals(bean.getAp_id())) {
					v.setBackgroundResource(R.drawable.list3_1);
					moneyView.setTextColor(context.getResources().getColor(R.color.color_orange));
				} else {
					v.setBackgroundResource(R.drawable.transparent);
					moneyView.setTextColor(context.getResources().getColor(R.color.content_text));
				}
			}
		}
	}
}
