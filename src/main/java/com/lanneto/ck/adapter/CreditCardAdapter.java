/*
 * Lists saved credit cards, each row having a left info area and a right action area with a pay
 * and a delete button. getView caches the row's views in a tagged holder. On every bind it
 * rebuilds the layout params so the left area fills the row and the right area is exactly
 * itemWidth pixels wide. setItem shows the bank name, the last four digits, the holder name taken
 * from the current login info, and a bank icon. Pay taps pass the CreditCard, and delete taps pass
 * its id, to the optional listeners.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CreditCard;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.utils.BankIconLoader;

public class CreditCardAdapter extends BaseDataAdapter<CreditCard> {

	Context context;
	private final LayoutInflater inflater;
	private OnItemClickListener<Integer> deleteClickListener;
	private OnItemClickListener<CreditCard> payClickListener;
	private String userName;
	/**
	 * Width in pixels of the right action area, fixed at construction.
	 */
	private int itemWidth = 0;
	/**
	 * Re-read from the application on every bind, so a login change shows on the next redraw.
	 */
	UserLoginResponseVo loginInfo;

	public void setOnItemPayClickListener(OnItemClickListener<CreditCard> listener) {
		payClickListener = listener;
	}

	public void setOnItemDeleteClickListener(OnItemClickListener<Integer> listener) {
		deleteClickListener = listener;
	}

	public CreditCardAdapter(Context context, int itemWidth) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.itemWidth = itemWidth;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CreditCardViewHolder holder;
		View view;
		if (convertView == null) {

			view = inflater.inflate(R.layout.life_credit_manage_item, null);
			holder = new CreditCardViewHolder();
			holder.bankIcon = (ImageView) view.findViewById(R.id.iv_bank);
			holder.bankNameText = (TextView) view.findViewById(R.id.tv_bankname);
			holder.bankNoText = (TextView) view.findViewById(R.id.tv_bankno);
			holder.userNameText = (TextView) view.findViewById(R.id.tv_name);
			holder.payText = (TextView) view.findViewById(R.id.tv_pay);
			holder.deleteText = (TextView) view.findViewById(R.id.tv_delete);

			holder.rightLayout = (LinearLayout) view.findViewById(R.id.item_right);
			holder.leftLayout = (LinearLayout) view.findViewById(R.id.item_left);

			view.setTag(holder);

		} else {

			view = convertView;

			holder = (CreditCardViewHolder) view.getTag();

		}
		// New params are built on each bind, so recycled rows always get the current itemWidth.
		LinearLayout.LayoutParams leftAreaParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.leftLayout.setLayoutParams(leftAreaParams);
		LinearLayout.LayoutParams rightAreaParams = new LinearLayout.LayoutParams(
				itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.rightLayout.setLayoutParams(rightAreaParams);
		holder.setItem(view, position);
		return view;
	}

	private class CreditCardViewHolder {
		private LinearLayout rightLayout;
		private LinearLayout leftLayout;
		private ImageView bankIcon;
		private TextView bankNameText;
		private TextView bankNoText;
		private TextView userNameText;
		private TextView payText;
		private TextView deleteText;

		public void setItem(final View itemView, final int position) {
			final CreditCard creditCard = getData(position);
			String card_no = creditCard.getBankCardNo();
			loginInfo = AppApplication.getInstance().getLoginInfo();
			// A logged-in user shows the real name from the recharge account info; without login a
			// fixed fallback name is used. Missing recharge info would throw.
			userName = loginInfo != null ? loginInfo.getRechargeAtcInfo().getRealname() : "财客";
			bankNameText.setText(creditCard.getTarget_bank_name());
			// Keeps the last four characters after a fixed label, e.g. "6222001234" gives "1234";
			// a number shorter than four characters throws.
			bankNoText.setText("尾号"
					+ card_no.substring(card_no.length() - 4, card_no.length()));
			userNameText.setText(userName);
			BankIconLoader.BankIdToImage(bankIcon, "bank",
					creditCard.getTarget_bank_id());
			// Listeners are replaced on every bind and capture this row's card and view, so a
			// recycled row always reports the card it currently shows.
			payText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (payClickListener != null) {
						payClickListener.onClick(creditCard, itemView);
					}
				}
			});
			deleteText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteClickListener != null) {
						deleteClickListener.onClick(creditCard.getId(), itemView);
					}
				}
			});
		}
	}
}
