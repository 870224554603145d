/*
 * Fills one shop grid cell from an IntegralCommodityVo and masks phone numbers. setData either
 * shows an item or blanks the cell. For an item, it sets the name and the Glide image, picks the
 * start-time text, lock and badge from product type and state, and wires a click that opens
 * ShopDetailActivity. For a null bean it resets the views and hides the cell while keeping its
 * space.
 */
package com.lanneto.ck.module.tabshop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanneto.ck.R;
import com.lanneto.ck.module.bean.IntegralCommodityVo;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;

public class ShopLogic {
	/**
	 * Static flag shared by every caller; ShopMoreListActivity reads it into a local.
	 */
	public static boolean myDatas = false;

	public static void setData(final Context context, LinearLayout ll_grid, TextView bottom_text, View iv_shop_lock, ImageView iv_shop_icon, TextView tv_shop_name, TextView iv_shop_lottery, final IntegralCommodityVo bean, final String glodCoin, final int from) {
		if (bean != null) {
			ll_grid.setVisibility(View.VISIBLE);
			// 描述
			tv_shop_name.setText(bean.getProduct_name());
			// 图片
			Glide.with(context) //
					.load(bean.getSmall_pic()) //
					.placeholder(R.drawable.shop_default) //
					.error(R.drawable.shop_default) //
					.dontTransform() //
					.dontAnimate().into(iv_shop_icon);
			String product_state = bean.getProduct_state();

			// For product type "5", state "0" shows the begin time below the cell, "1" hides it,
			// and "2" shows the lock and moves the begin time into the transparent badge. Other
			// states leave the views as they were, so a reused cell keeps its earlier values.
			if (bean.getProduct_type().equals("5")) {
				if (product_state.equals("0")) {
					bottom_text.setVisibility(View.VISIBLE);
					String startTime = bean.getBegin_time();
					bottom_text.setText(startTime);

					iv_shop_lock.setVisibility(View.GONE);
					iv_shop_lottery.setText(context.getString(R.string.lottery_immediately));
					iv_shop_lottery.setBackgroundResource(R.drawable.shop_lottery);
				} else if (product_state.equals("1")) {
					bottom_text.setVisibility(View.INVISIBLE);
					bottom_text.setText("");

					iv_shop_lock.setVisibility(View.GONE);
					iv_shop_lottery.setText(context.getString(R.string.lottery_immediately));
					iv_shop_lottery.setBackgroundResource(R.drawable.shop_lottery);
				} else if (product_state.equals("2")) {
					iv_shop_lock.setVisibility(View.VISIBLE);

					bottom_text.setVisibility(View.INVISIBLE);
					bottom_text.setText("");

					String startTime = bean.getBegin_time();
					iv_shop_lottery.setText(startTime);
					iv_shop_lottery.setBackgroundColor(Color.TRANSPARENT);
				}
			} else {
				// Items of other types show their coin price in a transparent badge and never the
				// lock. States other than "0" and "1" leave bottom_text unchanged.
				if (product_state.equals("0")) {
					String startTime = bean.getBegin_time();
					bottom_text.setText(startTime);
					bottom_text.setVisibility(View.VISIBLE);
				} else if (product_state.equals("1")) {
					bottom_text.setText("");
					bottom_text.setVisibility(View.INVISIBLE);
				}

				iv_shop_lock.setVisibility(View.INVISIBLE);

				// Appending "" turns the price value into the String set on the badge.
				iv_shop_lottery.setText(bean.getIntegral_num() + "");
				iv_shop_lottery.setBackgroundColor(Color.TRANSPARENT);
			}

			ll_grid.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Network is checked when the cell is tapped, not when it is filled; without a
					// connection only a toast appears.
					if (XUtilsHelper.getInstance().isHasNet(context)) {
						Intent intent = null;
						String product_type = bean.getProduct_type();
						// Both branches open the same detail activity.
						if (!TextUtils.isEmpty(product_type) && product_type.equals("5")) {
							intent = new Intent(context, ShopDetailActivity.class);
						} else {
							intent = new Intent(context, ShopDetailActivity.class);
						}
						// The whole bean is passed as an extra, so it must be Serializable or
						// Parcelable for putExtra to accept it; the activity is started for a
						// result with request code 200.
						intent.putExtra("id", bean.getId());
						intent.putExtra("glodCoin", glodCoin);
						intent.putExtra("from", from);
						intent.putExtra("bean", bean);
						((Activity) context).startActivityForResult(intent, 200);
						((Activity) context).overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
					} else {
						ToastUtils.setCustomToastLongInCenter(context, context.getString(R.string.no_net));
					}

				}
			});

		} else {
			// INVISIBLE keeps the empty cell's space in the grid, and each view is reset so no
			// earlier item's data shows.
			ll_grid.setVisibility(View.INVISIBLE);
			// 描述
			tv_shop_name.setText("");
			// 图片
			Glide.with(context) //
					.load("") //
					.placeholder(R.drawable.shop_default) //
					.error(R.drawable.shop_default) //
					.dontTransform() //
					.dontAnimate() //
					.into(iv_shop_icon);
			bottom_text.setVisibility(View.VISIBLE);
			bottom_text.setText("");
			iv_shop_lock.setVisibility(View.GONE);
			iv_shop_lottery.setText("");
			iv_shop_lottery.setBackgroundResource(R.drawable.shop_lottery);

		}

	}

	/**
	 * Keeps the first three and the last four of eleven characters and masks the middle four, so
	 * "13812345678" becomes "138****5678". Input shorter than 11 characters throws
	 * StringIndexOutOfBoundsException, and characters after the eleventh are dropped.
	 */
	public static String setPhoneNo(String name) {
		String nameSub = name;
		nameSub = nameSub.substring(0, 3) + "****" + nameSub.substring(7, 11);
		return nameSub;
	}
}
