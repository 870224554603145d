/*
 * Binds a list of car orders to rows of my_orders_item, showing the car picture, intended payment,
 * car name, creation time and a buy-status label. getView inflates a row once, caches its views in
 * a CarOrderHolder kept in the row's tag, and on every call, for fresh or recycled rows, lets the
 * holder fill the views from the order at that position. The holder reads the adapter's context
 * for strings and colours, so the context given to the constructor must stay usable while the list
 * is shown.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CarOrderVO;
import com.lanneto.ck.view.smartimageview.SmartImageView;

/**
 * 汽车订单列表
 */
public class CarOrderListAdapter extends BaseDataAdapter<CarOrderVO> {
	private final LayoutInflater inflater;
	private Context context;

	public CarOrderListAdapter(Context context) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CarOrderHolder holder;
		// A null convertView means the list has no recycled row to offer, so a new one is inflated
		// and its views are looked up once; recycled rows skip the findViewById calls.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.my_orders_item, null);

			holder = new CarOrderHolder();
			holder.carImage = (SmartImageView) convertView.findViewById(R.id.image);
			holder.nextArrow = (ImageView) convertView.findViewById(R.id.iv_next);
			holder.priceTipText = (TextView) convertView.findViewById(R.id.tv_price_tip);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_price);
			holder.carNameText = (TextView) convertView.findViewById(R.id.tv_car_name);
			holder.createTimeText = (TextView) convertView.findViewById(R.id.tv_create_time);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);

			// The holder travels with the row in its tag, which is how the else branch gets it
			// back.
			convertView.setTag(holder);
		} else {
			holder = (CarOrderHolder) convertView.getTag();
		}

		// Binding runs for both new and recycled rows, so every value shown must be set here
		// rather than at inflation.
		holder.setItem(convertView, position);
		return convertView;
	}

	private class CarOrderHolder {
		private SmartImageView carImage;
		private TextView priceTipText;
		private TextView priceText;
		private TextView carNameText;
		private TextView createTimeText;
		private TextView stateText;
		private ImageView nextArrow;

		public void setItem(View view, int position) {
			// The order comes from the base adapter's data by position, not from anything stored
			// in the view.
			final CarOrderVO data = CarOrderListAdapter.this.getData(position);

			carImage.setImageUrl(data.getCar_pic());
			priceText.setText(data.getIntention_pay());
			carNameText.setText(data.getCar_name());
			createTimeText.setText(data.getCreate_time());

			// Only buy status "0", "1" and "2" have their own state. Any other value clears the
			// state text, uses the neutral colours and hides the arrow.
			String buyStatus = data.getBuy_status();
			// Every branch sets the state text, the three colours and the arrow visibility, so a
			// recycled row never keeps the look of an earlier order; buy_status must be non-null,
			// as equals is called on it.
			if (buyStatus.equals("0")) {
				stateText.setText(context.getString(R.string.waite_pay));
				stateText.setTextColor(context.getResources().getColor(R.color.main_orange));
				priceText.setTextColor(context.getResources().getColor(R.color.main_orange));
				priceTipText.setTextColor(context.getResources().getColor(R.color.main_orange));
				nextArrow.setVisibility(View.VISIBLE);
			} else if (buyStatus.equals("1")) {
				stateText.setText(context.getString(R.string.payed));
				stateText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceTipText.setTextColor(context.getResources().getColor(R.color.title_color));
				nextArrow.setVisibility(View.VISIBLE);
			} else if (buyStatus.equals("2")) {
				stateText.setText(context.getString(R.string.pay_delete));
				stateText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceTipText.setTextColor(context.getResources().getColor(R.color.title_color));
				nextArrow.setVisibility(View.INVISIBLE);
			} else {
				stateText.setText("");
				stateText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceText.setTextColor(context.getResources().getColor(R.color.title_color));
				priceTipText.setTextColor(context.getResources().getColor(R.color.title_color));
				nextArrow.setVisibility(View.INVISIBLE);
			}
		}
	}
}
