/*
 * Shows the user's funds-flow history as a list with pinned sections grouped by date, with
 * pull-to-refresh, paging and a category filter grid. setData seeds an empty category and sends
 * the first request. refreshCallback and loadMoreCallback check the result code and pass the JSON
 * to setRefreshDatas or setLoadMoreDatas, which flatten each date group into a date header row
 * followed by that day's entries. The category panel opens from the iv_right click, and picking a
 * category hides it and reloads from the first page. The paging requests depend on the shared
 * state in currentClassify, flowResponse and lastDate.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.FundsFlowAdapter;
import com.lanneto.ck.adapter.TradeClassifyAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.AccountTradeDetailInputMsgVo;
import com.lanneto.ck.module.bean.FundsFlowDateGroup;
import com.lanneto.ck.module.bean.FundsFlowMobileResponseVo;
import com.lanneto.ck.module.bean.FundsFlowResponseVo;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.TradeClassifyVo;
import com.lanneto.ck.module.bean.TradeDetailClassifyResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的交易详情
 */
public class MyTransactionDetailActivity extends BaseListActivity {
	
	/**
	 * The base class's listView, cast in initView; fundsFlowAdapter supplies its rows.
	 */
	private PinnedSectionListView pinnedListView;
	private FundsFlowAdapter fundsFlowAdapter;
	private LinearLayout emptyLayout;
	
	/**
	 * The most recently parsed page. startLoadMore reads its fh_id as the paging cursor, so a
	 * successful refresh has to come first.
	 */
	private FundsFlowMobileResponseVo flowResponse;
	
	/**
	 * Date of the last header row added. setLoadMoreDatas compares against it so that a day split
	 * across two pages gets only one header.
	 */
	private String lastDate;
	
	/**
	 * Created on the first iv_right click. showClassifyList uses it, so that click has to happen
	 * before any category response arrives.
	 */
	TradeClassifyAdapter classifyAdapter;
	
	private Handler handler = new Handler();
	
	//已选
	TradeClassifyVo currentClassify;
	/**
	 * Overlay panel holding the category grid; onClick, grid item clicks and the back key show or
	 * hide it.
	 */
	LinearLayout classifyLayout;
	ImageView closeButton;
	GridView classifyGrid;
	View coverView;
	
	//刷新加载
	protected final ResultCallback refreshCallback = new ResultCallback() {
		
		// Stops the refresh indicator before looking at the outcome. The reply is first parsed as
		// a MessageResultVo only to read resultcode; only the string "true" leads to rebinding,
		// otherwise the server's reason is toasted.
		@Override
		public void onSuccess(String result, String response) {
			if(pullToListview!=null){
				pullToListview.setRefreshComplete();
			}
			MessageResultVo vo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			if(vo.getResultcode().equals("true")){
				setRefreshDatas(result);
			}else{
				ToastUtils.setCustomToastLongInCenter(context,vo.getReason());
			}
		}
		@Override
		public void onFailure(Exception error, String msg, String response) {
			if(pullToListview!=null){
				pullToListview.setRefreshComplete();
			}
			// Uses the failure message when it is non-null and non-empty, else a generic timeout
			// text.
			if(msg != null && !msg.equals("")){
				ToastUtils.setCustomToastLongInCenter(context,msg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,getString(R.string.net_time_out));
			}
		}
	};
	
	protected final ResultCallback classifyCallback = new ResultCallback(){
		@Override
		public void onSuccess(String result, String response) {
			// A successful category reply goes to showClassifyList, which both renders and caches
			// it.
			TradeDetailClassifyResponseVo vo = JsonUtils.jsonToObject(result, TradeDetailClassifyResponseVo.class);
			if(vo.getResultcode().equals("true")){
				showClassifyList(result);
			}else{
				ToastUtils.setCustomToastLongInCenter(context,vo.getReason());
			}
		}
		@Override
		public void onFailure(Exception error, String msg, String response) {
			if(msg != null && !msg.equals("")){
				ToastUtils.setCustomToastLongInCenter(context,msg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,getString(R.string.net_time_out));
			}
		}
	};
	
