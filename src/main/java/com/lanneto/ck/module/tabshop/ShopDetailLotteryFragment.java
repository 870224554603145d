/*
 * Shows a lottery-type shop item and lets the user spend gold coins on one draw. Callers hand in
 * the commodity id through setId and the item through setViewData, which fills the texts, parses
 * the nested content JSON and picks the button, progress and prize state from the status code.
 * Tapping the lottery button opens a confirmation panel and hides the host activity's header.
 * Confirming posts a purchase request; on success setServerTrueDatas broadcasts an RxBus event and
 * opens the exchange records. The header reference is taken in onStart, so clicks depend on
 * onStart having run.
 */
package com.lanneto.ck.module.tabshop;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.lanneto.ck.R;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.BuyIntergralCommdityInputVo;
import com.lanneto.ck.module.bean.IntegralCommodityDetailLotteryVo;
import com.lanneto.ck.module.bean.IntegralCommodityDetailVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.hwangjr.rxbus.RxBus;

public class ShopDetailLotteryFragment extends BaseFragment {
	TextView tv_produce_exchange_process;
	TextView tv_produce_warnning;
	/**
	 * Set by setViewData; onClick and startLottery read it, so it must be set before the lottery
	 * buttons are used.
	 */
	IntegralCommodityDetailVo resultVo;

	TextView tv_lottery_immediately;
	TextView tv_produce_name;
	TextView tv_produce_range;
	TextView tv_produce_introduce;
	private SmartImageView smartImageView;
	@Bind(R.id.tv_condition)
	TextView tv_condition;
	@Bind(R.id.tv_pre_date)
	TextView tv_pre_date;
	@Bind(R.id.tv_per_time)
	TextView tv_per_time;
	@Bind(R.id.pb)
	ProgressBar pb;

	/**
	 * Commodity id sent as IntegralCommodityId in the purchase request; set by setId.
	 */
	String id;
	@Bind(R.id.iv_lottery)
	View iv_lottery;
	@Bind(R.id.ll_lottery)
	LinearLayout ll_lottery;
	@Bind(R.id.tv_lettory_content)
	TextView tv_lettory_content;

