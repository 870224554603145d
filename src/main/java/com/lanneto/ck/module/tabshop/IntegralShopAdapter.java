/*
 * Backs a pinned-section list of shop rows in which each item is either a banner (type 1, pinned
 * to the top) or a data row showing two products side by side (type 0). getView inflates the
 * layout for the row's type once, caches the child views in a HolderView kept as the view's tag,
 * and then has fillView bind the item at that position. Banner rows open a "more" list screen
 * carrying the group's showType and name plus the gold-coin string. Product rows hand each half to
 * ShopLogic.setData along with that same string, which setGlodCoin replaces.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.fragmentation.base.BaseActivity;
import com.lanneto.ck.module.bean.IntegralShopVo;
import com.lanneto.ck.view.PinnedSectionListView;

public class IntegralShopAdapter extends BaseDataAdapter<IntegralShopVo> implements PinnedSectionListView.PinnedSectionAdapter {
	Context context;
	LayoutInflater inflater;
	/**
	 * Passed as is into every product cell and every "more" bundle; it stays "-1" until
	 * setGlodCoin is called, and rows already on screen show a new value only once they are bound
	 * again.
	 */
	private String glodCoin="-1";

	public IntegralShopAdapter(Context context) {
		super();
		this.context = context;
		// The same context is later cast to BaseActivity when a banner's "more" is clicked, so the
		// adapter must be built with an Activity of that kind.
		inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
	}

	public void setGlodCoin(String glodCoin) {
		this.glodCoin = glodCoin;
	}

	@Override
	public int getItemViewType(int position) {
		IntegralShopVo vo = getItem(position);
		// The item's own type is the view type, so it must be 0 or 1: getViewTypeCount reports 2,
		// and ListView needs types in the range [0, count).
		return vo.getType();
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only banner rows stick to the top while scrolling; product rows (type 0) scroll
		// normally.
		if (viewType == 1) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HolderView holderView;

		int type = getItemViewType(position);

		// ListView recycles views by view type, so a reused convertView always carries a holder
		// built for this same type, and only the fields for that type are filled.
		if (convertView == null) {
			holderView = new HolderView();
			switch (type) {
			case 0://数据
				convertView = inflater.inflate(R.layout.tab_integral_shop_item, null);
				holderView.ll_left=(LinearLayout) convertView.findViewById(R.id.ll_left);
				holderView.tv_left_name = (TextView) convertView.findViewById(R.id.tv_left_name);
				holderView.tv_left_pre_date = (TextView) convertView.findViewById(R.id.tv_left_pre_date);
				holderView.tv_left_money = (TextView) convertView.findViewById(R.id.tv_left_money);
				holderView.siv_left_icon = (ImageView) convertView.findViewById(R.id.siv_left_icon);
				holderView.iv_left_lottery=convertView.findViewById(R.id.iv_left_lottery);
				
				holderView.ll_right=(LinearLayout) convertView.findViewById(R.id.ll_right);
				holderView.tv_right_name = (TextView) convertView.findViewById(R.id.tv_right_name);
				holderView.tv_right_pre_date = (TextView) convertView.findViewById(R.id.tv_right_pre_date);
				holderView.tv_right_money = (TextView) convertView.findViewById(R.id.tv_right_money);
				holderView.siv_right_icon = (ImageView) convertView.findViewById(R.id.siv_right_icon);
				holderView.iv_right_lottery=convertView.findViewById(R.id.iv_right_lottery);
				break;
			case 1://横幅
				convertView = inflater.inflate(R.layout.tab_integral_shop_item_type, null);
				holderView.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
				holderView.tv_group_more = (TextView) convertView.findViewById(R.id.tv_group_more);
				holderView.ll_group_more = (LinearLayout) convertView.findViewById(R.id.ll_group_more);
				break;
			}
			
			// Storing the holder as the tag lets recycled views skip every findViewById call.
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}
		holderView.fillView(position, convertView);
		return convertView;

	}

	private class HolderView {

		private TextView tv_group_name;
		private TextView tv_group_more;
		private LinearLayout ll_group_more;

		private LinearLayout ll_left,ll_right;
		private View iv_left_lottery,iv_right_lottery;
		private ImageView siv_left_icon,siv_right_icon;
		private TextView tv_left_name,tv_right_name;
		private TextView tv_left_pre_date,tv_right_pre_date;
		private TextView tv_left_money,tv_right_money;

		public void fillView(int position, View converView) {
			final IntegralShopVo integralShopVo = getData(position);
			// Branches on the item's type just as getItemViewType does, so only the holder fields
			// set up for that layout are touched.
			if (integralShopVo.getType() == 1) {
				tv_group_name.setText(integralShopVo.getGroup_name());
				//点击更多
				ll_group_more.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("showType", integralShopVo.getShowType());
						// Reads the adapter's field at click time, so the latest value passed to
						// setGlodCoin is the one sent.
						bundle.putString("glodCoin", glodCoin);
						bundle.putString("groupName", integralShopVo.getGroup_name());
						((BaseActivity)context).skip("bundle",bundle, ShopMoreListActivity.class, false);
						((BaseActivity)context).overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
					}
				});

			} else {
				// The left cell shows the row's first product and the right cell shows its second,
				// both filled by the same routine.
				ShopLogic.setData(context,ll_left, tv_left_pre_date, iv_left_lottery, siv_left_icon, tv_left_name, tv_left_money,integralShopVo.getFirstVo() ,glodCoin,0);
				ShopLogic.setData(context,ll_right, tv_right_pre_date, iv_right_lottery, siv_right_icon, tv_right_name, tv_right_money,integralShopVo.getSecondVo(),glodCoin,0);
			}
		}

	}

}
