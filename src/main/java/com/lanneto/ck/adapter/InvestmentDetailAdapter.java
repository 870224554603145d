/*
 * Lists a user's investments, one my_finace_item row each, with interest date, product name and
 * rate, invested amount, status label, received and pending money, plus buttons that open the
 * protocol and repayment-plan screens. getView inflates and caches the row views in an
 * InvestmentDetailHolder through the row tag; setItem then fills them from the record at that
 * position, and getStatusText turns dp_status into a label while colouring the status and amount.
 * The adapter takes a BaseActivity rather than a plain Context because the buttons navigate with
 * its skip method.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.InvestProtocolActivity;
import com.lanneto.ck.activity.MyFinaceBackPlanActivity;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.InvestmentDetailResponseVo;

public class InvestmentDetailAdapter extends BaseDataAdapter<InvestmentDetailResponseVo> {
	private final LayoutInflater inflater;
	private final BaseActivity activity;

	public InvestmentDetailAdapter(BaseActivity activity) {
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		InvestmentDetailHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.my_finace_item, null);
			holder = new InvestmentDetailHolder();

			holder.interestDate = (TextView) convertView.findViewById(R.id.interest_date);
			holder.productName = (TextView) convertView.findViewById(R.id.dp_product_name);
			holder.investmentMoney = (TextView) convertView.findViewById(R.id.investment_money);
			holder.statusText = (TextView) convertView.findViewById(R.id.dp_status);
			holder.redayMoney = (TextView) convertView.findViewById(R.id.reday_money);
			holder.waitMoney = (TextView) convertView.findViewById(R.id.wait_money);
			holder.backPlanButton = (TextView) convertView.findViewById(R.id.tv_back_plan);
			holder.protocolButton = (TextView) convertView.findViewById(R.id.tv_pro);
			holder.dividerView = convertView.findViewById(R.id.v_line);

			convertView.setTag(holder);
		} else {
			holder = (InvestmentDetailHolder) convertView.getTag();
		}

		holder.setItem(convertView, position);
		return convertView;
	}

	private class InvestmentDetailHolder {
		private TextView interestDate;
		private TextView productName;
		private TextView investmentMoney;
		private TextView statusText;
		private TextView redayMoney;
		private TextView waitMoney;
		private TextView backPlanButton;
		private TextView protocolButton;
		private View dividerView;

		public void setItem(View view, int position) {
			// The divider under a row is removed only for the last item, checked against the
			// current count on each bind.
			if (position == InvestmentDetailAdapter.this.getCount() - 1) {
				dividerView.setVisibility(View.GONE);
			} else {
				dividerView.setVisibility(View.VISIBLE);
			}

			final InvestmentDetailResponseVo detail = InvestmentDetailAdapter.this.getData(position);

			interestDate.setText(activity.getString(R.string.insurance_buy_time) + detail.getInterest_date());

			// A missing revenue is written back into the record as "0.0", so the label shows 0.0%
			// and the record passed on by the buttons carries the same value.
			if (null == detail.getProduct_revenue()) {
				detail.setProduct_revenue("0.0");
			}

			// Status "5" uses a fixed earned-rate wording; every other status uses the
			// tab_money_title_rate string. For a product "A" with revenue "8.5" the text becomes
			// the name, " | ", the label, then " 8.5%" inside a font tag coloured with the
			// main_orange value.
			if (detail.getDp_status().equals("5") ){
				productName.setText(Html.fromHtml(detail.getDp_product_name() + " | 已获年化利率" + "<font color=\""
						+ activity.getResources().getColor(R.color.main_orange) + "\"> " + detail.getProduct_revenue()
						+ "%</font>"));

			}else {
				productName.setText(Html.fromHtml(detail.getDp_product_name() + " | "
						+ activity.getString(R.string.tab_money_title_rate) + "<font color=\""
						+ activity.getResources().getColor(R.color.main_orange) + "\"> " + detail.getProduct_revenue()
						+ "%</font>"));
			}


			investmentMoney.setText(detail.getInvestment_money());
			// getStatusText also recolours the status and amount views, so calling it for the text
			// applies the colours on each bind.
			statusText.setText(getStatusText(activity, detail));
			redayMoney.setText(detail.getReday_money());
			waitMoney.setText(detail.getWait_money());

			// Listeners are replaced on every bind so a recycled row's buttons carry this row's
			// detail, captured as the final local.
			protocolButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.skip("InvestmentDetailResponseVo", detail, InvestProtocolActivity.class, false);
				}
			});
			backPlanButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.skip("InvestmentDetailResponseVo", detail, MyFinaceBackPlanActivity.class, false);
				}
			});
		}

		/**
		 * The activity parameter shadows the adapter's field, and the local statusText shadows the
		 * holder's TextView, so this.statusText means the view. Statuses 1 and 2 share the
		 * investing label; 0 to 4 colour both views main_orange, while 5 uses content_text for the
		 * label and title_color for the amount. Any other value returns an empty string and sets
		 * no colour.
		 */
		private String getStatusText(Context activity, InvestmentDetailResponseVo vo) {
			String dpStatus = vo.getDp_status();
			String statusText = "";
			if (dpStatus.equals("0")) {
				statusText += activity.getString(R.string.project_status_pre_invest2);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.main_orange));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.main_orange));
				}
			} else if (dpStatus.equals("1")) {
				statusText += activity.getString(R.string.project_status_investing2);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.main_orange));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.main_orange));
				}
			} else if (dpStatus.equals("2")) {
				statusText += activity.getString(R.string.project_status_investing2);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.main_orange));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.main_orange));
				}
			} else if (dpStatus.equals("3")) {
				statusText += activity.getString(R.string.project_status_invested);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.main_orange));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.main_orange));
				}
			} else if (dpStatus.equals("4")) {
				statusText += activity.getString(R.string.project_status_returning);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.main_orange));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.main_orange));
				}
			} else if (dpStatus.equals("5")) {
				statusText += activity.getString(R.string.project_status_finished2);
				if (this.statusText != null) {
					this.statusText.setTextColor(activity.getResources().getColor(R.color.content_text));
					investmentMoney.setTextColor(activity.getResources().getColor(R.color.title_color));
				}
			}
			return statusText;
		}
	}
}
