/*
 * Shows a paged grid of shop items of one show type, with pull-to-refresh and load-more.
 * getIntentInfo reads showType, groupName and glodCoin from the "bundle" extra, and setData
 * registers with RxBus and attaches the adapter. startLoading posts the list request with cursor
 * "0" for the first page or with the last_id of the previous response. setRefreshDatas replaces
 * the adapter contents and setLoadMoreDatas appends to them. The screen closes on an RxBus tag or
 * on result codes 200 and 201, and back notifies the lottery detail screen.
 */
package com.lanneto.ck.module.tabshop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.IntegralCommodityListByTypeInputVo;
import com.lanneto.ck.module.bean.IntegralCommodityVo;
import com.lanneto.ck.module.bean.ShopListMoreVo;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.view.PullToRefreshView;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopMoreListActivity extends BaseListActivity {
	TextView tvTitle;
	ImageView ivLeft;
	private GridView gridView1;
	List<IntegralCommodityVo> gridViewData;
	ShopMoreListGridViewAdapter shopListGridAdapter;
	LinearLayout ll_empty;

	/**
	 * The most recently parsed page; its last_id is the load-more cursor, and null means no page
	 * has arrived yet, which also makes the first-page request show a dialog.
	 */
	ShopListMoreVo resultVo;
	String showType;
	String groupName;
	String glodCoin;

	@Override
	protected int getContentViewByID() {
		return R.layout.shop_more_list_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tvTitle = getViewById(R.id.tv_mid);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ll_empty = getViewById(R.id.ll_empty);
		gridView1 = (GridView) this.findViewById(R.id.gridView1);
		addPullView();
	}

	@Override
	protected void setListener() {
		ivLeft.setOnClickListener(this);
		// Passes groupName, so it relies on getIntentInfo having filled it before listeners are
		// set.
		pullToListview.setOnRefreshListener(headerRefreshListener, groupName);
	}

	@Override
	protected void setData() {
		// Registered once here and unregistered in onDestroy; the close subscriber below only
		// receives events in between.
		RxBus.get().register(this);///注册订阅者
		tvTitle.setText(groupName);
		// 设置支持上拉和下拉
		pullToListview.setRefreshAble(true);
		pullToListview.setLoadMoreAble(true);

		shopListGridAdapter = new ShopMoreListGridViewAdapter(this);
		gridViewData = new ArrayList<IntegralCommodityVo>();
		gridView1.setAdapter(shopListGridAdapter);
	}

	private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new PullToRefreshView.HeaderRefreshListener() {
		@Override
		public void onHeaderRefresh(PullToRefreshView view) {
			// A pull-down always restarts from cursor "0".
			startLoading("0");
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		// Branches on the result code, not the request code; 200 and 201 both leave this screen
		// through back, which also posts the update event.
		switch (arg1) {
		case 200:
			back();
			break;
		case 201:
			back();
			break;
		default:
			break;
		}
		super.onActivityResult(arg0, arg1, arg2);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name must match the one passed to onPageEnd in onPause for the page to be
		// counted.
		MobclickAgent.onPageStart(groupName + "更多");// 手动统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Reloads the first page on every resume, including the first one after creation.
		startLoading("0");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(groupName + "更多");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		Bundle bundle = getIntent().getBundleExtra("bundle");
		// The caller must supply the "bundle" extra; without it, getString is called on null and
		// throws.
		showType = bundle.getString("showType");
		groupName = bundle.getString("groupName");
		glodCoin = bundle.getString("glodCoin");
	}

	@Override
	protected void startLoadMore() {
		super.startLoadMore();
		// resultVo from the previous response supplies the cursor. Until one has arrived, the first
		// page is requested instead, and the footer is closed first because the refresh callback
		// does not close it.
		if (resultVo == null) {
			pullToListview.setLoadMoreComplete();
			startLoading("0");
			return;
		}
		startLoading(resultVo.getLast_id());
	}

	@Override
	protected void setLoadMoreDatas(String datas) {
		super.setLoadMoreDatas(datas);
		// Replacing resultVo moves the cursor, so the next load-more asks for the page after this
		// one.
		resultVo = JsonUtils.json2ObjectNoAES(datas, ShopListMoreVo.class);
		List<IntegralCommodityVo> gridViewData = resultVo.getData();
		shopListGridAdapter.addDatas(gridViewData);
	}

	@Override
	protected void setRefreshDatas(String datas) {
		super.setRefreshDatas(datas);
		// Stores when this refresh happened.
		pullToListview.saveUpadateTime(context);
		resultVo = JsonUtils.json2ObjectNoAES(datas, ShopListMoreVo.class);
		List<IntegralCommodityVo> gridViewData = resultVo.getData();
		boolean myDatas = ShopLogic.myDatas;
		shopListGridAdapter.setData(gridViewData);
		// The coin balance is passed to the adapter after each refresh.
		shopListGridAdapter.setGoldCoin(glodCoin);
	}

	/**
	 * isLoadMore holds the cursor id: "0" requests the first page through the refresh callback,
	 * any other id goes to the load-more callback. The first "0" request shows a dialog while
	 * resultVo is still null; later ones post silently.
	 */
	protected void startLoading(String isLoadMore) {
		super.startLoading();
		IntegralCommodityListByTypeInputVo integralCommodityListByTypeInputVo = new IntegralCommodityListByTypeInputVo();
		// Common parameters are written into the input object in place; the return value is not
		// used.
		BaseParameterHelper.baseParameter(this, integralCommodityListByTypeInputVo);
		integralCommodityListByTypeInputVo.setId(isLoadMore);
		integralCommodityListByTypeInputVo.setShow_type(showType);
		if (isLoadMore.equals("0")) {
			if (resultVo == null) {
				RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.MALL_COMMODITY_LIST_URL, JsonUtils.objectToJsonNoAES(integralCommodityListByTypeInputVo), refreshCallBackNoAes, context);
			} else {
				RequestHelper.getInstance().startPostRequest(AppConstants.MALL_COMMODITY_LIST_URL, JsonUtils.objectToJsonNoAES(integralCommodityListByTypeInputVo), refreshCallBackNoAes, context);
			}

		} else {
			RequestHelper.getInstance().startPostRequest(AppConstants.MALL_COMMODITY_LIST_URL, JsonUtils.objectToJsonNoAES(integralCommodityListByTypeInputVo), loadMoreCallBackNoAes, context);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}

	/**
	 * Finishes the screen when an event with this tag carries true; false is ignored.
	 */
	@Subscribe(tags = { @Tag("close-exchange_lottery_history") })
	public void close(Boolean close) {
		if (close) {
			finish();
		}
	}

	/**
	 * After the base back handling, posts update_shoplotterydetail so the lottery detail can
	 * refresh.
	 */
	@Override
	protected void back() {
		super.back();

		RxBus.get().post("update_shoplotterydetail", true);
	}
}
