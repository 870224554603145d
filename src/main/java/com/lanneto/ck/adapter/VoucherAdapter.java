/*
 * Shows vouchers and red packets in usable_fragment_item rows, with amounts, source, validity
 * range, type name, icon and an optional activity name. The type string given at construction is
 * fixed for the adapter: it picks the row background once at inflation and decides whether taps do
 * anything. VoucherHolder fills a row from the record at that position on every getView call and
 * sets the tap handler, which for the "1,4" type passes usable items to the base adapter's
 * itemOnClickInterface and shows a toast for expired, used or not-yet-started ones.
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
import com.lanneto.ck.module.bean.PackageResponseVo;
import com.lanneto.ck.utils.ToastUtils;

public class VoucherAdapter extends BaseDataAdapter<PackageResponseVo> {
	private final LayoutInflater inflater;
	private final String type;
	private final Context context;

	public VoucherAdapter(Context context, String type) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.type = type;
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VoucherHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.usable_fragment_item, null);
			// Backgrounds are set only when a row is first inflated; this holds because type never
			// changes for one adapter, so recycled rows already have the right one. Other type
			// values keep the layout's own background.
			if (type.equals("1,4")) {
				convertView.setBackgroundResource(R.drawable.red_bg01);
			} else if (type.equals("3")) {
				convertView.setBackgroundResource(R.drawable.red_bg02);
			} else if (type.equals("2")) {
				convertView.setBackgroundResource(R.drawable.red_bg03);
			}

			holder = new VoucherHolder();

			holder.apMoneyText = (TextView) convertView.findViewById(R.id.ap_money);
			holder.voucherMoneyText = (TextView) convertView.findViewById(R.id.voucher_money);
			holder.sourceText = (TextView) convertView.findViewById(R.id.ap_source);
			holder.endTimeText = (TextView) convertView.findViewById(R.id.ap_end_time);
			holder.typeText = (TextView) convertView.findViewById(R.id.ap_type);
			holder.useIcon = (ImageView) convertView.findViewById(R.id.iv_use);
			holder.userLimitText = (TextView) convertView.findViewById(R.id.tv_user_limit);
			holder.useMonthText = (TextView) convertView.findViewById(R.id.tv_use_month);

			convertView.setTag(holder);
		} else {
			holder = (VoucherHolder) convertView.getTag();
		}

		holder.setItem(convertView, position);
		return convertView;
	}

	private class VoucherHolder {
		private TextView apMoneyText;
		private TextView voucherMoneyText;
		private TextView endTimeText;
		private TextView sourceText;
		private TextView typeText;
		private ImageView useIcon;
		private TextView userLimitText;
		private TextView useMonthText;

		public void setItem(final View itemView, int position) {
			final PackageResponseVo voucher = VoucherAdapter.this.getData(position);

			apMoneyText.setText(voucher.getAp_money());
			voucherMoneyText.setText(voucher.getVoucher_money());
			sourceText.setText(voucher.getAp_source());
			useMonthText.setText(voucher.getRole_plain());
			endTimeText.setText(voucher.getAp_start_time() + context.getString(R.string.date_to) + voucher.getAp_end_time());

			String apType = voucher.getAp_type();
			// The voucher amount starts hidden on each bind and is shown again only for ap_type 0,
			// so recycled rows don't keep it visible.
			voucherMoneyText.setVisibility(View.INVISIBLE);

			if (null != voucher.getAcitivity_name() && !voucher.getAcitivity_name().equals("")) {
				userLimitText.setText(voucher.getAcitivity_name());
				userLimitText.setVisibility(View.VISIBLE);
			} else {
				userLimitText.setVisibility(View.GONE);
			}

			// A null or empty ap_type leaves the type name and icon untouched; otherwise it must
			// be a decimal integer for parseInt.
			if (null != apType && !apType.equals("")) {
				int type = Integer.parseInt(apType);
				typeText.setText(voucher.getAp_type_name());
				switch (type) {
					case 0:
						voucherMoneyText.setVisibility(View.VISIBLE);
						useIcon.setImageResource(R.drawable.back);
						break;
					case 1:
						useIcon.setImageResource(R.drawable.red);
						break;
					case 4:
						useIcon.setImageResource(R.drawable.bao_life);
						break;
					case 5:
						useIcon.setImageResource(R.drawable.bill);
						break;
					case 6:
						useIcon.setImageResource(R.drawable.card);
						break;
					case 7:
						useIcon.setImageResource(R.drawable.bao_insurance);
						break;

				}
			}

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Here type is the adapter's String field; the int type parsed above only
					// lives inside that if block. Status values other than 1 to 4 do nothing.
					if (!type.equals("1,4")) {
						return;
					}
					int status = Integer.parseInt(voucher.getAp_status());
					switch (status) {
						case 1:
							itemOnClickInterface.onClick(voucher, itemView);
							break;
						case 2:
							ToastUtils.setCustomToastLongInCenter(context, "该红包已过期");
							break;
						case 3:
							ToastUtils.setCustomToastLongInCenter(context, "该红包已使用");
							break;
						case 4:
							ToastUtils.setCustomToastLongInCenter(context, "该红包未到开始使用日期");
							break;
					}
				}
			});
		}
	}
}
