/*
 * Shows the result of a car-order payment. After a two-second delay it posts the order number to
 * the order-query endpoint. When the reply's result code is "true", it fills the title, car
 * details, paid-amount row and an always-expanded trail list from the returned order. The order
 * number comes from the intent in getIntentInfo. firstRequestWeb shows a loading dialog and
 * schedules the query on a shared Handler, and onDestroy removes that pending task and closes the
 * dialog. pageTitle is set only by fillOrder, so onResume starts analytics page tracking only once
 * an order has been loaded.
 */
package com.lanneto.ck.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.adapter.CarOrderAdapter;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarOrderInputVO;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.carmodule.CarOrderBrandVO;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.LoadingDialog;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.el.ExpandableWrapperAdapter;
import com.lanneto.ck.widget.el.FGExpandableListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class OrderPayResultActivity extends BaseActivity{
	/**
	 * Static, so every instance shares it. It is created without an explicit Looper, so it uses
	 * the looper of the thread that first initializes this class. onDestroy must remove
	 * payResultTask from it, or the query can still run after the screen is gone.
	 */
	private static Handler handler = new Handler();
	TextView titleView;
	TextView carBrandView;
	private FGExpandableListView recordListView;
	private TextView orderIdView;
	String orderNo;
	private LoadingDialog loadingDialog;
	private CarOrderBrandVO brandVo;
	private TextView vehicleNameView;
	private TextView orderTypeNameView;
	private TextView orderTypeMoneyView;
	private SmartImageView carImageView;
	String pageTitle;
	String transType;
	/**
	 * Parsed from the order's order_trail JSON. It stays null when that field is empty, and then
	 * the record list gets no adapter.
	 */
	private List<CarOrderTrailInfo> orderTrail;
	CarOrderOutVO orderVo;
	private Runnable payResultTask;
	/**
	 * Copy of pageTitle taken in onResume, so that onPause ends the same page name that was
	 * started even if fillOrder changed pageTitle in between.
	 */
	private String trackedPageTitle;
	
	/**
	 * context must be an Activity because it is cast to one. The screen is started for result with
	 * request code 200 and carries the order number as the "orderNo" extra.
	 */
	public static void startOrderPayResultActivity(Context context, String orderNo){
		Intent intent = new Intent(context, OrderPayResultActivity.class);
		intent.putExtra("orderNo", orderNo);
		((Activity)context).startActivityForResult(intent, 200);
	}
	
	@Override
	protected void getIntentInfo() {
		orderNo = getIntent().getStringExtra("orderNo");
		super.getIntentInfo();
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.order_pay_result_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.btn_finish).setOnClickListener(this);
		
	}

	@Override
	protected void firstRequestWeb() {
		// The dialog is shown before the delay so the user sees progress during the two seconds.
		// The task closes it right after issuing the request, not when the reply arrives.
		loadingDialog = new LoadingDialog(context, R.style.Dialog_Loading, false);
		loadingDialog.show();
		payResultTask = new Runnable() {
			
			@Override
			public void run() {
				requestPayResult();
				if(loadingDialog != null)
					loadingDialog.dismiss();
			}
		};
		// The query runs 2000 ms later, on the shared handler's thread.
		handler.postDelayed(payResultTask, 2000);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		titleView = getViewById( R.id.tv_mid);
		carBrandView = getViewById( R.id.tv_car_brand);
		recordListView = getViewById( R.id.expand_list_view_order_record);
		orderIdView = getViewById(R.id.tv_order_id);
		carImageView = getViewById(R.id.image_car);
		vehicleNameView = getViewById(R.id.tv_vehicle_name);
		orderTypeNameView = getViewById(R.id.tv_order_type_name);
		orderTypeMoneyView = getViewById(R.id.tv_order_type_money);
		
		// Removes the group expand arrows and draws black dividers between child rows.
		recordListView.setGroupIndicator(null);
		recordListView.setChildDivider(new ColorDrawable(Color.BLACK));
		
	}

	@Override
	protected void setData() {
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Dispatches on clickId, read after super.onClick has run, rather than on v.getId().
		switch (clickId) {
		case R.id.btn_finish:
			back();
			break;
		case R.id.iv_left:
			back();
			break;
		}
	}

	
	@Override
	protected void back() {
		// Both the finish button and the left icon land here. It calls the application's
		// finishAllActivityButMain and has the returned main fragment open the account tab, then
		// applies the slide animation.
		AppApplication.getInstance().finishAllActivityButMain().mainFragment.startTabAccount(true);
		overridePendingTransition( R.anim.slide_left_in, R.anim.slide_right_out);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// pageTitle is null until an order is loaded, so the first resume records no page start,
		// only the session resume.
		trackedPageTitle = pageTitle;
		if (trackedPageTitle != null)
			MobclickAgent.onPageStart(trackedPageTitle);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (trackedPageTitle != null)
			MobclickAgent.onPageEnd(trackedPageTitle);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		// Removes the delayed query if it has not fired yet, so it cannot touch views of a
		// destroyed activity.
		handler.removeCallbacks(payResultTask);
		if(loadingDialog != null)
			loadingDialog.dismiss();
		super.onDestroy();
	}
	
	
	private void requestPayResult(){
		CarOrderInputVO inputVo = new CarOrderInputVO();
		inputVo.setOrder_no(orderNo);
	    inputVo.setUserId(UserDao.getInstance(context).getUserId());
	    inputVo.setIsPayResult("1");
	    // The body is plain JSON from the NoAES serializer and goes with requestCallBackNoAes.
	    // setServerTrueDatas matches this by parsing with the NoAES deserializer.
	    RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_QUERY_ORDER_URL,
	    		JsonUtils.objectToJsonNoAES(inputVo), requestCallBackNoAes, this);
	}
	
	@Override
	protected void setServerTrueDatas(String sResponse) {
		super.setServerTrueDatas(sResponse);
		CarOrderOutputVo outVo = JsonUtils.json2ObjectNoAES(sResponse, CarOrderOutputVo.class);
		// Only the literal result code "true" loads the order. Any other code shows the server's
		// reason as a toast, and an unparseable reply (null outVo) does nothing.
		if (outVo != null && outVo.getResultcode().equals("true")) {
			orderVo = outVo.getCarOrderVO();
			fillOrder(orderVo);
		}else if (outVo != null) {
			ToastUtils.setCustomBlackToastLongInCenter(context, outVo.getReason());
		}
	}
	
	private void fillOrder(CarOrderOutVO orderOut){
	    // Trans types "1", "2" and "3" each pick a title. Any other value leaves pageTitle as it
	    // was, which is null on a first load.
	    transType = orderOut.getTrans_type();
		if ("1".equals(transType)) {
			pageTitle = "意向金支付结果";
		}else if("2".equals(transType)){
			pageTitle = "定金支付结果";
		}else if("3".equals(transType)){
			pageTitle = "首付支付结果";
		}

		
		titleView.setText(pageTitle);
		carBrandView.setText(orderOut.getCar_series());

		
		String orderTrailInfo = orderOut.getOrder_trail();
		if (!TextUtils.isEmpty(orderTrailInfo)) {
			orderTrail = JsonUtils.json2ObjectArray(orderTrailInfo, CarOrderTrailInfo.class);
		}
		
		String orderStatus = orderOut.getOrder_status();
		
		carImageView.setImageUrl(orderOut.getCar_pic());
		this.orderIdView.setText(orderOut.getOrder_no());
		this.vehicleNameView.setText(orderOut.getCar_name());
		// An empty trans_type maps to 0 and reaches the default, which shows "--" in both fields.
		// For example, trans_type "2" selects case 2, which labels the row 定金 and shows
		// earnest_money through format2PointReal. Case 4 sets only the label and leaves the amount
		// text unchanged.
		switch (!TextUtils.isEmpty(orderOut.getTrans_type())?Integer.valueOf(orderOut.getTrans_type()):0) {
		default:
			orderTypeNameView.setText("--");
			orderTypeMoneyView.setText("--");
			break;
		case 1:
			orderTypeNameView.setText("意向金:");
			String price1 = TextUtils2.format2PointReal(orderOut.getIntention_pay());
			orderTypeMoneyView.setText(price1);
			break;
		case 2:
			orderTypeNameView.setText("定金:");
			String price2 = TextUtils2.format2PointReal(orderOut.getEarnest_money());
			orderTypeMoneyView.setText(price2);
			break;
		case 3:
			orderTypeNameView.setText("首付:");
			String price3 = TextUtils2.format2PointReal(orderOut.getActual_downpayment());
			orderTypeMoneyView.setText(price3);
			break;
		case 4:
			orderTypeNameView.setText("月还:");
			break;
		}
		// The trail adapter is wrapped in ExpandableWrapperAdapter before being set on the list.
		if (orderTrail != null && orderTrail.size() > 0) {
			CarOrderAdapter orderAdapter = new CarOrderAdapter(context, orderTrail);
			ExpandableWrapperAdapter wrapperAdapter = new ExpandableWrapperAdapter(orderAdapter);
			recordListView.setAdapter(wrapperAdapter);
			// Expands every group, one per trail entry, so all records are visible at once.
			for (int i = 0; i < orderTrail.size(); i++) {
				recordListView.expandGroup(i);
			}
			// Returning true consumes group clicks, so groups can never be collapsed.
			recordListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){

				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					return true;
				}});
		}
	}
	
}
