/*
 * Lists accumulated huoqibao interest earnings, with pull-to-refresh and load-more paging. Each
 * request posts to HQB_INTEREST_LIST_URL with a balanceInterestId cursor: "0" for the first page,
 * and the id from the last parsed response for the next page. setRefreshDatas handles a first
 * page: it caches the raw JSON in memory, shows the cumulative total and switches between the list
 * and the empty layout. setLoadMoreDatas appends later pages. listResponse holds the most recent
 * page, so startLoadMore needs a first page to have been parsed.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.HqbInterestAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.module.bean.HQBInterestListInputMsgVo;
import com.lanneto.ck.module.bean.HQBInterestListResponseVo;
import com.lanneto.ck.module.bean.HQBInterestResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class HuoqibaoTotalActivity extends BaseListActivity {
	HqbInterestAdapter interestAdapter;
	LinearLayout listLayout;
	LinearLayout emptyLayout;
	LinearLayout incomeListLayout;
	TextView totalProfitText;
	String cumulative;
	/**
	 * Last parsed page; its balanceInterestId is the cursor for the next load-more request.
	 */
	HQBInterestListResponseVo listResponse;

	@Override
	protected void setData() {
		pullToListview.setRefreshAble(true);
		pullToListview.setLoadMoreAble(true);
		tv_mid.setText("累计收益");
		// The adapter is created once and reused if setData runs again.
		if (interestAdapter == null) {
			interestAdapter = new HqbInterestAdapter(context);
		}
		listView.setAdapter(interestAdapter);
		// Loading starts here because firstRequestWeb is empty.
		startLoading();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		addPullView();
		listLayout = getViewById(R.id.ll_list);
		emptyLayout = getViewById(R.id.ll_empty);
		incomeListLayout = getViewById(R.id.ll_total_income_list);
		totalProfitText= getViewById(R.id.tv_total_pro);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:
			back();
			break;
		}
	}

	@Override
	protected void setListener() {

	}

	@Override
	protected void startLoading() {
		// 每次从头加载利息收益，清空数据
		interestAdapter.removeAll();
		HQBInterestListInputMsgVo inputMsg = new HQBInterestListInputMsgVo();
		inputMsg.setUserId(UserDao.getInstance(context).getUserId());
		inputMsg.setBalanceInterestId("0");
		// With a cached page, the cached JSON is shown at once and the request runs without a
		// dialog; without a cache, a loading dialog is shown.
		String cache = getMemoryCache(HQBInterestListResponseVo.simpleName);
		if (cache != null) {
			setRefreshDatas(cache);
			RequestHelper.getInstance().startPostRequest(
					AppConstants.HQB_INTEREST_LIST_URL,
					JsonUtils.objectToJson(inputMsg), refreshCallBack, context);
		} else {
			RequestHelper.getInstance().startPostRequestWithDialog(
					AppConstants.HQB_INTEREST_LIST_URL,
					JsonUtils.objectToJson(inputMsg), refreshCallBack, context);
		}
	}

	@Override
	protected void startRefresh() {
		HQBInterestListInputMsgVo inputMsg = new HQBInterestListInputMsgVo();
		inputMsg.setUserId(UserDao.getInstance(context).getUserId());
		inputMsg.setBalanceInterestId("0");
		// Pull-to-refresh asks for the first page again, using the Tran dialog variant and the
		// same refresh callback.
		RequestHelper.getInstance().startPostRequestWithDialogTran(
				AppConstants.HQB_INTEREST_LIST_URL,
				JsonUtils.objectToJson(inputMsg), refreshCallBack, context);
	}

	@Override
	protected void setRefreshDatas(String tag) {
		super.setRefreshDatas(tag);
		// The raw JSON is cached before parsing, so the next startLoading can show it immediately.
		setMemoryCache(HQBInterestListResponseVo.simpleName, tag);
		listResponse = JsonUtils.jsonToObject(tag,
				HQBInterestListResponseVo.class);
		cumulative = listResponse.getStrCumulative();
		totalProfitText.setText(cumulative);
		List<HQBInterestResponseVo> interests = listResponse
				.getListMapBalanceInterest();
		// A null or empty list shows the empty layout, hides the list and makes the income header
		// invisible, so the header keeps its space.
		if (interests == null || interests.size() == 0) {
			listLayout.setVisibility(View.GONE);
			incomeListLayout.setVisibility(View.INVISIBLE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			incomeListLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			interestAdapter.setDatas(interests);
		}
		String isNext = listResponse.getHasNextPage();
		// Paging stays on only for the exact string "true"; any other value passes false.
		setHasNext(isNext.equals("true"), pullToListview);
	}

	@Override
	protected void startLoadMore() {
		super.startLoadMore();
		HQBInterestListInputMsgVo inputMsg = new HQBInterestListInputMsgVo();
		inputMsg.setUserId(UserDao.getInstance(context).getUserId());
		// Uses the previous page's cursor; base parameters are added only for load-more requests,
		// not for first-page requests.
		inputMsg.setBalanceInterestId(listResponse.getBalanceInterestId());
		BaseParameterHelper.baseParameter(context, inputMsg);
		RequestHelper.getInstance().startPostRequest(
				AppConstants.HQB_INTEREST_LIST_URL,
				JsonUtils.objectToJson(inputMsg), loadMoreCallBack, context);
	}

	@Override
	protected void setLoadMoreDatas(String tag) {
		super.setLoadMoreDatas(tag);
		listResponse = JsonUtils.jsonToObject(tag,
				HQBInterestListResponseVo.class);
		List<HQBInterestResponseVo> interests = listResponse
				.getListMapBalanceInterest();
		// Rows are appended; listResponse has just been replaced, so the next load-more uses this
		// page's cursor.
		interestAdapter.addDatas(interests);
		String isNext = listResponse.getHasNextPage();
		setHasNext(isNext.equals("true"), pullToListview);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("累计收益");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("累计收益");
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_total_prof_list_activity;
	}

	@Override
	protected void firstRequestWeb() {

	}

}
