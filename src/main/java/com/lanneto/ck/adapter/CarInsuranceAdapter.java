/*
 * Binds car insurance orders held by BaseDataAdapter to list rows, colors each row by its numeric
 * order_status, and sets up two tap targets that send requests through InsuranceSubmitter. getView
 * inflates a row or reuses one with its holder, and the holder's setItem fills the texts, calls
 * applyStatus and replaces both click listeners. On a tap, the listener parses order_status again
 * to pick the request and the callback that will answer it. Each of the three callbacks reads the
 * response as MessageResultVo. When resultcode is "true" it parses the same body again into the
 * type its target page needs and starts that activity; otherwise it toasts the reason through the
 * shared error helpers.
 */
package com.lanneto.ck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.activity.CarInsuranceBuchongMessageActivity;
import com.lanneto.ck.activity.CarInsuranceOkActivity;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.base.BaseDataAdapter;
import com.lanneto.ck.module.bean.CarInsuranceOrder;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.OrderDetailOutputVo;
import com.lanneto.ck.module.bean.PlateNumberCityOutputVo;
import com.lanneto.ck.helper.InsuranceSubmitter;
import com.lanneto.ck.utils.RequestHelper.ResultCallback;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.TextStyleUtils;
import com.lanneto.ck.utils.ToastUtils;

/**
 * 我的车险列表适配器
 */
