/*
 * Shows the user's car purchase orders as one tab per car series, after a login check and a POST
 * to the order-list endpoint. The reply is parsed in requestCallback; a "true" result code with a
 * non-empty data list goes through resultHandler to showOrders, which builds one
 * CarOrderDetailFragment per entry and binds them to the tab layout and pager. Only the first
 * fragment gets first-screen detail copied from the same reply, and selecting a tab asks its
 * fragment to request its data again. A failed request shows the empty view and closes the
 * activity after a short delay.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.CarOrderDetailFragment;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.carmodule.CarOrderBrandOutPutVo;
import com.lanneto.ck.module.carmodule.CarOrderBrandVO;
import com.lanneto.ck.module.carmodule.CarQueryOrderInVo;
import com.lanneto.ck.module.login.LoginActivity;
import com.lanneto.ck.tablayout.CarOrderTabLayout;
import com.lanneto.ck.tablayout.entity.OnTabSelectListener;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制所有订单页面的显示
 */
public class CarOrderControlActivity extends BaseActivity implements OnTabSelectListener{
	
	private CarOrderTabLayout tabLayout;
	private NoScrollViewPager viewPager = null;
	/**
	 * Holds the tab fragments in the same order as the titles given to the tab layout; onTabSelect
	 * indexes it by tab position, so the two must stay aligned.
	 */
	private ArrayList fragments = new ArrayList();
	private String userId;
	private View emptyView;
	private View contentView;
	
	/**
	 * Bound to the looper of the thread that constructs the activity; the callback sends the
	 * parsed reply here so that fragment creation runs from that message queue.
	 */
	private final Handler resultHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			CarOrderBrandOutPutVo result = (CarOrderBrandOutPutVo) msg.obj;
			showOrders(result);
		}
	};

	private final ResultCallback requestCallback = new ResultCallback() {

		@Override
		public void onSuccess(String result, String tag) {
			// The reply is unencrypted JSON; a null parse or any result code other than the string
			// "true" falls through to the empty view.
			CarOrderBrandOutPutVo order = JsonUtils.json2ObjectNoAES(result, CarOrderBrandOutPutVo.class);
			if(order != null && "true".equals(order.getResultcode())){
				// A "true" reply with an empty data list also shows the empty view instead of
				// tabs.
				if(order != null && order.getData().size()>0){
					//展示
					Message msg = Message.obtain();
					msg.obj = order;
					// The views are switched right after sending, so content is visible before
					// showOrders has run from the queue.
					resultHandler.sendMessage(msg);
					emptyView.setVisibility(View.GONE);
					contentView.setVisibility(View.VISIBLE);
				}else{
					//空页面
					emptyView.setVisibility(View.VISIBLE);
					contentView.setVisibility(View.GONE);
				}
			}else{
				//空页面
				emptyView.setVisibility(View.VISIBLE);
				contentView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onFailure(Exception ex, String result, String tag) {
			//展示空页面
			emptyView.setVisibility(View.VISIBLE);
			contentView.setVisibility(View.GONE);
			// A null or empty body first shows a timeout toast; both branches then close the
			// activity, and exitWithMessage also toasts the body when it is not null.
			if(result == null || result.equals("")){
				ToastUtils.setCustomToastLongInCenter(context,getString(R.string.net_time_out));
				exitWithMessage(result);
			}else{
				exitWithMessage(result);
			}
		}
	};

	@Override
	protected void setListener() {
		tabLayout.setOnTabSelectListener(this);
	}

	@Override
	protected void setData() {
		loadOrders();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		tabLayout = getViewById(R.id.tl_10);
		TextView tvMid = getViewById(R.id.tv_mid);
		tvMid.setText("购车订单");
		viewPager = getViewById(R.id.viewpager);
		// Pages change only through tab taps, never by swiping.
		viewPager.setNoScroll(true);
		emptyView = getViewById(R.id.ll_empty);
		contentView = getViewById(R.id.ll_context);
	}

	/**
	 * Example: with two entries whose series are S1 and S2, the titles are [S1, S2] and fragments
	 * 0 and 1 get entries 0 and 1; fragment 0 also receives a CarOrderOutputVo built from the
	 * reply's t_data, planList and showPlanInfo, so it has data without a second request.
	 */
	private void showOrders(CarOrderBrandOutPutVo result) {
		//实例化各页面
		List<CarOrderBrandVO> orderBrandList = result.getData();
		int size = orderBrandList.size();
		String[] mTitles = new String[size];
		for(int i = 0; i < size; i++){
			mTitles[i] = orderBrandList.get(i).getCar_series();
			CarOrderDetailFragment fragment = new CarOrderDetailFragment();
			//第一个页面带上首屏数据
			if(i==0){
				CarOrderOutputVo firstDetail = new CarOrderOutputVo();
				firstDetail.setCarOrderVO(result.getT_data());
				firstDetail.setPlanList(result.getPlanList());
				firstDetail.setShowPlanInfo(result.getShowPlanInfo());
				fragment.setFirstData(firstDetail);
			}
			fragment.setOrderData(orderBrandList.get(i));
			fragments.add(fragment);
		}
		//绑定页面
		tabLayout.setViewPager(viewPager, mTitles, this, fragments);
	}
	
	/**
	 * A user who is not logged in is sent to LoginActivity and no request is made; otherwise the
	 * user id and last order id are posted, and the reply arrives in requestCallback.
	 */
	private void loadOrders(){
		//检查是否登录
		UserDao userDao = UserDao.getInstance(context);
		if (!userDao.isLoginIn()) {
			skip(LoginActivity.class,false);
			return;
		}
		CarQueryOrderInVo input = new CarQueryOrderInVo();
		userId = AppApplication.getInstance().getLoginInfo().getUserId();
		input.setUserId(userId);
		input.setLastOrderId("0");
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.USER_ORDER_LIST_URL,
				JsonUtils.objectToJsonNoAES(input), requestCallback, context);
	}

	@Override
	public void onTabSelect(int position) {
		// Positions index the fragments list directly, so tabs are only usable after showOrders
		// has filled it.
		Object object = fragments.get(position);
		if(object instanceof CarOrderDetailFragment){
			((CarOrderDetailFragment)object).requestDataAgain();
		}
		
	}

	@Override
	public void onTabReselect(int position) {
		
	}
	
	/**
	 * 延迟退出页面
	 */
	private void exitWithMessage(final String message) {
		// After 400 ms, toasts the message if it is not null, finishes, and plays the slide-out
		// animation.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if(message != null){
					ToastUtils.setCustomToastLongInCenter(context, message);
				}
				finish();
				overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
			}
		}, 400);
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.car_buy_car_order_tc_activity;
	}

}
