/*
 * Lists financial products, showing revenue in bold text, a term name, a status remark and an
 * optional time line. setItem first calls applyStatusStyle, which parses dp_status to choose
 * colors and which time to show, and returns the term remark used as status text. It then sets the
 * term name by product type, and type "1" hides the time line last. setTextOrHide hides the time
 * view whenever the chosen time is null.
 */
package com.lanneto.ck.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.ProductEntryResponseVo;

public class FinanceProductAdapter extends BaseDataAdapter<ProductEntryResponseVo> {

	private final LayoutInflater inflater;
	private final Activity activity;
	/**
	 * Only written by setSeletedPos.
	 */
	private int selectedPos;

	public FinanceProductAdapter(Activity activity) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FinanceViewHolder holder;
		View view;
		if (convertView == null) {

			view = inflater.inflate(R.layout.finace_item, null);

			holder = new FinanceViewHolder();

			holder.revenueText = (TextView) view.findViewById(R.id.product_revenue);
			// Set once at creation; the paint stays with the recycled view, so rebinding does not
			// repeat it.
			holder.revenueText.getPaint().setFakeBoldText(true);
			holder.termNameText = (TextView) view.findViewById(R.id.tv_term_name);
			holder.statusText = (TextView) view.findViewById(R.id.tv_status);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			holder.preText = (TextView) view.findViewById(R.id.tv_pre);
			holder.paymentTypeText = (TextView) view.findViewById(R.id.tv_payment_type);
			view.setTag(holder);

		} else {

			view = convertView;

			holder = (FinanceViewHolder) view.getTag();

		}
		holder.setItem(view, position);
		return view;
	}

	private class FinanceViewHolder {
		private TextView revenueText;
		private TextView termNameText;
		private TextView statusText;
		private TextView timeText;
		private TextView preText;
		private TextView paymentTypeText;

		public void setItem(View itemView, int position) {
			ProductEntryResponseVo entry = getData(position);
			revenueText.setText(entry.getProduct_revenue());
			String productType = entry.getProductType();
			// Must run before the type check: type "1" hides timeText after this call, overriding
			// the status choice. Example: type "1" with status 0 first shows the launch time, then
			// hides it.
			String term_remark = applyStatusStyle(activity, entry, timeText,
					statusText, revenueText, preText);
			statusText.setText(term_remark);
			// productType must be non-null. Type "0" adds a month suffix to the term. Types other
			// than "0" and "1" show the term name as it is.
			if(productType.equals("0")){
				termNameText.setText(entry.getProduct_term_name()+"个月");
			}else if(productType.equals("1")){
				termNameText.setText(entry.getProduct_term_name());
				timeText.setVisibility(View.GONE);
			}else{
				termNameText.setText(entry.getProduct_term_name());
			}
		}

		private String applyStatusStyle(Context context, ProductEntryResponseVo entry,
				TextView timeText, TextView statusText,
				TextView revenueNum, TextView chineseYuanText) {
			String dp_up_time = entry.getDp_up_time();
			String dp_down_time = entry.getDp_down_time();
			String status = entry.getDp_status();
			String term_remark = entry.getProduct_term_remark();
			// Defaults for every row: time hidden, status gray. Codes outside 0 to 5 keep these,
			// while the revenue and "pre" colors stay as the recycled view left them.
			timeText.setVisibility(View.GONE);
			statusText.setTextColor(context.getResources().getColor(R.color.page_title_color));
			// A null or non-numeric status throws NumberFormatException.
			switch (Integer.parseInt(status)) {
			// Status 0 shows the launch time; 1 and 2 show the end time and also color the status
			// orange.
			case 0:
				timeText.setVisibility(View.VISIBLE);
				statusText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				revenueNum.setTextColor(context.getResources().getColor(R.color.main_orange));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.main_orange));
				setTextOrHide(timeText, dp_up_time);
				break;
			case 1:
				timeText.setVisibility(View.VISIBLE);
				statusText.setTextColor(context.getResources().getColor(R.color.main_orange));
				revenueNum.setTextColor(context.getResources().getColor(R.color.main_orange));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.main_orange));
				setTextOrHide(timeText, dp_down_time);
				break;
			case 2:
				timeText.setVisibility(View.VISIBLE);
				statusText.setTextColor(context.getResources().getColor(R.color.main_orange));
				revenueNum.setTextColor(context.getResources().getColor(R.color.main_orange));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.main_orange));
				setTextOrHide(timeText, dp_down_time);
				break;
			// Statuses 3, 4 and 5 leave the time hidden and gray out status, revenue and the "pre"
			// text.
			case 3:
				statusText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				revenueNum.setTextColor(context.getResources().getColor(R.color.page_title_color));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				break;
			case 4:
				statusText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				revenueNum.setTextColor(context.getResources().getColor(R.color.page_title_color));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				break;
			case 5:
				statusText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				revenueNum.setTextColor(context.getResources().getColor(R.color.page_title_color));
				chineseYuanText.setTextColor(context.getResources().getColor(R.color.page_title_color));
				break;
			}
			return term_remark;
		}

		/**
		 * A null view is ignored. A null string clears and hides the view, while any non-null
		 * string, even an empty one, is shown.
		 */
		private void setTextOrHide(TextView tv, String str) {
			if (tv == null)
				return;
			if (str != null) {
				tv.setText(str);
				tv.setVisibility(View.VISIBLE);
			} else {
				tv.setText("");
				tv.setVisibility(View.GONE);
			}
		}
	}

	public void setSeletedPos(int seletedPos) {
		this.selectedPos = seletedPos;
			
	}
}
