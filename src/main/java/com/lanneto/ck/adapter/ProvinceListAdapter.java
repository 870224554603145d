/*
 * Lists provinces and highlights the one whose code equals the code fixed at construction. getView
 * reuses rows through a holder kept in the view tag. It resets the background, text size and
 * colour on every row, so a recycled highlighted row goes back to the normal style. A null
 * selectedCode highlights nothing.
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
import com.lanneto.ck.module.bean.CityCode;

/**
 * 省份列表。code等于selectedCode的那一行放大并显示为橙色，和城市列表(CityCodeAdapter)一样。
 */
public class ProvinceListAdapter extends BaseDataAdapter<CityCode> {

	private final Context context;
	/**
	 * Fixed for the adapter's lifetime, so changing the highlighted province needs a new adapter.
	 */
	private final String selectedCode;

	public ProvinceListAdapter(Context context, String selectedCode) {
		this.context = context;
		this.selectedCode = selectedCode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, null);
			holder = new ProvinceHolder();
			holder.provinceLayout = (LinearLayout) convertView.findViewById(R.id.ll_province);
			holder.provinceNameText = (TextView) convertView.findViewById(R.id.tv_spinner_item);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceHolder) convertView.getTag();
		}
		CityCode data = getData(position);
		holder.provinceNameText.setText(data.getProvince_name());
		// selectedCode is checked for null before equals; e.g. a selectedCode of "11" highlights
		// only the rows whose getCode() is "11".
		if (selectedCode != null && selectedCode.equals(data.getCode())) {
			holder.provinceLayout.setBackgroundResource(R.drawable.list3_1);
			// Selected rows use 17dp text and the others 15dp, both in density-independent units.
			holder.provinceNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
			holder.provinceNameText.setTextColor(context.getResources().getColor(R.color.color_orange));
		} else {
			holder.provinceLayout.setBackgroundResource(R.drawable.transparent);
			holder.provinceNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			holder.provinceNameText.setTextColor(context.getResources().getColor(R.color.content_text));
		}
		return convertView;
	}

	private static class ProvinceHolder {
		private LinearLayout provinceLayout;
		private TextView provinceNameText;
	}
}
