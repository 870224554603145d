/*
 * Shows a list of banks by name and highlights one row by its position. getView inflates a
 * bank_item row once, keeps its name view in a BankHolder stored as the view tag, and the holder
 * then binds the bank at the given position. selectedPos is the only shared state: setSeletedPos
 * changes it, and the highlight follows the next time rows are bound.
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
import com.lanneto.ck.module.bean.Bank;

/**
 * 银行列表
 * 
 */

public class BankAdapter extends BaseDataAdapter<Bank>{
	
	private final LayoutInflater inflater;
	private final BaseActivity activity;
	/**
	 * Index of the row to highlight. It starts at 0, so the first row is highlighted until
	 * setSeletedPos is called.
	 */
	private int selectedPos;
	public BankAdapter(BaseActivity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BankHolder  holder=null;
        if(convertView == null){
        	convertView = inflater.inflate(R.layout.bank_item, null);
        	holder = new BankHolder();
        	holder.nameView =  (TextView) convertView.findViewById(R.id.tv_name);
        	convertView.setTag(holder);
        }else{
        	holder = (BankHolder) convertView.getTag();
        }
        holder.setItem(convertView,position);
		return convertView;
	}
	
	private class BankHolder{
		private TextView nameView;
		public void setItem(View v,int position){
			Bank bean = getData(position);
			nameView.setText(bean.getName());
			//背景修改
			if(selectedPos==position){
				v.setBackgroundResource(R.drawable.list3_1);
				nameView.setTextColor(activity.getResources().getColor(R.color.color_orange));
			}else{
				v.setBackgroundResource(R.drawable.transparent);
				nameView.setTextColor(activity.getResources().getColor(R.color.content_text));
			}
		}
	}

	/**
	 * Only stores the index; it does not redraw, so rows show the change when they are next bound.
	 */
	public void setSeletedPos(int position) {
		this.selectedPos = position;
	}

}
