/*
 * Fills one list row per booking car entry held by the base adapter, showing its name, monthly
 * payment and first payment. getView inflates car_list_item only when the list offers no view to
 * recycle. It caches the row's three text views in a holder stored as the view's tag. A recycled
 * row reuses that holder, and setItem then rebinds all three texts for the new position, so no
 * stale values survive.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.BookingCarInfoVo;

public class BookingCarAdapter extends BaseDataAdapter<BookingCarInfoVo> {

	private final Context context;
	private final LayoutInflater inflater;
	private String keyword;

	public BookingCarAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public BookingCarAdapter(Context context,String keyword) {
		this.keyword = keyword;
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CarInsuranceViewHolder holder;
		View view;
		if (convertView == null) {

			// Inflated without a parent, so the row takes the layout params the list assigns when
			// it attaches it.
			view = inflater.inflate(R.layout.car_list_item, null);

			holder = new CarInsuranceViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.tv_insurance_name);
			holder.monthPayText = (TextView) view.findViewById(R.id.tv_month_money);
			holder.firstPayText = (TextView) view.findViewById(R.id.tv_first_money);

			view.setTag(holder);

		} else {

			view = convertView;

			holder = (CarInsuranceViewHolder) view.getTag();

		}
		holder.setItem(view, position);
		return view;
	}

	private class CarInsuranceViewHolder {

		private TextView nameText;
		private TextView monthPayText;
		private TextView firstPayText;

		public void setItem(View itemView, int position) {
			// The entry at position is used without a null check, so a null entry throws on
			// getName.
			BookingCarInfoVo carInsurance = getData(position);
			nameText.setText(carInsurance.getName());
			monthPayText.setText(carInsurance.getMonth_pay());
			firstPayText.setText(carInsurance.getFirst_pay());
		}
	}

}