	/**
	 * Storing the tapped category first matters: startLoading, startRefresh and startLoadMore all
	 * read currentClassify for the categories field.
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener(){
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			currentClassify = classifyAdapter.getData(position);
			classifyLayout.setVisibility(View.GONE);
			startLoading(currentClassify.getValue());
		}
	};
	
	/**
	 * Builds a first-page request: fh_id "0" is the starting cursor and categories comes from
	 * currentClassify. The empty layout is hidden while the reply is awaited, and the result is
	 * handled by refreshCallback.
	 */
	public void startLoading(String classifyId){
		AccountTradeDetailInputMsgVo vo = new AccountTradeDetailInputMsgVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setFh_id("0");
		vo.setCategories(currentClassify.getValue());
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.GONE);
		}
		if(getMemoryCache(FundsFlowMobileResponseVo.simpleName) != null){
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SLAVE_TRADE_DETAIL_URL, JsonUtils.objectToJson(vo), refreshCallback, context);
		} else {
			RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SLAVE_TRADE_DETAIL_URL, JsonUtils.objectToJson(vo), refreshCallback, context);
		}
		
	}
	
	/**
	 * Same first-page request as startLoading, sent through startPostRequestWithDialogTran.
	 * Because it reuses currentClassify, a pull-down keeps the chosen filter.
	 */
	@Override
	protected void startRefresh() {
		AccountTradeDetailInputMsgVo vo = new AccountTradeDetailInputMsgVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setFh_id("0");
		vo.setCategories(currentClassify.getValue());
		if(emptyLayout != null){
			emptyLayout.setVisibility(View.GONE);
		}
		RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.SLAVE_TRADE_DETAIL_URL, JsonUtils.objectToJson(vo), refreshCallback, context);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			back();
			break;
		// With a cached category list, the panel is filled at once and refreshed by a request
		// without a dialog. Without one, a dialog request is used. The panel becomes visible
		// immediately in both cases.
		case R.id.iv_right:
			if(classifyAdapter == null){
				classifyAdapter = new TradeClassifyAdapter(context);
				classifyGrid.setAdapter(classifyAdapter);
				classifyGrid.setOnItemClickListener(itemClickListener);
			}
			String cache = getMemoryCache(TradeDetailClassifyResponseVo.simpleName);
			if(cache != null){
				showClassifyList(cache);
				RequestHelper.getInstance().startPostRequest(AppConstants.CLASSIFY_TRADE_DETAIL_URL,"", classifyCallback, context);
			} else {
				RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CLASSIFY_TRADE_DETAIL_URL,"", classifyCallback, context);
			}
			classifyLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_seleted_close:
			classifyLayout.setVisibility(View.GONE);
			break;
		// Clicks on the cover view are consumed and do nothing.
		case R.id.rl_cover_right_layout:
			break;
		}
		
	}

	/**
	 * Caches the raw JSON under the class's simpleName so the next opening can render without
	 * waiting. The current selection is passed to the adapter before the data.
	 */
	private void showClassifyList(String result){
		setMemoryCache(TradeDetailClassifyResponseVo.simpleName, result);
		TradeDetailClassifyResponseVo vo = JsonUtils.jsonToObject(result, TradeDetailClassifyResponseVo.class);
		List<TradeClassifyVo> classifyList = vo.getTradeDetailClassifyList();
		classifyAdapter.setCurrentClassfy(currentClassify);
		classifyAdapter.setDatas(classifyList);
	}
	
	/**
	 * Replaces every row. Each date group's own data list gets a type-1 row holding only the date
	 * at index 0 and is then appended. For example, groups D1:[a,b] and D2:[c] become [D1, a, b,
	 * D2, c], leaving lastDate as D2. A null or empty group list shows emptyLayout instead of the
	 * list.
	 */
	@Override
	protected void setRefreshDatas(String result) {
		setMemoryCache(FundsFlowMobileResponseVo.simpleName, result);
		flowResponse = JsonUtils.jsonToObject(result, FundsFlowMobileResponseVo.class);
		setHasNext(flowResponse.getHas_next(),pullToListview);
		List<FundsFlowDateGroup> groupList = flowResponse.getDailyGroupList();
		if(groupList != null && groupList.size() != 0){	
			pullToListview.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			List<FundsFlowResponseVo> list;
			//取每个日组集合中日的动账资金
			List<FundsFlowResponseVo> returnList = new ArrayList<FundsFlowResponseVo>();
			for (FundsFlowDateGroup group : groupList) {
				String date = group.getDate();
				FundsFlowResponseVo dateVo = new FundsFlowResponseVo();
				dateVo.setType(1);
				dateVo.setDate(date);
				list = group.getData();
				list.add(0, dateVo);
				lastDate = dateVo.getDate();
				returnList.addAll(list);
			}
			fundsFlowAdapter.setDatas(returnList);
		}else{
			pullToListview.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks for the next page using the fh_id returned with the previous page and the same
	 * category; the reply goes to loadMoreCallback.
	 */
	@Override
	protected void startLoadMore() {
		AccountTradeDetailInputMsgVo vo = new AccountTradeDetailInputMsgVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setFh_id(flowResponse.getFh_id());
		vo.setCategories(currentClassify.getValue());
		RequestHelper.getInstance().startPostRequestWithDialogTran(AppConstants.SLAVE_TRADE_DETAIL_URL, 
				JsonUtils.objectToJson(vo), loadMoreCallback, context);
	}

	/**
	 * Appends to the adapter instead of replacing, and unlike setRefreshDatas it does not write
	 * the memory cache.
	 */
	@Override
	protected void setLoadMoreDatas(String result) {
		if(pullToListview!= null){
			pullToListview.setRefreshComplete();
		}
		flowResponse = JsonUtils.jsonToObject(result, FundsFlowMobileResponseVo.class);
		setHasNext(flowResponse.getHas_next(),pullToListview);
		List<FundsFlowDateGroup> groupList = flowResponse.getDailyGroupList();
		List<FundsFlowResponseVo> list;
		List<FundsFlowResponseVo> returnList = new ArrayList<FundsFlowResponseVo>();
		for (FundsFlowDateGroup group : groupList) {
			String date = group.getDate();
			list = group.getData();
			// A header is added only when the date changes. If the previous page ended on D2 and
			// this one holds D2:[d] and D3:[e], the appended rows are [d, D3, e].
			if(!date.equals(lastDate)){
				FundsFlowResponseVo vo = new FundsFlowResponseVo();
				vo.setType(1);
				vo.setDate(date);
				list.add(0, vo);
				lastDate = vo.getDate();
			}
			returnList.addAll(list);
		}
		fundsFlowAdapter.addDatas(returnList);
	}
	
	/**
	 * Mirrors refreshCallback, but it stops the load-more indicator instead of the refresh one.
	 */
	protected final ResultCallback loadMoreCallback = new ResultCallback() {
		
		@Override
		public void onSuccess(String result, String response) {
			if(pullToListview!=null){
				pullToListview.setLoadMoreComplete();
			}
			MessageResultVo vo = JsonUtils.jsonToObject(result, MessageResultVo.class);
			if(vo.getResultcode().equals("true")){
				setLoadMoreDatas(result);
			}else{
				ToastUtils.setCustomToastLongInCenter(context,vo.getReason());
			}
		}
		
		@Override
		public void onFailure(Exception error, String msg, String response) {
			if(pullToListview!=null){
				pullToListview.setLoadMoreComplete();
			}
			if(msg != null && !msg.equals("")){
				ToastUtils.setCustomToastLongInCenter(context,msg);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,getString(R.string.net_time_out));
			}
		}
	};
	
	/**
	 * Reports the page start to Umeng analytics under the account8 title; onPause ends the same
	 * page name.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.account8));
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.account8));
	}

	@Override
	protected void setListener() {
		closeButton.setOnClickListener(this);
	}

	/**
	 * Enables refresh and load-more, attaches the adapter and sets the title bar. currentClassify
	 * is created before startLoading because startLoading reads it.
	 */
	@Override
	protected void setData() {
		pullToListview.setRefreshAble(true);
		pullToListview.setLoadMoreAble(true);
		fundsFlowAdapter = new FundsFlowAdapter(context);
		pinnedListView.setAdapter(fundsFlowAdapter);
		pinnedListView.setShadowVisible(false);
		tv_mid.setText(getString(R.string.account8));
		iv_right.setImageResource(R.drawable.list_big);
		iv_right.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.GONE);
		classifyLayout.setVisibility(View.GONE);
		currentClassify = new TradeClassifyVo();
		currentClassify.setValue("");
		startLoading(currentClassify.getValue());
		// The guide overlay appears only while the FLAG_COVER_MY_FLLB preference is false, and the
		// flag is set right after showing it. The hand image is offset 68dp left and 8dp up from
		// coverView.
		if(!SharedPrefUtils.getMaskBoolSharePre(this, "FLAG_COVER_MY_FLLB", false)){
			GuideOverlay mGuideOverlay = new GuideOverlay(this);
			GuideOverlay.GuidePage guidePage = new GuideOverlay.GuidePage("点击可选择详细\"分类列表\"", 
					R.drawable.hand_left, new View[] { coverView });
			guidePage.setLocation(-DensityUtils.dip2px(context, 68.0F), -DensityUtils.dip2px(context, 8.0F));
			mGuideOverlay.addPage(guidePage);
			mGuideOverlay.show();
			SharedPrefUtils.setMaskBoolSharePre(this, "FLAG_COVER_MY_FLLB", true);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// addPullView is called before listView is read and cast to PinnedSectionListView.
		addPullView();
		pinnedListView = (PinnedSectionListView) listView;
		emptyLayout = getViewById(R.id.ll_empty);
		classifyLayout = getViewById(R.id.ll_seleted);
		closeButton = getViewById(R.id.iv_seleted_close);
		classifyGrid = getViewById(R.id.gv_seleted_content);
		coverView = getViewById(R.id.rl_cover_right_layout);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.my_transaction_detail_activity;
	}
	
	/**
	 * Back first closes an open category panel and only otherwise leaves through back(). The key
	 * is consumed in both cases.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(classifyLayout.getVisibility() == View.VISIBLE){
				classifyLayout.setVisibility(View.GONE);
			} else {
				back();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
