/*
 * Shows the details of one car order: the order number, the car's image and name, a payment label
 * and amount, an always-expanded list of trail groups, the sales manager's contact and the next
 * repayment. Data arrives in one of two ways. setFirstData can preset a response that setData
 * renders. Otherwise setUserVisibleHint calls startLoading, which posts the number of the order
 * given to setOrderData, and a successful reply reaches showOrderData through messageHandler.
 * showOrderData sets isOrderClosed and orderTrailList, and these decide whether the tap handler
 * and the adapter callbacks may open MyOrderDetailActivity.
 */
package com.lanneto.ck.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarOrderTrailInfo;
import com.lanneto.ck.activity.MyOrderDetailActivity;
import com.lanneto.ck.adapter.CarOrderAdapter;
import com.lanneto.ck.base.BaseFragment;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.bean.RepaymentPlanInfo;
import com.lanneto.ck.module.carmodule.CarOrderBrandVO;
import com.lanneto.ck.module.carmodule.CarOrderTrail;
import com.lanneto.ck.module.carmodule.CarQueryOrderInVo;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.PhoneUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.RepaymentHistoryDialog;
import com.lanneto.ck.widget.el.ExpandableWrapperAdapter;
import com.lanneto.ck.widget.el.FGExpandableListView;
import com.flyco.dialog.listener.OnOperItemClickL;

import java.util.List;

/**
 * 
 * @ClassName: CarOrderDetailFragment
 * @Description: 订单详情
 * @File: CarOrderDetailFragment.java
 *
 */
