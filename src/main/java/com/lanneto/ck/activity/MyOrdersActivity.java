/*
 * Shows the user's car orders in a pull-to-refresh list that pages by order id. setData builds the
 * adapter and requests the first page, and startRefresh repeats that same request. startLoadMore
 * asks for the page that follows the last id of the most recent response. setRefreshDatas and
 * setLoadMoreDatas parse each JSON reply into an OutPutPagingVo and then replace or append the
 * adapter's rows.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.CarOrderListAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarOrderVO;
import com.lanneto.ck.module.bean.MyOrderInputVo;
import com.lanneto.ck.module.bean.OutPutPagingVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyOrdersActivity extends BaseListActivity{

	private CarOrderListAdapter adapter;
	/**
	 * Holds the most recent page response. Its last_id is the cursor sent by the next load-more
	 * request, so it is replaced on every refresh and every load-more.
	 */
	private OutPutPagingVo pagingVo;
	LinearLayout emptyView;
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position,
				long arg3) {
			String status = ((CarOrderVO) adapter.getDatas().get(position)).getBuy_status();
			if (status != null) {
				if (status.equals("2")) {
				
				}
			}
		}
	};

	@Override
	protected int getContentViewByID() {
		return R.layout.my_orders_activity;
	}

	@Override
	protected void setListener() {
		this.listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	protected void setData() {
		adapter = new CarOrderListAdapter(context);
		pullToListview.setRefreshAble(true);
		pullToListview.setLoadMoreAble(true);
		listView.setAdapter(adapter);
		tv_mid.setText(getString(R.string.my_orders));
		// The first page is requested with "0" as the last order id, the same cursor that
		// startRefresh sends.
		RequestHelper.getInstance().startPostRequest(
				AppConstants.USER_ORDER_LIST_URL,
				JsonUtils.objectToJsonNoAES(getRequestBean("0")),
				refreshCallBackNoAes, context);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		emptyView = getViewById(R.id.ll_empty);
		addPullView();
	}

	public MyOrderInputVo getRequestBean(String lastId) {
		MyOrderInputVo vo = new MyOrderInputVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setLastOrderId(lastId);
		return vo;
	}

	@Override
	protected void startRefresh() {
		RequestHelper.getInstance().startPostRequest(
				AppConstants.USER_ORDER_LIST_URL,
				JsonUtils.objectToJsonNoAES(getRequestBean("0")),
				refreshCallBackNoAes, context);

	}

	@Override
	protected void setRefreshDatas(String json) {
		super.setRefreshDatas(json);
		pagingVo = JsonUtils.json2ObjectNoAES(json, OutPutPagingVo.class);
		List<CarOrderVO> datas = pagingVo.getData();
		// An empty first page hides the list and shows the empty view. Otherwise the adapter's
		// rows are replaced, not appended.
		if(datas.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			this.pullToListview.setVisibility(View.GONE);
		}else{
			emptyView.setVisibility(View.GONE);
			this.pullToListview.setVisibility(View.VISIBLE);
			adapter.setDatas(datas);			
		}
		
	}

	@Override
	protected void startLoadMore() {
		super.startLoadMore();
		// Continues from the last_id of the newest page received, whether that page came from a
		// refresh or from an earlier load-more.
		RequestHelper.getInstance().startPostRequest(
				AppConstants.USER_ORDER_LIST_URL,
				JsonUtils.objectToJsonNoAES(getRequestBean(pagingVo.getLast_id())),
				loadMoreCallBackNoAes, context);
	}

	@Override
	protected void setLoadMoreDatas(String json) {
		super.setLoadMoreDatas(json);
		pagingVo = JsonUtils.json2ObjectNoAES(json, OutPutPagingVo.class);
		List<CarOrderVO> datas = pagingVo.getData();
		// Appends rather than replaces, and leaves the empty view as it is even when this page has
		// no orders.
		adapter.addDatas(datas);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getString(R.string.my_orders));
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getString(R.string.my_orders));
	}
}