	/**
	 * Parsed from the item's product_content_json in setViewData; supplies the total coin target
	 * and the mobile text shown after the draw.
	 */
	IntegralCommodityDetailLotteryVo contentBean;
	@Bind(R.id.tv_lottery_ok)
	TextView tv_lottery_ok;
	@Bind(R.id.iv_lottery_back)
	ImageView iv_lottery_back;
	TextView tv_undercarriage_date;
	/**
	 * The host activity's header view, borrowed in onStart so the confirmation panel can hide and
	 * restore it.
	 */
	private LinearLayout ll_header;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// fragmentView is assigned before the superclass call so it is already in place when that
		// call runs; the same view is returned.
		fragmentView = inflater.inflate(R.layout.shop_detail_lottery_fragment, container, false);

		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}

	@Override
	public void setListener(View view) {
		// Uses tv_lottery_immediately, which initView fills, so initView must have run first.
		tv_lottery_immediately.setOnClickListener(this);
		tv_lottery_ok.setOnClickListener(this);
		iv_lottery_back.setOnClickListener(this);
	}

	@Override
	protected void setData(View view) {
		// The confirmation panel starts hidden and is only shown by the lottery button.
		ll_lottery.setVisibility(View.GONE);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Casts the host context to ShopDetailActivity, so the fragment works only inside that
		// activity; any other host throws ClassCastException.
		ll_header = ((ShopDetailActivity) getContext()).ll_header;
	}

	@Override
	public void initView(View view) {
		tv_lottery_immediately = (TextView) view.findViewById(R.id.tv_lottery_immediately);
		tv_produce_name = (TextView) view.findViewById(R.id.tv_produce_name);
		tv_produce_range = (TextView) view.findViewById(R.id.tv_produce_range);
		tv_produce_introduce = (TextView) view.findViewById(R.id.tv_produce_introduce);
		tv_produce_exchange_process = (TextView) view.findViewById(R.id.tv_produce_exchange_process);
		tv_produce_warnning = (TextView) view.findViewById(R.id.tv_produce_warnning);
		tv_undercarriage_date = (TextView) view.findViewById(R.id.tv_produce_validdate);
		smartImageView = getViewById(view, R.id.iv_produce_detail);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Branches on the inherited clickId, read after super.onClick has run, rather than on
		// v.getId().
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		case R.id.tv_lottery_immediately:

			// Shows the panel over the detail and hides the header; with an integral_num of "50"
			// the text states that the draw costs 50 gold coins.
			ll_lottery.setVisibility(View.VISIBLE);
			ll_header.setVisibility(View.GONE);
			tv_lettory_content.setText("此次抽奖将消耗您" + resultVo.getIntegral_num() + "金币");
			break;
		case R.id.tv_lottery_ok:
			startLottery();
			break;
		case R.id.iv_lottery_back:
			close();
			break;
		default:
			break;
		}
	}

	/**
	 * Hides the panel and shows the header both through the borrowed reference and through the
	 * activity directly, then calls startLoading(false) on the activity.
	 */
	public void close() {
		ll_lottery.setVisibility(View.GONE);
		ll_header.setVisibility(View.VISIBLE);
		ShopDetailActivity detailActivity = (ShopDetailActivity) getContext();
		detailActivity.ll_header.setVisibility(View.VISIBLE);
		detailActivity.startLoading(false);
	}

	/**
	 * Builds the purchase input from the logged-in user id, the item's product type and the
	 * commodity id, adds the common parameters, and posts it as plain JSON with a progress dialog;
	 * the response goes to the inherited requestCallBackNoAes.
	 */
	private void startLottery() {
		BuyIntergralCommdityInputVo buyIntergralCommdityInputVo = new BuyIntergralCommdityInputVo();
		buyIntergralCommdityInputVo.setUserId(UserDao.getInstance(context).getUserId());
		buyIntergralCommdityInputVo.setProduct_type(resultVo.getProduct_type());
		buyIntergralCommdityInputVo.setIntegralCommodityId(id);
		// The object returned by baseParameter is the one serialized, so the result is assigned
		// back.
		buyIntergralCommdityInputVo = (BuyIntergralCommdityInputVo) BaseParameterHelper.baseParameter(context, buyIntergralCommdityInputVo);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.BUY_INTEGRAL_COMMODITY_URL, JsonUtils.objectToJsonNoAES(buyIntergralCommdityInputVo), requestCallBackNoAes, context);
	}

	/**
	 * On a successful purchase, tells RxBus subscribers of the exchange tag, closes the panel,
	 * restores the header and opens the exchange records with isFrom set to "lottery".
	 */
	@Override
	protected void setServerTrueDatas(String datas) {
		super.setServerTrueDatas(datas);
		RxBus.get().post("from_ShopDetailLotteryActivity_exchange", true);
		ll_lottery.setVisibility(View.GONE);
		ll_header.setVisibility(View.VISIBLE);
		skip("isFrom", "lottery", ExchangeRecordsListActivity.class, true);
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Writes into views found in initView and the bound fields, so it must be called after the
	 * view is created.
	 */
	public void setViewData(IntegralCommodityDetailVo resultVo) {
		this.resultVo = resultVo;
		smartImageView.setImageUrl(resultVo.getBig_pic());
		tv_produce_name.setText(resultVo.getProduct_name());
		tv_produce_introduce.setText(resultVo.getProduct_info());
		tv_produce_range.setText(resultVo.getUse_range());
		tv_produce_exchange_process.setText(resultVo.getExchange_process());
		tv_produce_warnning.setText(resultVo.getNote());
		tv_undercarriage_date.setText(resultVo.getUse_validity());

		contentBean = JsonUtils.json2ObjectNoAES(resultVo.getProduct_content_json(), IntegralCommodityDetailLotteryVo.class);

		String integral_num = resultVo.getIntegral_num();
		// Per-draw cost, such as "20" becoming the text for 20 gold coins per draw.
		tv_per_time.setText(integral_num + "金币/次");

		// isClick is compared as the string "true"; the status branches below can override this
		// choice.
		if (resultVo.getIsClick().equals("true")) {
			tv_lottery_immediately.setClickable(true);
			tv_lottery_immediately.setBackgroundResource(R.color.main_orange);
		} else {
			tv_lottery_immediately.setClickable(false);
			tv_lottery_immediately.setBackgroundResource(R.color.gray_light2);
		}
		// Status "5" and "6" force the button off, "1" forces it on, and any other status keeps
		// the isClick choice and leaves tv_pre_date and iv_lottery as they were.
		String status = resultVo.getStatus();
		tv_lottery_immediately.setText(resultVo.getStatusText());
		// Status "5" shows the status text above the bar and an empty progress bar.
		if (status.equals("5")) {
			tv_lottery_immediately.setClickable(false);
			tv_lottery_immediately.setBackgroundResource(R.color.gray_light2);
			tv_pre_date.setVisibility(View.VISIBLE);
			tv_pre_date.setText(resultVo.getStatusText());
			iv_lottery.setVisibility(View.GONE);
			tv_condition.setTextColor(getResources().getColor(R.color.shop_title_color));
			// The total coin target is wrapped in a font tag so it is highlighted inside the line.
			tv_condition.setText(Html.fromHtml("满<font color='" + getResources().getColor(R.color.main_orange) + "'>" + contentBean.getTotalGoldNum() + "</font>金币开奖"));
			pb.setProgress(0);
		} else if (status.equals("1")) {
			tv_lottery_immediately.setClickable(true);
			tv_lottery_immediately.setBackgroundResource(R.color.main_orange);
			tv_pre_date.setVisibility(View.GONE);
			tv_pre_date.setText("");
			iv_lottery.setVisibility(View.GONE);
			tv_condition.setTextColor(getResources().getColor(R.color.shop_title_color));
			tv_condition.setText(Html.fromHtml("满<font color='" + getResources().getColor(R.color.main_orange) + "'>" + contentBean.getTotalGoldNum() + "</font>金币开奖"));
			// Progress is coins spent over the target, in percent: 30 purchases at 10 coins
			// against a target of 600 gives 300 / 600 * 100 = 50. The purchase count times the
			// cost is an int product, and the cast to int drops any fraction.
			float pbValueF = ((Integer.parseInt(resultVo.getConsumption_quantity()) * Integer.parseInt(integral_num)) / (Float.parseFloat(contentBean.getTotalGoldNum())) * 100);
			pb.setProgress((int) pbValueF);
		} else if (status.equals("6")) {
			tv_lottery_immediately.setClickable(false);
			tv_lottery_immediately.setBackgroundResource(R.color.gray_light2);
			tv_pre_date.setVisibility(View.GONE);
			tv_pre_date.setText("");
			iv_lottery.setVisibility(View.VISIBLE);
			tv_condition.setTextColor(getResources().getColor(R.color.main_orange));
			tv_condition.setText(contentBean.getMobile());
			pb.setProgress(100);
		} else {
			tv_condition.setTextColor(getResources().getColor(R.color.shop_title_color));
			tv_condition.setText(Html.fromHtml("满<font color='" + getResources().getColor(R.color.main_orange) + "'>" + contentBean.getTotalGoldNum() + "</font>金币开奖"));
			float pbValueF = ((Integer.parseInt(resultVo.getConsumption_quantity()) * Integer.parseInt(integral_num)) / (Float.parseFloat(contentBean.getTotalGoldNum())) * 100);
			pb.setProgress((int) pbValueF);
		}

	}
}
