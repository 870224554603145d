/*
 * Shows the detail of a car order at its down-payment stage and lets the user pay that down
 * payment. setData takes the order passed in the intent, reads its stage and status, and asks the
 * server for the full order. setServerTrueDatas parses an order JSON reply and fills the car,
 * buyer, financing, insurance, parts, premium-service and down-payment views through
 * CarOrderViewBinder. Tapping the next row runs startPay. That either opens the bank-details
 * screen or posts a recharge request, and a good reply is handed to the pay helper, whose outcome
 * arrives through operaMoneyListener. A broadcast receiver, registered in initView and
 * unregistered in onDestroy, swaps in an insurance plan saved on another screen.
 */
package com.lanneto.ck.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.AppApplication;
import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.helper.BaseParameterHelper;
import com.lanneto.ck.helper.CarOrderViewBinder;
import com.lanneto.ck.helper.ValueListeners;
import com.lanneto.ck.module.bean.BuyCarRechargeInputVo;
import com.lanneto.ck.module.bean.CarInsureItemPriceVo;
import com.lanneto.ck.module.bean.CarOrderInputVO;
import com.lanneto.ck.module.bean.CarOrderOutVO;
import com.lanneto.ck.module.bean.CarOrderOutputVo;
import com.lanneto.ck.module.bean.CarPartsVo;
import com.lanneto.ck.module.bean.FirstPayInfoVo;
import com.lanneto.ck.module.bean.InsuranceInfoOutPut;
import com.lanneto.ck.module.bean.InsuranceTypeOutput;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.OrderCarPartsInputVo;
import com.lanneto.ck.module.bean.SaveRechargeResponseVo;
import com.lanneto.ck.module.bean.UserLoginResponseVo;
import com.lanneto.ck.module.carmodule.CarOrderTrail;
import com.lanneto.ck.pay.utils.LianLianPayUtils;
import com.lanneto.ck.pay.utils.PayHandlerUtil;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.utils.XUtilsHelper;
import com.lanneto.ck.view.ScollListView;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.pulltoview.PullToRefreshLayout;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class MyOrderDetailFirstPayActivity extends BaseActivity {
	
	/** 标题 **/
	private TextView titleView ;
	/** 上下拉刷新 **/
	private PullToRefreshLayout refreshLayout;
	/** 车辆图片 **/
	private SmartImageView carImage;
	/** 车名称 **/
	private TextView carName;
	/** 车的指导价 **/
	private TextView qgpjjPrice; 
	/** 车的原价 **/
	private TextView carPrice;
	/** gps **/
	private TextView gpsPrice;
	/**  换色  **/
	private TextView faxPrice;
	/** 上牌费用 **/
	private TextView vehicleHsPrice;
	/** 服务费 **/
	private TextView servicePrice; 
	/** 确定支付 **/
	private TextView payButton;
	/** 当前状态 **/
	private String statusText;
	/**确认同意*/
	private CheckBox agreeCheckBox;
	/**
	 * Row that holds the pay action; setData makes it visible, then hides it again when the status
	 * is paid or refunded.
	 */
	private LinearLayout nextLayout;
	/** 贷款公司 **/
	private TextView financeCompanyName;
	/** 保险 **/
	private TextView insuranceTotal;
	/** 商品服务费 **/
	private TextView hshcServiceTotal;
	
	/**
	 * Filled by setBaoXian along with the other insurance views, both on load and when a saved
	 * plan arrives by broadcast.
	 */
	private TextView vehicleTax;
	
	/**
	 * Filled by setZunXiangData only when the order carries zunxiang_info.
	 */
	private TextView zunxiangPrice;
	
	private TextView registrationFee;//登记费
	private TextView servicePriceTip;
	private TextView zunxiangPriceTip;
	private TextView registrationFeeTip;
	
	/**
	 * Made visible in setData and filled by setFinancialSolution.
	 */
	private TextView finalMoneyOrder;
	
	/** 用户信息 storeName realName phone inviteCode**/
	private TextView storeName;
	private TextView realNameView;
	private TextView phoneView;
	private TextView inviteCodeView;
	
	
	/**
	 * setData sets its bottom padding to zero and keeps the other three sides.
	 */
	private LinearLayout meiDianLayout;
	private ScollListView productListView;
	private ScollListView  insuranceListView;
	private View jingpinLine;
	private TextView jingpinTotal;
	/**
	 * Starts as the order from the intent and is replaced by the server copy in
	 * setServerTrueDatas; the click handlers and the payment requests read whichever copy is
	 * current.
	 */
	private CarOrderOutVO carOrderVo;
	/**
	 * Captured in setData from the intent copy, so it is set before any server reply;
	 * operaMoneyListener passes it to the result screen.
	 */
	String orderNo;
	CarOrderOutputVo carOrderOutput;	
	/**
	 * Parsed from the order's insurance_info, replaced by the save broadcast, and passed unchanged
	 * to the insurance company list.
	 */
	private InsuranceInfoOutPut insuranceInfo;
	private LinearLayout carDetailLayout;
	private RelativeLayout arrowBottomLayout;
	private ImageView arrowTopImage;
	private TextView finalMoneyTip;
	private TextView firstPayFirst;
	private TextView firstPayTag;
	private TextView firstMoneyBack;
	private TextView firstHshc;
	private TextView firstDeposit;
	private TextView firstPayTotal;
	private TextView carTotalPrice;
	private TextView insurancePriceTip;
	private TextView insuranceTotalYuan;
	
	/** 金融解决方案 */
	private TextView firstPayOrder;//首付预付款
	private TextView termOrder;//期限
	private TextView monthPayOrder;//月供
	private TextView depositOrder;//定金
	/**
	 * Set in setData before startLoading, which sends it in the order query.
	 */
	String userId;
	/**
	 * String form of the current trail stage. onClick starts payment only when it is "3", and it
	 * is also sent as order_type and to the bank-details screen.
	 */
	String stage;
	/**
	 * Built once in setData for payment type 3 with the intent order's down payment, then handed
	 * to the pay helper after a good recharge reply.
	 */
	private Handler payHandler;
	/**
	 * Copied from the logged-in user's recharge info in startPay, just before requestRecharge
	 * sends them.
	 */
	String realName,cardId,bankCard;
	/**
	 * Both this and callBackUrl are taken from a successful recharge reply and passed to the pay
	 * helper.
	 */
	String payOrderNo;//充值流水号
	String callBackUrl;//预留的返回URL
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.my_order_detail_first_pay_activity;
	}

	@Override
	protected void setListener() {
		// arrowTopImage is dereferenced below, so initView must have run before this method.
		getViewById(R.id.tv_to_insurance).setOnClickListener(this);
		getViewById(R.id.tv_to_jingpin).setOnClickListener(this);
		getViewById(R.id.tv_to_zunxiang).setOnClickListener(this);
		getViewById(R.id.ll_next).setOnClickListener(this);
		arrowTopImage.setOnClickListener(this);
		getViewById(R.id.ll_arrow_top).setOnClickListener(this);
		getViewById(R.id.iv_arrow_bottom).setOnClickListener(this);
		// Hooks the pay outcome to operaMoneyListener, which opens the result screen or shows a
		// failure toast.
		PayHandlerUtil.setOperaBuyCarRechargeListener(operaMoneyListener);
	}


	@Override
	protected void startLoading() {
		super.startLoading();
		// Queries the order by its number and userId, so userId must already be set, as setData
		// does before calling this. The reply goes to requestCallBackNoAes, a field inherited from
		// the base class.
		CarOrderInputVO inputVo = new CarOrderInputVO();
		inputVo.setOrder_no(carOrderVo.getOrder_no());
		inputVo.setUserId(userId);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_QUERY_ORDER_URL,
				JsonUtils.objectToJsonNoAES(inputVo), requestCallBackNoAes, context);
	}
	
	@Override
	protected void setData() {
		finalMoneyOrder.setVisibility(View.VISIBLE);
		// Read from the intent copy because the server copy has not arrived yet.
		orderNo=carOrderVo.getOrder_no();

		userId=UserDao.getInstance(context).getUserId();
		titleView.setText(getString(R.string.order_detail));
		productListView.setFocusable(false);
		insuranceListView.setFocusable(false);
		// Draws a strike-through over the guide price.
		TextStyleUtils.setDeleteLine(qgpjjPrice);
		meiDianLayout.setPadding(meiDianLayout.getPaddingLeft(), 
				meiDianLayout.getPaddingTop(), 
				meiDianLayout.getPaddingRight(), 0);
		getViewById(R.id.ll_detail_bottom).setVisibility(View.GONE);
		/**隐藏线分割的布局*/
		getViewById(R.id.tv_store).setVisibility(View.GONE);
		getViewById(R.id.tv_store_line).setVisibility(View.GONE);
		getViewById(R.id.v_finace_line1).setVisibility(View.GONE);
		getViewById(R.id.v_finace_line2).setVisibility(View.GONE);
		getViewById(R.id.v_insurance_line1).setVisibility(View.GONE);
		getViewById(R.id.v_insurance_line2).setVisibility(View.GONE);
		getViewById(R.id.v_insurance_line3).setVisibility(View.GONE);
		getViewById(R.id.v_insurance_line4).setVisibility(View.GONE);
		getViewById(R.id.v_zunxiang_line1).setVisibility(View.GONE);
		getViewById(R.id.v_zunxiang_line2).setVisibility(View.GONE);
		// Runs after userId is set above, because the query body includes it.
		startLoading();
		// The amount comes from the intent copy of the order, so later server data does not change
		// this handler.
		payHandler=PayHandlerUtil.buyCarHandler(context, 3, false,carOrderVo.getActual_downpayment());
		CarOrderTrail currOrderTrail = carOrderVo.getCurrOrderTrail();
		// parseInt throws NumberFormatException if the trail's stage or status is null or not a
		// whole number.
		int stage=Integer.parseInt(currOrderTrail.getStage());
		int status=Integer.parseInt(currOrderTrail.getStatus());
		this.stage=currOrderTrail.getStage();
		// Both are shown before the switch, so only the paid and refunded statuses hide the pay
		// row.
		agreeCheckBox.setVisibility(View.VISIBLE);
		nextLayout.setVisibility(View.VISIBLE);
		// Only stage 3 with status 301, 302 or 303 sets statusText. Any other pair leaves it null,
		// and the page names in onResume and onPause then end in the text null.
		switch(stage){
		case 3:
			switch(status)
			{
			// Unpaid, so the pay row stays visible.
			case 301:
				statusText = "首付款待支付";
				break;
			case 302:
				hideNextLayout();
				statusText = "首付款已支付";
				break;
			case 303:
				hideNextLayout();
				statusText = "首付款已退款";
				break;
				}
		}
	}

	private void hideNextLayout() {
		nextLayout.setVisibility(View.GONE);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// Registered first so the receiver is in place before any view is bound; onDestroy
		// unregisters it.
		registerSaveReceiver();
		servicePriceTip = getViewById(R.id.tv_service_price_tip);
		zunxiangPrice = getViewById(R.id.tv_hshc_zunxiang_price);
		zunxiangPriceTip = getViewById(R.id.tv_hshc_zunxiang_price_tip);
		registrationFee = getViewById(R.id.tv_dengjifei);
		registrationFeeTip = getViewById(R.id.tv_dengjifei_tip);
		agreeCheckBox = getViewById(R.id.cb_agree);
		titleView = getViewById(R.id.tv_mid);
		refreshLayout = getViewById(R.id.scoll_refresh_view);
		carImage = getViewById(R.id.sm_car_image);
		carName = getViewById(R.id.tv_car_name);
		storeName = getViewById(R.id.tv_store_name);
		//用户信息
		storeName = getViewById(R.id.tv_store_name);
		realNameView = getViewById(R.id.tv_real_name);
		phoneView = getViewById(R.id.tv_phone);
		inviteCodeView = getViewById(R.id.tv_invited_code);
		productListView = getViewById(R.id.sl_product);
		insuranceListView = getViewById(R.id.sl_insurance);
		jingpinLine = getViewById(R.id.v_jingpin_line);
		jingpinTotal = getViewById(R.id.tv_jingpin_total);
		qgpjjPrice = getViewById(R.id.tv_price_qgpjj);
		carPrice = getViewById(R.id.tv_car_price);
		gpsPrice = getViewById(R.id.tv_gps_price);
		faxPrice = getViewById(R.id.tv_fax_price);
		vehicleHsPrice = getViewById(R.id.tv_vehicle_hs_price);
		servicePrice = getViewById(R.id.tv_service_price);
		// Strike-through on the service price, set once here before any data arrives.
		TextStyleUtils.setDeleteLine(servicePrice);
		payButton = getViewById(R.id.tv_ok);
		financeCompanyName = getViewById(R.id.tv_finance_company_name);
		insuranceTotal = getViewById(R.id.tv_baoxian_total);
		hshcServiceTotal = getViewById(R.id.tv_hshcfwf_total);
		vehicleTax = getViewById(R.id.tv_chechuanshui);
		meiDianLayout = getViewById(R.id.ll_mei_dian);
		nextLayout = getViewById(R.id.ll_next);
		carDetailLayout = getViewById(R.id.ll_car_detail);
		arrowBottomLayout = getViewById(R.id.ll_arrow_bottom);
		arrowTopImage = getViewById(R.id.iv_arrow_top);
		firstPayFirst = getViewById(R.id.tv_first_pay_first);
		firstPayTag = getViewById(R.id.tv_first_pay_first_tag);
		firstMoneyBack = getViewById(R.id.tv_first_money_back);
		firstHshc = getViewById(R.id.tv_first_hshc);
		firstDeposit = getViewById(R.id.tv_first_dingjin);
		firstPayTotal = getViewById(R.id.tv_fist_pay_total);
		carTotalPrice = getViewById(R.id.tv_car_total_price);
		insurancePriceTip = getViewById(R.id.tv_baoxian_price_tip);
		insuranceTotalYuan = getViewById(R.id.tv_baoxian_total_yuan);
		firstPayOrder = getViewById(R.id.tv_first_pay_order);
		termOrder = getViewById(R.id.tv_term_order);
		monthPayOrder = getViewById(R.id.tv_month_pay_order);
		depositOrder = getViewById(R.id.tv_deposit_order);
		finalMoneyOrder = getViewById(R.id.tv_final_money_order);
		finalMoneyTip = getViewById(R.id.tv_final_money_order0);
	}

	@Override
	protected void setServerTrueDatas(String json) {
		super.setServerTrueDatas(json);
		// Replaces carOrderVo with the parsed server copy, which later clicks and payment requests
		// use.
		carOrderOutput = JsonUtils.json2ObjectNoAES(json, CarOrderOutputVo.class);
		carOrderVo = carOrderOutput.getCarOrderVO();
		CarOrderViewBinder.setCarInfo(context, carOrderOutput.getCarOrderVO(), carImage, carName, qgpjjPrice,
				carPrice, gpsPrice, faxPrice, vehicleHsPrice);
		realNameView.setText(carOrderVo.getRealName());
		phoneView.setText(carOrderVo.getPhone());
		// A null or empty invite code is shown as 无.
		if (carOrderVo.getInvite_code() != null && !carOrderVo.getInvite_code().equals("")) {
			inviteCodeView.setText(carOrderVo.getInvite_code());
		}else{
			inviteCodeView.setText("无");
		}
		// When the total price is null or empty, the view keeps the text it had before.
		if(carOrderVo.getTotal_price()!=null && !"".equals(carOrderVo.getTotal_price())){
			carTotalPrice.setText(TextUtils2.convertToMoney(carOrderVo.getTotal_price(),true,0));
		}
		storeName.setText(carOrderVo.getStore_name());
		// The final null argument is passed straight to the binder; this screen supplies no view
		// for it.
		CarOrderViewBinder.setFinancialSolution(context, carOrderOutput.getCarOrderVO(), firstPayOrder,
				termOrder, monthPayOrder, depositOrder,
				finalMoneyOrder,finalMoneyTip,servicePrice,servicePriceTip,financeCompanyName,null);
		// 设置保险
		String insurance_info = carOrderVo.getInsurance_info();
		// Insurance is parsed and bound only when the order carries a non-empty insurance_info
		// string.
		if (insurance_info != null && !insurance_info.equals("")) {
			insuranceInfo = JsonUtils.json2ObjectNoAES(insurance_info, InsuranceInfoOutPut.class);
			CarOrderViewBinder.setBaoXian(context, insuranceListView, insuranceAdapter, insuranceTotal, insuranceInfo,
					vehicleTax, insurancePriceTip, insuranceTotalYuan);
		}
		// 设置精品
		if (carOrderVo.getParts_info() != null && !carOrderVo.getParts_info().equals("")) {
			// Parts JSON is parsed into OrderCarPartsInputVo and bound to the parts list through
			// partsAdapter.
			OrderCarPartsInputVo json2Object = JsonUtils.json2ObjectNoAES(carOrderVo.getParts_info(),
					OrderCarPartsInputVo.class);
			CarOrderViewBinder.setJinPinData(jingpinTotal, json2Object, jingpinLine, productListView, partsAdapter);
		}
		// 设置尊享
		if (carOrderVo.getZunxiang_info() != null && !"".equals(carOrderVo.getZunxiang_info())) {
			CarOrderViewBinder.setZunXiangData(context, carOrderVo, zunxiangPrice,zunxiangPriceTip,registrationFee, registrationFeeTip,hshcServiceTotal);
		}
		// The down-payment breakdown is a JSON string inside the order; getRatio must not be null
		// here, or equals throws.
		FirstPayInfoVo json2Object = JsonUtils.json2ObjectNoAES(carOrderVo.getFirstPayInfoVo(), FirstPayInfoVo.class);
		// A ratio of "0" relabels the first amount with the finance_deposit string. Either way the
		// same money value is shown.
		if(json2Object.getRatio().equals("0")){
			firstPayTag.setText(getString(R.string.finance_deposit));
			firstPayFirst.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getMoney()));
		}else{
			firstPayFirst.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getMoney()));
		}
		firstMoneyBack.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getMonth_pay()));
		firstHshc.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getServiceTotalFee()));
		firstDeposit.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getEarnestMoney()));
		// The total to pay is actual_downpayment, formatted with the currency symbol.
		firstPayTotal.setText(getString(R.string.renminbi)+TextUtils2.format2PointReal(json2Object.getActual_downpayment()));
		
		// Fills the pay_first format with the total's shown text, currency symbol included.
		payButton.setText(String.format(getString(R.string.pay_first), firstPayTotal.getText().toString().trim()));
	}

	@Override
	protected void setServerFalseDatas(MessageResultVo messageResultVo) {
		// A null result shows nothing.
		if(messageResultVo != null){
			ToastUtils.setCustomToastLongInCenter(context, messageResultVo.getReason());
		}
	}

	@Override
	protected void setServerFailtureDatas(String errorMessage) {
		// Null or empty messages show nothing.
		if(errorMessage != null && !errorMessage.equals("")){
			ToastUtils.setCustomToastLongInCenter(context, errorMessage);
		}
	}
	
	@Override
	public void onClick(View view) {
		// clickId is an inherited field and is read after super.onClick has run.
		super.onClick(view);
		switch (clickId) {
		case R.id.ll_next:// 充值
			// Without a network, payment is refused with a toast before any stage check.
			if(XUtilsHelper.getInstance().isHasNet(context) == false){
				ToastUtils.setCustomToastLongInCenter(MyOrderDetailFirstPayActivity.this, context.getString(R.string.no_net));
				return;
			}
			// Payment starts only in stage "3"; in other stages the tap does nothing.
			if(stage.equals("3")){
					startPay();									
			}
			break;
		// The bottom arrow only collapses the details, while the top arrow toggles them.
		case R.id.iv_arrow_bottom:
			hideCarDetail();
			break;
		case R.id.tv_to_insurance://保险
			CarInsuranceCompanyListActivity.startActivity(context, insuranceInfo);
			break;
		case R.id.tv_to_jingpin:
			//精品
			Intent intent = new Intent(context, CarJingPinListActivity.class);
			// The key here is carOrderVO with a lower-case c, unlike the CarOrderVO key this
			// screen reads in getIntentInfo.
			intent.putExtra("carOrderVO", carOrderVo);
			startActivityForResult(intent,324);
			context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			break;
		case R.id.ll_arrow_top:
		case R.id.iv_arrow_top:
			// Toggles the car details: collapses them if shown, otherwise shows them with the up
			// arrow and the bottom arrow row.
			if(carDetailLayout.getVisibility()==View.VISIBLE)
			{
				hideCarDetail();
			}else{
				carDetailLayout.setVisibility(View.VISIBLE);
				arrowTopImage.setImageResource(R.drawable.arrow_top);
				arrowBottomLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.tv_to_zunxiang:
			ZunXiangServiceHtmlActivity.startActivity(context,carOrderVo.getOrder_no());
			break;
		default:
			break;
		}
	}
	
	private void hideCarDetail() {
		carDetailLayout.setVisibility(View.GONE);
		arrowTopImage.setImageResource(R.drawable.arrow_down);
		arrowBottomLayout.setVisibility(View.GONE);
	}

	private void startPay() {
		// A bank_atc_status of "0" opens the bank-details screen. Any other status reuses the
		// stored name, card and ID for a direct recharge. Both branches need typeCompanyPay to
		// match the expected channel literal, or they stop with a toast.
		UserLoginResponseVo loginInfo = AppApplication.getInstance().getLoginInfo();
		String typeCompanyPay=loginInfo.getRechargeAtcInfo().getTypeCompanyPay();
		if("0".equals(loginInfo.getRechargeAtcInfo().getBank_atc_status())){
			if(!"LIANLIAN".equals(typeCompanyPay)){
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
				return;
			}
			// Passes payment type 3, the down payment, the order number and the stage to the
			// bank-details screen.
			InputBankMessageActivity.startInputBankMessageActivity(context, 3, carOrderVo.getActual_downpayment(), carOrderVo.getOrder_no(), stage);
		}else{
			if(!"LIANLIAN".equals(typeCompanyPay)){
				ToastUtils.setCustomToastLongInCenter(context, getString(R.string.pay_no_tongdao_tips));
				return;
			}
			realName=loginInfo.getRechargeAtcInfo().getRealname();
			bankCard=loginInfo.getRechargeAtcInfo().getBankCard();
			cardId=loginInfo.getRechargeAtcInfo().getCardId();
			requestRecharge();
		}
	}

	private void requestRecharge() {
		BuyCarRechargeInputVo inputVo = new BuyCarRechargeInputVo();
		// baseParameter returns the object typed as its parameter type, so the cast is needed to
		// set the recharge fields.
		inputVo = (BuyCarRechargeInputVo) BaseParameterHelper.baseParameter(context, inputVo);
		inputVo.setUser_id(userId);
		inputVo.setAmount(carOrderVo.getActual_downpayment());
		inputVo.setAcct_name(realName);
		inputVo.setCard_no(bankCard);
		inputVo.setId_no(cardId);
		inputVo.setOrder_id(carOrderVo.getOrder_no());
		// The stage string doubles as the order type; source is fixed at "2".
		inputVo.setOrder_type(stage);
		inputVo.setSource("2");
		// The reply is handled by requestCallback below, with this activity as context.
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.CAR_RECHARGE_URL,
				JsonUtils.objectToJsonNoAES(inputVo), requestCallback, this);
	}
	
	// 数据请求
	protected final RequestHelper.ResultCallback requestCallback = //
			new RequestHelper.ResultCallback() {
				@Override
				public void onSuccess(String result, String url) {
					// A null body, a body that parses to null, or a null result code all end the
					// callback silently.
					if(result == null){ return; }
					
					SaveRechargeResponseVo msgVo = JsonUtils.json2ObjectNoAES(result, SaveRechargeResponseVo.class);
					if(msgVo == null){ return; }
					if(msgVo.getResultcode() == null){ return; }
					// Success is the literal string "true", not a boolean.
					if(msgVo.getResultcode().equals("true")){
						callBackUrl=msgVo.getCallBackUrl();
						payOrderNo=msgVo.getOrderNo();
						// Starts the payment with the reply's order number and callback URL, the
						// stored card details and payHandler.
						LianLianPayUtils.isPaySuccess(context, payOrderNo, 
								callBackUrl, cardId, realName, carOrderVo.getActual_downpayment(), 
								bankCard, payHandler, MyOrderDetailFirstPayActivity.this);
					}else{
						// A failure with no reason shows nothing; otherwise the reason is toasted.
						if(msgVo.getReason() == null || msgVo.getReason().equals("")){ return; }
						// SaveRechargeResponseVo is passed where a MessageResultVo is expected, so
						// it must be that type or a subtype.
						setServerFalseDatas(msgVo);
					}
				}
				
				@Override
				public void onFailure(Exception cause, String errorMessage, String url) {
					// Transport failures reuse the same toast path as load failures.
					setServerFailtureDatas(errorMessage);
				}
			};
			
	// 页面统计
	@Override
	protected void onResume() {
		super.onResume();
		// The page name is order_detail plus statusText and must match the name passed to
		// onPageEnd in onPause.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.order_detail)+statusText);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	// 页面统计
	@Override
	protected void onPause() {
		super.onPause();
		// Same name as in onResume, so the start and end of the page pair up.
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.order_detail)+statusText);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// Reads the order under the key CarOrderVO; setData relies on it being present.
		carOrderVo = (CarOrderOutVO) getIntent().getSerializableExtra("CarOrderVO");
	}
	
	/** 精品的适配器 */
	com.lanneto.ck.adapter.base.CommonAdapter<CarPartsVo>partsAdapter = new com.lanneto.ck.adapter.base.CommonAdapter<CarPartsVo>(
			context,R.layout.order_jingpin_item,new ArrayList<CarPartsVo>()){
		// Each parts row is delegated to bindPartItem.
		@Override
		protected void convert(com.lanneto.ck.adapter.base.ViewHolder holder, CarPartsVo vo, int position) {
			bindPartItem(holder, vo, position);
		}
	};
	
	/** 绑定精品数据 */
	protected void bindPartItem(com.lanneto.ck.adapter.base.ViewHolder holder, CarPartsVo vo, int position) {
		holder.setText(R.id.tv_name, vo.getName());
		// Prices here use format2Point, while the down-payment amounts use format2PointReal.
		holder.setText(R.id.tv_price, getString(R.string.renminbi)+ TextUtils2.format2Point(vo.getPrice()));
	}
	/************** 保险 ************/
	/** 保险不为空时 保险的数据 */
	private com.lanneto.ck.adapter.base.CommonAdapter<InsuranceTypeOutput> insuranceAdapter = new com.lanneto.ck.adapter.base.CommonAdapter<InsuranceTypeOutput>(
			context, R.layout.my_order_insurance_item, new ArrayList<>()) {
		@Override
		protected void convert(com.lanneto.ck.adapter.base.ViewHolder holder, InsuranceTypeOutput vo, int position) {
			// Each insurance row is delegated to bindInsuranceItem.
			bindInsuranceItem(holder, vo, position);
		}
	};
	
	protected void bindInsuranceItem(com.lanneto.ck.adapter.base.ViewHolder holder, InsuranceTypeOutput vo, int position) {
		// A null item, or JSON that parses to null, leaves the row as it was.
		if (vo != null) {
			CarInsureItemPriceVo carInsureItemPriceVo = JsonUtils.json2ObjectNoAES(vo.getJson(),
					CarInsureItemPriceVo.class);
			if (carInsureItemPriceVo != null) {
				holder.setText(R.id.tv_xianzhong, vo.getName());
				String edu = "";
				// An insured amount of "" or "0" clears the cell. Otherwise the amount is divided
				// by 10000 before formatting and the wan unit is added, so "500000" becomes 50
				// before formatDot. parseFloat throws on text that is not a number.
				if (!carInsureItemPriceVo.getInsuerAmount().equals("") && !carInsureItemPriceVo.getInsuerAmount().equals("0")) {
					edu = TextUtils2.formatDot(Float.parseFloat(carInsureItemPriceVo.getInsuerAmount()) / 10000, 2)
							+ getString(R.string.wan);
					holder.setText(R.id.tv_edu, edu);
				} else {
					holder.setText(R.id.tv_edu, "");
				}
				String jine = getString(R.string.renminbi) + carInsureItemPriceVo.getInsuerPrice();
				holder.setText(R.id.tv_jine, jine);
				String jinemianpei = getString(R.string.renminbi) + carInsureItemPriceVo.getNo_deductible_Price();
				holder.setText(R.id.tv_bujimianpei_jine, jinemianpei);
				// The no-deductible row is shown for compulsory cover, or else only when both the
				// no-deductible flag and the selection are "1".
				if ("1".equals(vo.getIs_force())) {
					holder.getView(R.id.rl_bujimianpei).setVisibility(View.VISIBLE);
				} else {
					if ("1".equals(vo.getNo_deductible_flag())
							&& "1".equals(vo.getNo_deductible_select())) {
						holder.getView(R.id.rl_bujimianpei).setVisibility(View.VISIBLE);
					} else {
						holder.getView(R.id.rl_bujimianpei).setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * 注册保险保存广播
	 */
	private void registerSaveReceiver() {
		// Listens only for the save-plan action that another screen broadcasts.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("ACTION_CAR_INSURANCE_SAVE_PLAN");
		// From API 33 a receiver needs an export flag; RECEIVER_NOT_EXPORTED keeps broadcasts from
		// other apps out.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(saveInsuranceReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(saveInsuranceReceiver, intentFilter);
		}
	}

	/**
	 * 保存方案 订单详情 
	 */
	private BroadcastReceiver saveInsuranceReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action is compared without regard to case.
			if ("ACTION_CAR_INSURANCE_SAVE_PLAN".equalsIgnoreCase(intent.getAction())) {
				InsuranceInfoOutPut selectedInsurance = (InsuranceInfoOutPut) intent.getSerializableExtra("selectedInsurance");
				// A missing plan extra keeps the current insuranceInfo and the views as they are.
				if (selectedInsurance != null) {
					insuranceInfo = selectedInsurance;
					// Uses the activity's context field, because onReceive's own context parameter
					// hides it.
					CarOrderViewBinder.setBaoXian(MyOrderDetailFirstPayActivity.this.context, insuranceListView, insuranceAdapter,
							insuranceTotal, insuranceInfo, vehicleTax, insurancePriceTip, insuranceTotalYuan);
				}
			}
		}
	};
	
	protected void unregisterSaveReceiver() {
		// unregisterReceiver throws if the receiver is not registered; the exception is caught and
		// its stack trace printed.
		try {
			unregisterReceiver(saveInsuranceReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    /**
     * Receives the pay outcome: success opens the result screen for orderNo, failure shows 支付失败.
     */
    private final ValueListeners.BoolListener operaMoneyListener = new ValueListeners.BoolListener() {
		@Override
		public void operaMoney(boolean isSuccess) {
			if(isSuccess){
				OrderPayResultActivity.startOrderPayResultActivity(context, orderNo);
			}else{
				ToastUtils.setCustomToastLongInCenter(context, "支付失败");
			}
		}
	};
    
    @Override
    protected void onDestroy() {
    	// The receiver is released before the base class tears down the activity.
    	unregisterSaveReceiver();
    	super.onDestroy();
    }
}
