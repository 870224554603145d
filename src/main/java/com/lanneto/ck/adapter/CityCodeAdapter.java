/*
 * Renders city entries in a spinner-style list and highlights the entry whose code equals
 * selectedCode. getView inflates spinner_item only when no view is offered for recycling. It
 * caches the layout and text view in a tagged holder. setItem then binds the city name and applies
 * either the highlighted or the normal style.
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

public class CityCodeAdapter extends BaseDataAdapter<CityCode> {

	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Set only by the second constructor; when null, no row is highlighted.
	 */
	private String selectedCode;

	public CityCodeAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public CityCodeAdapter(Context context,String selectedCode) {
		this.selectedCode = selectedCode;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityViewHolder holder;
		View view;
		if (convertView == null) {

			view = inflater.inflate(R.layout.spinner_item, null);
			holder = new CityViewHolder();
			holder.provinceLayout = (LinearLayout) view
					.findViewById(R.id.ll_province);
			holder.cityNameText = (TextView) view
					.findViewById(R.id.tv_spinner_item);

			view.setTag(holder);

		} else {

			view = convertView;

			holder = (CityViewHolder) view.getTag();

		}
		holder.setItem(view, position);
		return view;
	}

	private class CityViewHolder {
		private TextView cityNameText;
		private LinearLayout provinceLayout;

		public void setItem(final View itemView, final int position) {
			final CityCode data = getData(position);
			// A null entry returns early and leaves a recycled row showing the previous city.
			if (data == null) {
				return;
			}
			String cityName = data.getCity_name();
			// A null name also keeps the text from the row's earlier use.
			if (cityName != null) {
				cityNameText.setText(cityName);
			}
			
			// Both branches set background, size and color, so a recycled row loses old
			// highlighting. Example: selectedCode "X" matching a row gives list3_1 and 17 dp
			// orange text; any other row gets a transparent background and 15 dp content_text.
			if(selectedCode != null && selectedCode.equals(data.getCode())){
				provinceLayout.setBackgroundResource(R.drawable.list3_1);
				cityNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
				cityNameText.setTextColor(context.getResources().getColor(R.color.color_orange));
			}else{
				provinceLayout.setBackgroundResource(R.drawable.transparent);
				cityNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0f);
				cityNameText.setTextColor(context.getResources().getColor(R.color.content_text));
			}
		}
	}
}
