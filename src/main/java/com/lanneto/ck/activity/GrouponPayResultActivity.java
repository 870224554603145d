/*
 * Shows the result of a group-buy payment for the order number passed in the intent.
 * firstRequestWeb waits two seconds, then posts that number to the order query URL. The base class
 * hands the reply to setServerTrueDatas, which fills in the status, car name, order number and
 * fee. The finish button and back both close every page except the main one and switch it to the
 * account tab.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.carmodule.CarQueryOrderInVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;

/**
 * 拼团支付结果：稍后按订单号查询一次拼团订单并显示
 */
public class GrouponPayResultActivity extends BaseActivity {
	String orderNo;

	/**
	 * Starts the page for a result with request code 200, which the caller's onActivityResult
	 * receives.
	 */
	public static void startTuangouPayResultActivity(BaseActivity context, String orderNo) {
		Intent intent = new Intent(context, GrouponPayResultActivity.class);
		intent.putExtra("orderNo", orderNo);
		context.startActivityForResult(intent, 200);
	}

	@Override
	protected void getIntentInfo() {
		orderNo = getIntent().getStringExtra("orderNo");
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.groupon_pay_result_activity;
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
	}

	@Override
	protected void setData() {
		tv_mid.setText("拼团支付结果");
	}

	@Override
	protected void setListener() {
		getViewById(R.id.btn_finish).setOnClickListener(this);
	}

	@Override
	protected void firstRequestWeb() {
		// 与OrderPayResultActivity一样，等2秒让支付结果先到后台再查询
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs after the delay on the thread whose looper the Handler was created with, so
				// the request starts from that same thread.
				CarQueryOrderInVo input = new CarQueryOrderInVo();
				input.setOrder_no(orderNo);
				RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.GROUPON_ORDER_QUERY_URL,
						JsonUtils.objectToJsonNoAES(input), requestCallBackNoAes, context);
			}
		}, 2000);
	}

	@Override
	protected void setServerTrueDatas(String result) {
		// Parses the reply and takes its nested group-buy order; the four text views below show
		// its fields as returned.
		CarOrderOutVO order = JsonUtils.json2ObjectNoAES(result, CarOrderOutputVo.class).getCarGrouponOrderVO();
		((TextView) getViewById(R.id.tv_groupon_status)).setText(order.getGroupon_status_name());
		((TextView) getViewById(R.id.tv_vehicle_name)).setText(order.getCar_name());
		((TextView) getViewById(R.id.tv_order_id)).setText("订单编号：" + order.getOrder_no());
		((TextView) getViewById(R.id.tv_attend_fee)).setText("参与费用(元)：" + order.getAttend_fee());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (clickId == R.id.btn_finish) {
			back();
		}
	}

	/** 完成和返回都回到账户页 */
	@Override
	protected void back() {
		// finishAllActivityButMain returns null when no main page is on the stack, so this path
		// needs the main page to be open. This page is finished by that same call because it is
		// not the main page.
		AppApplication.getInstance().finishAllActivityButMain().mainFragment.startTabAccount(true);
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
