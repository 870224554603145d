/*
 * Lists banks by name and marks the bank whose code matches selectedCode. Each spinner_item row is
 * inflated once, and its layout and text view are kept in a BankInfoHolder stored as the view tag;
 * setItem rebinds them for every position. The one-argument constructor leaves selectedCode null,
 * so no row is marked. The two-argument constructor fixes the marked bank for the adapter's life,
 * since the class has no setter for it.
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
import com.lanneto.ck.module.bean.BankInfoVo;

/**
 *
 * 银行信息列表
 * 
 */

public class BankInfoAdapter extends BaseDataAdapter<BankInfoVo> {
	/**
	 * Bank code of the marked row, compared with BankInfoVo.getBankCode; null marks no row.
	 */
	private String selectedCode;
	private final LayoutInflater inflater;
	private final Context context;

	public BankInfoAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public BankInfoAdapter(Context context, String selectedCode) {
		this.selectedCode = selectedCode;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankInfoHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.spinner_item, null);
			holder = new BankInfoHolder();
			holder.provinceLayout =  (LinearLayout) convertView.findViewById(R.id.ll_province);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_spinner_item);
			convertView.setTag(holder);
		}else{
			holder = (BankInfoHolder) convertView.getTag();
		}
		holder.setItem(convertView, position);
		return convertView;
	}

	private class BankInfoHolder{
		private LinearLayout provinceLayout;
		private TextView nameView;

		public void setItem(View v,int position){
			BankInfoVo bean = getData(position);
			// A null entry is skipped, which leaves the row as it was last bound.
			if (bean != null) {
				String bankName = bean.getBankName();
				if (bankName != null) {
					nameView.setText(bankName);
				}
				// The marked row gets the list3_1 background, orange text and a 17 dip size. Other
				// rows go back to transparent, content_text color and 15 dip, so a reused row
				// never keeps the marked style.
				if (selectedCode != null && (selectedCode.equals(bean.getBankCode()))) {
					provinceLayout.setBackgroundResource(R.drawable.list3_1);
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
					nameView.setTextColor(context.getResources().getColor(R.color.color_orange));
				} else {
					provinceLayout.setBackgroundResource(R.drawable.transparent);
					nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					nameView.setTextColor(context.getResources().getColor(R.color.content_text));
				}
			}
		}
	}
}