public class CarOrderDetailFragment extends BaseFragment implements
		CarOrderAdapter.CarOrderListener, BackForwardListener {
	
	private FGExpandableListView orderRecordList;
	private TextView orderIdText;
	private TextView telNumberText;
	private TextView managerNameText;
	private TextView carNameText;
	private View callButton;
	private TextView orderTypeNameText;
	private TextView orderTypeMoneyText;
	private TextView repayDateText;
	private TextView repayMoneyText;
	private View salesDivider;
	private SmartImageView carImage;
	private View salesInfoLayout;
	private View repayLayout;
	private LinearLayout toDetailLayout;
	private View noRepayLine;
	private ImageView nextArrow;

	/**
	 * Supplies only the order number for queries; while it is null, startLoading and
	 * requestDataAgain send nothing, so setOrderData must be called before either.
	 */
	private CarOrderBrandVO orderBrand;
	/**
	 * Latest order response, set by setFirstData or showOrderData and read later by the repayment
	 * dialog and openOrderDetail.
	 */
	private CarOrderOutputVo orderOutputVo;
	/**
	 * Parsed from the order_trail JSON string; when a response has an empty trail string this
	 * keeps whatever list the previous response left.
	 */
	private List<CarOrderTrailInfo> orderTrailList;
	/**
	 * Becomes true once a request has finished, whether it succeeded or failed, or once setData
	 * has rendered preset data; requestDataAgain sends nothing before that.
	 */
	private boolean dataLoaded;
	private boolean isOrderClosed;// 订单状态是否被关闭
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, and
	 * requestCallback hands each good response here so that showOrderData runs on that thread.
	 */
	private final Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is only ever filled by requestCallback with a parsed response; a null object
			// is ignored.
			CarOrderOutputVo orderOutputVo = (CarOrderOutputVo) msg.obj;
			if (orderOutputVo != null) {
				showOrderData(orderOutputVo);
			}

		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.car_order_buy_car_oder_fragment, container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}
	
	@Override
	public void initView(View v) {
		orderRecordList = getViewById(v, R.id.expand_list_view_order_record);
		orderIdText = getViewById(v, R.id.tv_order_id);
		callButton = getViewById(v, R.id.iv_call);
		telNumberText = getViewById(v, R.id.tv_tel_number);
		managerNameText = getViewById(v, R.id.tv_manager_name);
		carImage = getViewById(v, R.id.image_car);
		carNameText = getViewById(v, R.id.tv_vehicle_name);
		orderTypeNameText = getViewById(v, R.id.tv_order_type_name);
		orderTypeMoneyText = getViewById(v, R.id.tv_order_type_money);
		nextArrow = getViewById(v, R.id.tv_next);
		toDetailLayout = getViewById(v, R.id.ll_to_detail);

		repayLayout = getViewById(v, R.id.ll_repay_layout);
		salesInfoLayout = getViewById(v, R.id.ll_sales_info);

		repayDateText = getViewById(v, R.id.tv_repay_date);
		repayMoneyText = getViewById(v, R.id.tv_repay_money);

		noRepayLine = getViewById(v, R.id.v_no_repay_line);
		salesDivider = getViewById(v, R.id.rl_sales_divider);
		

		repayLayout.setOnClickListener(this);
		callButton.setOnClickListener(this);

		// Passing null removes the default expand/collapse arrow drawn beside each group.
		orderRecordList.setGroupIndicator(null);

	}

	@SuppressWarnings("static-access")
	private void showOrderData(CarOrderOutputVo orderOutputVo) {
		this.orderOutputVo = orderOutputVo;
		CarOrderOutVO carOrderVO = orderOutputVo.getCarOrderVO();
		String order_trail = carOrderVO.getOrder_trail();

		if (!TextUtils.isEmpty(order_trail)) {
			// Only replaced when the trail string is non-empty, so an empty trail leaves the
			// earlier list in place for the adapter code below.
			orderTrailList = JsonUtils.json2ObjectArray(order_trail,CarOrderTrailInfo.class);
		}

		String order_status = carOrderVO.getOrder_status();

		// Closed means status 501 or 503, or trans type "4". A type-4 order is therefore always
		// closed, even though the switch below still shows its down payment.
		isOrderClosed = String.valueOf(501).equals(order_status)|| String.valueOf(503).equals(order_status)|| "4".equals(carOrderVO.getTrans_type());

		if (isOrderClosed) {
			// INVISIBLE rather than GONE keeps the arrow's space, so the row does not shift when
			// an order closes.
			nextArrow.setVisibility(View.INVISIBLE);
		} else {
			nextArrow.setVisibility(View.VISIBLE);
		}

		carImage.setImageUrl(carOrderVO.getCar_pic());

		orderIdText.setText(carOrderVO.getOrder_no());
		carNameText.setText(carOrderVO.getCar_name());
		// 1：意向金 2：定金 3、4：首付款 5：按订单轨迹的阶段显示
		String trans_type = carOrderVO.getTrans_type();
		// A null or empty trans type stays 0 and falls to the default "--" labels; a non-numeric
		// value makes Integer.valueOf throw NumberFormatException.
		int transTypeValue = 0;
		if(!TextUtils.isEmpty(trans_type)){
			transTypeValue = Integer.valueOf(trans_type);
		}
		// Picks the label and amount from the trans type. For example, "2" shows "定金:" with the
		// earnest money formatted by format2PointReal.
		switch (transTypeValue) {
		case 1:
			orderTypeNameText.setText("意向金:");
			String amount = TextUtils2.format2PointReal(carOrderVO.getIntention_pay());
			orderTypeMoneyText.setText(amount);
			break;
		case 2:
			orderTypeNameText.setText("定金:");
			String dj_money = TextUtils2.format2PointReal(carOrderVO.getEarnest_money());
			orderTypeMoneyText.setText(dj_money);
			break;
		case 3:
			orderTypeNameText.setText("首付款:");
			String sfk_money = TextUtils2.format2PointReal(carOrderVO.getActual_downpayment());
			orderTypeMoneyText.setText(sfk_money);
			break;
		case 4:
			orderTypeNameText.setText("首付款:");
			String steMoney = TextUtils2.format2PointReal(carOrderVO.getActual_downpayment());
			orderTypeMoneyText.setText(steMoney);
			break;
		// Type 5 takes its label from the stage of the first entry in one trail group: the second
		// group when the status is 501 or 503, otherwise the first.
		case 5:
			// Returning here, or at the next null check, also skips the trail list, the sales info
			// and the repayment section below.
			if(orderTrailList == null)
				return;
			
			List<CarOrderTrail> orderTrailInofs = null;
			if("501".equals(order_status) || "503".equals(order_status)){
				if(orderTrailList.size() > 1){
					orderTrailInofs = orderTrailList.get(1).getList();
				}
			}else if(orderTrailList.size() > 0){
				orderTrailInofs = orderTrailList.get(0).getList();
			}
			
			if(orderTrailInofs == null)
				return;
			
			int stage = 0;
			if(orderTrailInofs != null && orderTrailInofs.size() > 0){
				// The stage string of the group's first entry picks the label; for example, stage
				// "3" shows the down payment.
				stage = Integer.valueOf(orderTrailInofs.get(0).getStage());
			}
			switch (stage) {
			case 1:
				orderTypeNameText.setText("意向金:");
				String amount1 = TextUtils2.format2PointReal(carOrderVO.getIntention_pay());
				orderTypeMoneyText.setText(amount1);
				break;

			case 2:
				orderTypeNameText.setText("定金:");
				String dj_money1 = TextUtils2.format2PointReal(carOrderVO.getEarnest_money());
				orderTypeMoneyText.setText(dj_money1);
				break;
			case 3:
				orderTypeNameText.setText("首付款:");
				String sfk_money1 = TextUtils2.format2PointReal(carOrderVO.getActual_downpayment());
				orderTypeMoneyText.setText(sfk_money1);
				break;
			// Stages 4 and 5 show the generic payment label with "--" as the amount.
			case 4:
			case 5:
				orderTypeNameText.setText("支付金额:");
				String total_amount = TextUtils2.format2PointReal(carOrderVO.getIntention_pay());
				orderTypeMoneyText.setText("--");
				break;
			default:
				orderTypeNameText.setText("--");
				orderTypeMoneyText.setText("--");
				break;
			}
		

			break;

		default:
			orderTypeNameText.setText("--");
			orderTypeMoneyText.setText("--");
			break;
		}

		if (orderTrailList != null&&orderTrailList.size()>0) {
			// A new adapter is built on every call, so a refreshed response replaces the whole
			// list.
			final CarOrderAdapter adapter = new CarOrderAdapter(getActivity(),orderTrailList);
			adapter.setCarOrderListener(this);
			ExpandableWrapperAdapter wrapperAdapter = new ExpandableWrapperAdapter(adapter);

			orderRecordList.setAdapter(wrapperAdapter);
			// 展开所有节点
			for (int i = 0; i < orderTrailList.size(); i++) {
				// Every group is expanded so all trail entries are visible at once.
				orderRecordList.expandGroup(i);
			}

			// 取消点击折叠或展开。
			orderRecordList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				@Override
				public boolean onGroupClick(ExpandableListView parent,View v, int groupPosition, long id) {
					// Returning true consumes the group click, so groups cannot be collapsed.
					return true;
				}
			});
		}
		showSalesInfo(carOrderVO);

		RepaymentPlanInfo repaymentPlanInfo = orderOutputVo.getShowPlanInfo();
		if (repaymentPlanInfo != null) {
			// The repayment row needs a plan plus either type 3 with a status other than "301", or
			// type 4 or 5. For example, type 3 with status "301" hides the row and shows
			// noRepayLine instead. order_status must be non-null when the type is 3.
			if ((transTypeValue == 3 && !order_status.equals("301"))|| 4 == transTypeValue || 5 == transTypeValue) {
				repayLayout.setVisibility(View.VISIBLE);
				noRepayLine.setVisibility(View.GONE);
				String repaymentAmount = repaymentPlanInfo.getAmount();
				// The amount is shown exactly as received, with a yen sign prefixed and no
				// formatting.
				repayMoneyText.setText("¥" + repaymentAmount);
				String repayDate = repaymentPlanInfo.getRepayment_day();
				repayDateText.setText(repayDate);
			} else {
				if (!noRepayLine.isShown()) {
					noRepayLine.setVisibility(View.VISIBLE);
				}
				repayLayout.setVisibility(View.GONE);
			}
		} else {
			if (!noRepayLine.isShown()) {
				noRepayLine.setVisibility(View.VISIBLE);
			}
			repayLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断显示销售信息的界面是显示销售信息还是显示一个占位空布局
	 * 
	 * @param carOrderVO
	 */
	private void showSalesInfo(CarOrderOutVO carOrderVO) {
		// A null or empty manager name hides the info block, call button and divider; INVISIBLE
		// keeps their layout space.
		if (carOrderVO.getSale_manager() == null|| carOrderVO.getSale_manager().equals("")) {
			salesInfoLayout.setVisibility(View.INVISIBLE);
			callButton.setVisibility(View.INVISIBLE);
			salesDivider.setVisibility(View.INVISIBLE);
		} else {
			if (!salesInfoLayout.isShown()) {
				salesInfoLayout.setVisibility(View.VISIBLE);
				callButton.setVisibility(View.VISIBLE);
				salesDivider.setVisibility(View.VISIBLE);
			}
			// onClick later reads this text as the number to dial, so it is the only source of the
			// call number.
			telNumberText.setText(carOrderVO.getSale_manager_tel());
			managerNameText.setText("销售经理  "+ carOrderVO.getSale_manager());
		}
	}

	@Override
	public void setListener(View v) {
		toDetailLayout.setOnClickListener(this);
		salesInfoLayout.setOnClickListener(this);

		// Opens the order detail only on a short tap that barely moved; longer or dragged touches
		// are swallowed.
		toDetailLayout.setOnTouchListener(new View.OnTouchListener() {
			float x;
			float y;
			float dx = 0;
			float dy = 0;
			private long downTime;

			// 短按且未移动时才打开订单详情
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					x = event.getX();
					y = event.getY();
					dx = 0;
					dy = 0;
					downTime = System.currentTimeMillis();

					break;
				case MotionEvent.ACTION_MOVE:
					// Movement is summed as absolute steps across MOVE events, so small jitters
					// add up. For example, three 4 px moves on x total 12 and exceed the 10 px
					// limit.
					dx += Math.abs(event.getX() - x);
					dy += Math.abs(event.getY() - y);
					x = event.getX();
					y = event.getY();
					break;	
				case MotionEvent.ACTION_UP:
					float dif = 10;
					long upTime = System.currentTimeMillis();
					// A press held longer than 200 ms is consumed and does nothing.
					if ((upTime - downTime) > 200) {
						return true;
					}
					if ((dx > dif) || dy > dif) {
						return true;
					}

					if (isOrderClosed) {
						// For a closed order it returns false, so the view's own touch handling
						// receives the UP event and no detail screen opens.
						return false;
					}
					
					openOrderDetail();
					return true;
				}
				// DOWN and MOVE return false so the view's normal touch handling still follows the
				// gesture.
				return false;
			}
		});

	}

	@SuppressWarnings("static-access")
	@Override
	protected void setData(View v) {
		// Renders only a response preset through setFirstData; with none, the screen stays empty
		// until setUserVisibleHint triggers startLoading.
		if (orderOutputVo != null) {
			showOrderData(orderOutputVo);
			dataLoaded = true;
		}

	}

	@Override
	public void startLoading() {
		if (orderBrand == null)
			return;

		CarQueryOrderInVo orderInVo = new CarQueryOrderInVo();
		orderInVo.setOrder_no(orderBrand.getOrder_no());

		// 显示dialog
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.CAR_QUERY_ORDER_URL, JsonUtils.objectToJsonNoAES(orderInVo),
				requestCallback, context);
	}

	private final RequestHelper.ResultCallback requestCallback = new RequestHelper.ResultCallback() {

		@Override
		public void onSuccess(String json, String tag) {
			// Only a parsed response whose resultcode is "true" is forwarded, but dataLoaded is
			// set in every case so a later refresh is allowed.
			CarOrderOutputVo orderOutputVo = JsonUtils.json2ObjectNoAES(json,CarOrderOutputVo.class);

			if (orderOutputVo != null) {
				String resultcode = orderOutputVo.getResultcode();
				if ("true".equals(resultcode)) {
					Message message = Message.obtain();
					message.obj = orderOutputVo;
					messageHandler.sendMessage(message);
				}
			}
			dataLoaded = true;

		}

		@Override
		public void onFailure(Exception e, String str, String tag) {
			dataLoaded = true;
			// The server's message is shown when present; otherwise the network-timeout string is
			// shown.
			if (str != null && !str.equals("")) {
				ToastUtils.setCustomToastLongInCenter(context, str);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						getString(R.string.net_time_out));

			}
		}
	};

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (clickId) {
		case R.id.iv_call:
		case R.id.ll_sales_info:
			// The call button and the sales block both dial the number shown on screen; an empty
			// number does nothing.
			String telNumber = telNumberText.getText().toString();
			if(!TextUtils.isEmpty(telNumber))
			PhoneUtils.callUi(context, telNumber);
			break;

		case R.id.ll_repay_layout:
			showRepayPlanDialog();
			break;

		default:
			break;
		}
	}

	private void showRepayPlanDialog() {
		// Without a plan list no dialog opens.
		if(orderOutputVo.getPlanList() == null)
			return;
		
		RepaymentHistoryDialog repayPlanDialog = new RepaymentHistoryDialog(context, orderOutputVo.getPlanList());
		
		// Dialog styling: the width and height scales are fractions of the screen size, here 80%
		// and 60%.
		float radius = 4;
		float titleBarTextSize = 18.0f;
		int titleBarBgColor = Color.parseColor("#ffffff");
		int listItemPressedColor = Color.parseColor("#85D3EF");
		int listItemTextColor = Color.parseColor("#303030");
		float listItemTextSize = 14.0f;
		float widthScale = 0.8f;
		float heightScale = 0.6f;

		
		repayPlanDialog.title("还款计划")
		.titleTextSize_SP(titleBarTextSize)
		.titleBgColor(titleBarBgColor)
		.itemPressColor(listItemPressedColor)
		.itemTextColor(listItemTextColor)
		.itemTextSize(listItemTextSize)
		.cornerRadius(radius)
		.widthScale(widthScale)
		.heightScale(heightScale);
		repayPlanDialog.layoutAnimation(null).show(R.style.CarOrderRepayDialogAnim);
		// Touches outside the dialog do not dismiss it.
		repayPlanDialog.setCanceledOnTouchOutside(false);

		repayPlanDialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});

	}

	@Override
	public void back() {
		// After popping this fragment, back-press interception on MainFragmentActivity is switched
		// off.
		context.getSupportFragmentManager().popBackStack();
		if (getActivity() instanceof MainFragmentActivity) {
			((MainFragmentActivity) getActivity()).setInterception(false);
		}

	}

	@Override
	public void onBackForward() {
		back();
	}

	public void setOrderData(CarOrderBrandVO orderBrand) {
		this.orderBrand = orderBrand;
	}

	public void requestDataAgain() {
		// A silent refresh is skipped until the first request or render has completed.
		if(orderBrand == null || !dataLoaded){
			return;
		}
		CarQueryOrderInVo orderInVo = new CarQueryOrderInVo();
		orderInVo.setOrder_no(orderBrand.getOrder_no());
		RequestHelper.getInstance().startPostRequest(
				AppConstants.CAR_QUERY_ORDER_URL, JsonUtils.objectToJsonNoAES(orderInVo),
				requestCallback, context);
	}

	@Override
	public void tvTopayClick() {
		// Adapter callbacks follow the same closed-order rule as the tap handler.
		if (!isOrderClosed) {
			openOrderDetail();
		}
	}

	@Override
	public void ivTopayClick() {
		if (!isOrderClosed) {
			openOrderDetail();
		}
	}

	private void openOrderDetail() {
		// Needs a response and a first trail group that holds at least one entry; otherwise
		// nothing opens.
		if (orderOutputVo == null || orderTrailList == null || orderTrailList.isEmpty()
				|| orderTrailList.get(0).getList() == null || orderTrailList.get(0).getList().isEmpty())
			return;

		// The current trail is always the first entry of the first group, even for status 501 or
		// 503, where the type-5 label reads the second group.
		CarOrderTrail currOrderTrail = orderTrailList.get(0).getList().get(0);

		CarOrderOutVO carOrderVO = orderOutputVo.getCarOrderVO();
		if (carOrderVO != null) {
			// Without a network connection a toast is shown and nothing is launched.
			if (!XUtilsHelper.getInstance().isHasNet(context)) {
				ToastUtils.setCustomToastLongInCenter(context,context.getString(R.string.no_net));
				return;
			}
			// The trail entry is attached to the order object before it is passed to the detail
			// activity.
			carOrderVO.setCurrOrderTrail(currOrderTrail);
			MyOrderDetailActivity.startActivity(context, carOrderVO);
		}
	}

	/**
	 * Presets a response that setData renders; it also stops setUserVisibleHint from starting a
	 * request.
	 */
	public void setFirstData(CarOrderOutputVo orderOutputVo) {
		this.orderOutputVo = orderOutputVo;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) { // fragment可见，如果有必要就刷新
			// Loading starts only when no response is held, so preset data is never refetched on
			// becoming visible.
			if (orderOutputVo == null) {
				startLoading();
			}
		}
	}

}
