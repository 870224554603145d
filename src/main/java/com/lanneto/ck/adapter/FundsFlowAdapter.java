/*
 * Shows a funds-flow list that mixes date header rows with transaction rows inside a
 * PinnedSectionListView. Each item's getType value serves as its view type: 1 inflates a header
 * layout with a date and a top line, 0 a transaction layout with product name, amount and trade
 * time. getView picks the holder fields to look up by that type, and fillView checks the same
 * type, so it only touches the fields found for that layout.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.FundsFlowResponseVo;
import com.lanneto.ck.view.PinnedSectionListView;

public class FundsFlowAdapter extends BaseDataAdapter<FundsFlowResponseVo> implements PinnedSectionListView.PinnedSectionAdapter {
	LayoutInflater inflater;
	Context context;

	public FundsFlowAdapter(Context context) {
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).getType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		FundsFlowHolder holder;
		if (null == convertView) {
			holder = new FundsFlowHolder();
			// 1: 日期分组标题, 0: 流水条目
			switch (type) {
				case 1:
					convertView = inflater.inflate(R.layout.my_transaction_type_item_category, null);
					holder.dateText = (TextView) convertView.findViewById(R.id.fh_operate_time_date);
					holder.dividerView = convertView.findViewById(R.id.v_line_top);
					break;
				case 0:
					convertView = inflater.inflate(R.layout.my_transaction_item_category, null);
					holder.productNameText = (TextView) convertView.findViewById(R.id.dp_product_name_l);
					holder.amountText = (TextView) convertView.findViewById(R.id.fh_amount_l);
					holder.tradeTimeText = (TextView) convertView.findViewById(R.id.fh_operate_time_l);
					break;
			}

			convertView.setTag(holder);
		} else {
			holder = (FundsFlowHolder) convertView.getTag();
		}
		holder.fillView(position, convertView);
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the values getType can return, 0 and 1; the list reuses a row only for items
		// of the same view type, so a recycled row's holder has the fields its type needs.
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Header rows are the ones the list keeps pinned at its top while scrolling.
		return viewType == 1;
	}

	private class FundsFlowHolder {
		private TextView productNameText;
		private TextView amountText;
		private TextView tradeTimeText;
		private TextView dateText;
		private View dividerView;

		public void fillView(int position, View view) {
			final FundsFlowResponseVo data = FundsFlowAdapter.this.getData(position);

			if (data.getType() == 1) {
				dateText.setText(data.getDate());

				// The first row has nothing above it, so its top line is hidden; later headers
				// show it to separate them from the rows before.
				if (position == 0) {
					dividerView.setVisibility(View.INVISIBLE);
				} else {
					dividerView.setVisibility(View.VISIBLE);
				}
			} else {
				productNameText.setText(data.getDp_product_name());
				amountText.setText(data.getFh_amount());
				tradeTimeText.setText(data.getFormat_trade_time());
			}
		}
	}
}
