/*
 * Fills cells with hot-sale cars, each showing a picture, a name, an average price styled by
 * TextStyleUtils.setDeleteLine, and a second price. getView inflates tab_buy_car_grid_item once
 * per cell, keeps its views in a HotSaleCarHolder stored as the view tag, and saves the cell
 * layout's original background. setItem then binds the car at the position and picks the cell
 * background from the cell's place in the list. The Activity supplies the resource strings for the
 * price label.
 */
package com.lanneto.ck.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.HotSaleCar;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;

public class HotSaleCarAdapter extends BaseDataAdapter<HotSaleCar> {
	private final LayoutInflater inflater;
	private final Activity activity;

	public HotSaleCarAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HotSaleCarHolder holder = null;
		if(convertView == null){
			convertView = inflater.inflate(R.layout.tab_buy_car_grid_item, null);
			holder = new HotSaleCarHolder();
			holder.imageView =  (SmartImageView) convertView.findViewById(R.id.iv_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.itemLayout =  (LinearLayout) convertView.findViewById(R.id.ll_item);
			// Captured once at inflation, before any corner drawable is applied, so setItem can
			// restore it each time the cell is reused.
			holder.defaultBackground = holder.itemLayout.getBackground();
			holder.averagePriceView = (TextView) convertView.findViewById(R.id.tv_average_price);
			holder.peanutPriceView = (TextView) convertView.findViewById(R.id.tv_peanut_price);
			convertView.setTag(holder);
		}else{
			holder = (HotSaleCarHolder) convertView.getTag();
		}
		holder.setItem(convertView, position);
		return convertView;
	}

	private class HotSaleCarHolder{
		private SmartImageView imageView;
		private TextView nameView;
		private TextView averagePriceView;
		private TextView peanutPriceView;
		private LinearLayout itemLayout;
		private Drawable defaultBackground;

		public void setItem(View v,int position){
			HotSaleCar bean = getData(position);
			// Applied on every bind, so fresh and reused cells get the same styling on the
			// average-price view.
			TextStyleUtils.setDeleteLine(averagePriceView);
			imageView.setImageUrl(bean.getPicture_url());
			nameView.setText(bean.getName());
			// The average price reads as the yangjiaofu_tag string, then the msrp value, then the
			// wan string, joined without spaces.
			averagePriceView.setText(activity.getResources().getString(R.string.yangjiaofu_tag) + bean.getMsrp() + activity.getResources().getString(R.string.wan));
			peanutPriceView.setText(bean.getPrice());
			// Only cells at the end of the list get a corner background. Other cells get the
			// layout's original background back. Examples: 1 item gives position 0 left; 6 items give 4 left
			// and 5 right; 5 items give 4 left only. The size-2 branch gives the same result as
			// the even case.
			itemLayout.setBackgroundDrawable(defaultBackground);
			// getCount is read on every bind, so the corner choice follows the current list size.
			int size = getCount();
			if (size == 1 ){
				itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_left);
			} else if (size ==2) {
				if (position == 0) {
					itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_left);
				} else if (position == 1) {
					itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_right);
				}
			}else if (size % 2 == 0){
				if (position == size-2 ){
					itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_left);
				}
				if (position == size  -1) {
					itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_right);
				}
			}else {
				if (position == size-1){
					itemLayout.setBackgroundResource(R.drawable.bg_gv_bottom_left);
				}
			}
		}
	}
}