public class CarInsuranceAdapter extends BaseDataAdapter<CarInsuranceOrder> {
	/**
	 * Taken from the activity's system service and used only in getView to create rows when no
	 * recycled view is passed in.
	 */
	private final LayoutInflater inflater;
	/**
	 * Host activity: the source of strings and the toast context, and the context passed to
	 * InsuranceSubmitter and to every activity started from a callback.
	 */
	private final BaseActivity activity;
	public CarInsuranceAdapter(BaseActivity activity) {
		super();
		this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarInsuranceViewHolder treasureViewHolder;
		if (convertView == null) {
			// Rows are inflated without a parent, and the holder built here is stored as the tag,
			// so a recycled row skips these lookups on later binds.
			convertView = inflater.inflate(R.layout.my_car_insurance_item, null);
			treasureViewHolder = new CarInsuranceViewHolder();
			treasureViewHolder.productName = getViewById(convertView,R.id.dp_product_name);
			treasureViewHolder.status = getViewById(convertView,R.id.dp_status);
			treasureViewHolder.interestDate = getViewById(convertView,R.id.interest_date);
			treasureViewHolder.plateNumber = getViewById(convertView,R.id.reday_money);
			treasureViewHolder.vehicleName = getViewById(convertView,R.id.wait_money);
			treasureViewHolder.premium = getViewById(convertView,R.id.investment_money);
			treasureViewHolder.payButton = getViewById(convertView,R.id.tv_pay);
			treasureViewHolder.detailLayout = getViewById(convertView,R.id.ll_to_detail);
			treasureViewHolder.leftLine = getViewById(convertView,R.id.v_left_line);
			convertView.setTag(treasureViewHolder);
		} else {
			treasureViewHolder = (CarInsuranceViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike, so every view the holder changes must be
		// set again for the current position.
		treasureViewHolder.setItem(convertView,position);
		return convertView;
	}
	
	/**
	 * Called by the three callbacks only when the server returned a resultcode other than "true"
	 * together with a non-empty reason.
	 */
	protected void showResultError(MessageResultVo outputVo) {
        ToastUtils.setCustomToastLongInCenter(activity, outputVo.getReason());
    }
	
	/**
	 * A null or empty error text falls back to the net_time_out string, so every failed request
	 * shows a toast.
	 */
	protected void showErrorToast(String error) {
        if (error == null || error.equals("")) {
        	ToastUtils.setCustomToastLongInCenter(activity, activity.getString(R.string.net_time_out));
        } else {
        	ToastUtils.setCustomToastLongInCenter(activity, error);
        }
    }
	
    /**
     * Holds the views of one row. The constants are the numeric order_status values; applyStatus
     * uses them to choose the styling, and the click listeners use them to choose which request to
     * send.
     */
    private class CarInsuranceViewHolder {
		private static final int ORDER_STATUS_0 = 0;
		private static final int ORDER_STATUS_1 = 1;
		private static final int ORDER_STATUS_2 = 2;
		private static final int ORDER_STATUS_3 = 3;
		private static final int ORDER_STATUS_4 = 4;
		private static final int ORDER_STATUS_5 = 5;
		private static final int ORDER_STATUS_6 = 6;
		private static final int ORDER_STATUS_7 = 7;
		private static final int ORDER_STATUS_8 = 8;
		private TextView interestDate;
		private TextView premium;
		private TextView productName;
		private TextView status;
		private TextView plateNumber;
		private TextView vehicleName;
		private TextView payButton;
		private LinearLayout detailLayout;
		private View leftLine;
		
        public void setItem(View convertView, int position) {
        	// The order is captured as final so that the click listeners created below act on this
        	// position's order even though they fire later.
        	final CarInsuranceOrder order = getData(position);
        	interestDate.setText(order.getOwner_name());
        	productName.setText(order.getOrganization_name());
			TextStyleUtils.setBold(productName);
        	// The renminbi string goes directly in front of total_premium, so a premium of 1200 is
        	// shown as that prefix followed by 1200.
        	premium.setText(activity.getString(R.string.renminbi)+order.getTotal_premium());
        	plateNumber.setText(order.getPlate_number());
        	vehicleName.setText(order.getVm_name());
        	status.setText(order.getStatus_text());
        	// Styling is applied before the listeners are set. Both depend only on order_status,
        	// which must parse as an int, or Integer.parseInt throws NumberFormatException.
        	applyStatus(activity,order);
        	final String sessionId=order.getSession_id();
        	// This new listener replaces the one from the row's previous binding, so a recycled
        	// row never acts for an earlier order.
        	payButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int os = Integer.parseInt(order.getOrder_status());
					switch (os) {
					// Statuses 1 and 2 send the detail request, answered by buchongCallback.
					// Statuses 3, 6 and 7 send the supplement request with type "2", answered by
					// detailCallback. Any other status does nothing, and applyStatus hides the
					// button for 0, 4, 5 and 8.
					case ORDER_STATUS_1:
					case ORDER_STATUS_2:
						InsuranceSubmitter.insuranceDetailSubmit(activity, sessionId, buchongCallback);
						break;
					case ORDER_STATUS_3:
					case ORDER_STATUS_6:
					case ORDER_STATUS_7:
						InsuranceSubmitter.insuranceBuChongSubmit(activity,"2",sessionId, null,detailCallback);
						break;
					default:
						break;
					}
				}
			});

		// The detail area acts only for statuses 5 and 8. It sends the supplement request with
		// type "3" and a null fourth argument, and repayCallback opens the order page; a tap does
		// nothing for any other status.
		detailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int os = Integer.parseInt(order.getOrder_status());
				switch (os) {

					case ORDER_STATUS_5:

					case ORDER_STATUS_8:
						InsuranceSubmitter.insuranceBuChongSubmit(activity,"3", sessionId, null, repayCallback);
						break;
					default:
						break;
				}
			}
		});
		}
		
		/**设置状态样式*/
		private void applyStatus(Context context,CarInsuranceOrder order){
			// Visibility is reset first because statuses 4, 5 and 8 hide the button, and the row
			// may be recycled. Status 0 only hides the button and unknown statuses change nothing
			// else, so text and colors stay as they were before.
			payButton.setVisibility(View.VISIBLE);
			// Example: status 7 shows 再次支付 with an orange left line and orange premium but
			// buy_car_tip2 status text, while status 3 shows 去支付 with the status text and premium
			// both orange.
			int os = Integer.parseInt(order.getOrder_status());
			switch (os) {
			case ORDER_STATUS_0:
				payButton.setVisibility(View.INVISIBLE);
				break;
	        case ORDER_STATUS_1:
	        case ORDER_STATUS_2:
	        	payButton.setVisibility(View.VISIBLE);
	    		payButton.setText("去下单");
	    		leftLine.setBackgroundResource(R.color.main_orange);
	    		if (status!=null) {//如果status不为空
	    			status.setTextColor(context.getResources().getColor(R.color.main_orange));
	    			premium.setTextColor(context.getResources().getColor(R.color.main_orange));
				}
	    		break;
	        case ORDER_STATUS_3:
	        case ORDER_STATUS_6:
	        	payButton.setVisibility(View.VISIBLE);
				// Statuses 3 and 6 share their colors and differ only in the button label.
				if(os == ORDER_STATUS_6){
					payButton.setText("再次支付");
				}else{
					payButton.setText("去支付");
				}
	    		leftLine.setBackgroundResource(R.color.main_orange);
	    		if (status!=null) {//如果status不为空
	    			status.setTextColor(context.getResources().getColor(R.color.main_orange));
					premium.setTextColor(context.getResources().getColor(R.color.main_orange));
				}
	    		break;
	        case ORDER_STATUS_4:
	        case ORDER_STATUS_8:
	        	payButton.setVisibility(View.INVISIBLE);
	    		leftLine.setBackgroundResource(R.color.title_color);
	    		if (status!=null) {//如果status不为空
	    			status.setTextColor(context.getResources().getColor(R.color.buy_car_tip2));
					premium.setTextColor(context.getResources().getColor(R.color.buy_car_tip2));
				}
	    		break;
	        case ORDER_STATUS_5:
	        	payButton.setVisibility(View.INVISIBLE);
	    		leftLine.setBackgroundResource(R.color.main_orange);
	    		if (status!=null) {//如果status不为空
	    			status.setTextColor(context.getResources().getColor(R.color.main_orange));
					premium.setTextColor(context.getResources().getColor(R.color.main_orange));
				}
	    		break;
	        case ORDER_STATUS_7:
	        	payButton.setVisibility(View.VISIBLE);
	        	payButton.setText("再次支付");
	    		leftLine.setBackgroundResource(R.color.main_orange);
	    		if (status!=null) {//如果status不为空
	    			status.setTextColor(context.getResources().getColor(R.color.buy_car_tip2));
					premium.setTextColor(context.getResources().getColor(R.color.main_orange));
				}
	    		break;
			default:
				break;
			}
		}
    }
    
	/**
	 * 详情提交回调，成功后进入补充信息页面
	 */
	protected final ResultCallback buchongCallback = new ResultCallback() {
		// On success the body is parsed twice: first as MessageResultVo to read resultcode and
		// reason, then, only when resultcode equals "true", as PlateNumberCityOutputVo for the
		// supplement page. A null body, a body that parses to null, or a null resultcode ends
		// without any feedback.
		public void onSuccess(String result, String lastResultTime) {
			if (result == null) {
				return;
			}
			MessageResultVo outputVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
			if (outputVo== null) {
				return;
			}
			if(outputVo.getResultcode()==null){
				return;
			}
			if (outputVo.getResultcode().equals("true")) {
					PlateNumberCityOutputVo city = JsonUtils
						.json2ObjectNoAES(result,PlateNumberCityOutputVo.class);
				CarInsuranceBuchongMessageActivity.startActivity(activity, city);
			} else {
				// A failed result with a missing or empty reason shows nothing; only a non-empty
				// reason is toasted.
				if (outputVo.getReason() == null || outputVo.getReason().equals("")) {
					return;
				} else {
					showResultError(outputVo);
				}
			}
		}

		// A request failure toasts the given error text, or the timeout string when that text is
		// empty.
		public void onFailure(Exception e, String error, String lastResultTime) {
			showErrorToast(error);
		}
	};
	
	/**
	 * 补充提交回调，成功后以类型"2"打开订单页面
	 */
	protected final ResultCallback detailCallback = new ResultCallback() {
		// Runs the same checks as buchongCallback. In the "true" case it parses
		// OrderDetailOutputVo and opens CarInsuranceOkActivity with type "2", which matches the
		// pay button's supplement request.
		public void onSuccess(String result, String lastResultTime) {
			if (result == null) {
				return;
			}
			MessageResultVo outputVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
			if (outputVo== null) {
				return;
			}
			if(outputVo.getResultcode()==null){
				return;
			}
			if (outputVo.getResultcode().equals("true")) {
				OrderDetailOutputVo data = JsonUtils
						.json2ObjectNoAES(result,OrderDetailOutputVo.class);
				CarInsuranceOkActivity.startActivity(activity, data,"2");
			} else {
				if (outputVo.getReason() == null || outputVo.getReason().equals("")) {
					return;
				} else {
					showResultError(outputVo);
				}
			}
		}

		public void onFailure(Exception e, String error, String lastResultTime) {
			showErrorToast(error);
		}
	};
	
	
	/**
	 * 补充提交回调，成功后以类型"3"打开订单页面
	 */
	protected final ResultCallback repayCallback = new ResultCallback() {
		// Identical to detailCallback except that the order page is opened with type "3", which
		// matches the request sent from the detail area.
		public void onSuccess(String result, String lastResultTime) {
			if (result == null) {
				return;
			}
			MessageResultVo outputVo = JsonUtils.json2ObjectNoAES(result, MessageResultVo.class);
			if (outputVo== null) {
				return;
			}
			if(outputVo.getResultcode()==null){
				return;
			}
			if (outputVo.getResultcode().equals("true")) {
				OrderDetailOutputVo data = JsonUtils
						.json2ObjectNoAES(result,OrderDetailOutputVo.class);
				CarInsuranceOkActivity.startActivity(activity, data,"3");
			} else {
				if (outputVo.getReason() == null || outputVo.getReason().equals("")) {
					return;
				} else {
					showResultError(outputVo);
				}
			}
		}

		public void onFailure(Exception e, String error, String lastResultTime) {
			showErrorToast(error);
		}
	};
}
