/*
 * Shows the new-car details form, prefilled from the owner and car objects passed in the "bundle"
 * extra, and checks every field in order before saving. submitInput writes the edited values back
 * into those same objects and posts them with the user id. setServerTrueDatas parses the reply as
 * a vehicle-models result and forwards it to the car-type selection screen. A "how to fill in"
 * panel (receiptLayout) is opened by the header controls and closed by a tap or by the back key.
 * The invoice date comes from a three-wheel date picker.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarBaseInfoVo;
import com.lanneto.ck.module.bean.CarInsuranceInputMessgeVo;
import com.lanneto.ck.module.bean.OwnerInfoVo;
import com.lanneto.ck.module.bean.VehicleModelsResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.MaskedPasswordTransformation;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.wheelview.LinkagePickView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CarInsuranceNewInputActivity extends BaseActivity {

	TextView confirmView;
	ImageView backView;
	
	RelativeLayout coverLayout;
	LinearLayout receiptLayout;
	ImageView rightView;
	TextView titleView;
	TextView rightTitleView;
	
	EditText vinEdit;
	EditText engineEdit;
	EditText modelEdit;
	EditText invoiceNumEdit;
	TextView invoiceDateView;
	EditText nameEdit;
	EditText cardEdit;
	EditText mobileEdit;
	EditText mailEdit;
	
	/**
	 * Both objects arrive through the intent and are reused and updated in place rather than
	 * rebuilt on submit.
	 */
	OwnerInfoVo ownerInfo;
	CarBaseInfoVo carBaseInfo;
	
	/**
	 * Last values picked in the date wheel. The displayed invoice date is their concatenation.
	 */
	String yearText;
	String monthText;
	String dayText;
	
	VehicleModelsResponseVo responseVo;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_new_input_message_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
		getViewById(R.id.ll_receipt).setOnClickListener(this);
		getViewById(R.id.rl_cover_right_layout).setOnClickListener(this);
		getViewById(R.id.tv_right_title).setOnClickListener(this);
		getViewById(R.id.iv_right).setOnClickListener(this);
		getViewById(R.id.tv_vehicle_invoice_date).setOnClickListener(this);
		vinEdit.setTransformationMethod(new MaskedPasswordTransformation());
		// The VIN and engine number are shown masked while typed.
		engineEdit.setTransformationMethod(new MaskedPasswordTransformation());
	}
	
	@Override
	protected void setData() {
		
		// Requires a "bundle" extra holding both "ownerInfo" and "carBaseInfo", because every
		// prefill line below dereferences them.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		ownerInfo = (OwnerInfoVo) bundle.getSerializable("ownerInfo");
		carBaseInfo = (CarBaseInfoVo) bundle.getSerializable("carBaseInfo");
		
		titleView.setText(getString(R.string.car_insurance_input_title));
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setText("如何填写");

		
		vinEdit.setText(carBaseInfo.getVin());
		engineEdit.setText(carBaseInfo.getEngine_no());
		modelEdit.setText(carBaseInfo.getModel());
		invoiceNumEdit.setText(carBaseInfo.getVehicle_invoice_num());
		invoiceDateView.setText(carBaseInfo.getVehicle_invoice_date());
		nameEdit.setText(ownerInfo.getName());
		mobileEdit.setText(ownerInfo.getMobile());
		cardEdit.setText(ownerInfo.getCard_id());
		mailEdit.setText(ownerInfo.getEmail());
	}
	
	@Override
	protected void onStart() {	
		super.onStart();
		// Places the cursor at the end of the prefilled VIN when the screen starts.
		vinEdit.setSelection(vinEdit.getText().length());
	}
	

	@Override
	protected void initView(Bundle savedInstanceState) {
		confirmView = getViewById(R.id.tv_ok);
		coverLayout = getViewById(R.id.rl_cover_right_layout);
		receiptLayout = getViewById(R.id.ll_receipt);
		backView = getViewById(R.id.iv_left);
		titleView = getViewById(R.id.tv_mid);
		rightTitleView = getViewById(R.id.tv_right_title);
		rightView = getViewById(R.id.iv_right);
		vinEdit = getViewById(R.id.et_car_vin);
		engineEdit = getViewById(R.id.et_engin_no);
		modelEdit = getViewById(R.id.et_model);
		invoiceNumEdit = getViewById(R.id.et_vehicle_invoice_num);
		invoiceDateView = getViewById(R.id.tv_vehicle_invoice_date);
		nameEdit = getViewById(R.id.et_name);
		cardEdit = getViewById(R.id.et_card_no);
		mobileEdit = getViewById(R.id.et_mobile);
		mailEdit = getViewById(R.id.et_mail);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:// 关闭
			back();
			break;
		// A tap on the open help panel hides it again.
		case R.id.ll_receipt:// 关闭
			receiptLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_vehicle_invoice_date:
			showDatePicker();
			break;
		// All three header controls open the same help panel.
		case R.id.rl_cover_right_layout:// 跳转到如何填写
		case R.id.iv_right:
		case R.id.tv_right_title:
			receiptLayout.setVisibility(View.VISIBLE);
			break;
		case R.id.tv_ok:
			String vin = vinEdit.getText().toString();
			if(vin.equals("")){
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车辆代码");
				vinEdit.requestFocus();
				return;
			}else if(vin.length() != 17){
				ToastUtils.setCustomBlackToastLongInCenter(context, "车辆代码格式错误");
				vinEdit.requestFocus();
				return;
			}
			if(engineEdit.getText().toString().equals("")){
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入发动机号");
				engineEdit.requestFocus();
				return;
			}
			if(modelEdit.getText().toString().equals("")){
				modelEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入完整的品牌型号");
				return;
			}
			if(invoiceNumEdit.getText().toString().equals("")){
				invoiceNumEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入新车购置发票号");
				return;
			}
			// The invoice date is a TextView filled by the picker, so it stays empty until a date
			// is chosen.
			if(invoiceDateView.getText().toString().equals("")){
				invoiceDateView.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入新车发票日期");
				return;
			}
			if(nameEdit.getText().toString().equals("")){
				nameEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车主姓名");
				return;
			}
			String cardNum = cardEdit.getText().toString();
			if(cardNum.equals("")){
				cardEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入身份证号码");
				return;
			}else if(!TextUtils2.isCardNo(cardNum)){
				cardEdit.requestFocus();
				cardEdit.setSelection(cardNum.length());
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint));
				return;
			}
			String mobileNum = mobileEdit.getText().toString();
			if(mobileNum.equals("")){
				mobileEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入手机号码");
				return;
			}else if(!TextUtils2.isMobileValid(mobileNum)){
				mobileEdit.requestFocus();
				mobileEdit.setSelection(mobileNum.length());
				ToastUtils.setCustomBlackToastLongInCenter(context, "手机号码格式错误");
				return;
			}
			String mail = mailEdit.getText().toString();
			if(mail.equals("")){
				mailEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车主邮箱");
				return;
			}else if(!mail.contains(".") || !mail.contains("@") || mail.length() < 5){
				mailEdit.requestFocus();
				mailEdit.setSelection(mail.length());
				ToastUtils.setCustomBlackToastLongInCenter(context, "车主邮箱格式错误");
				return;
			}
			submitInput();
			break;
		}
	}

	private void submitInput(){
		
		// The VIN and engine number are upper-cased, and the model and name are trimmed, before
		// saving. The other fields are sent as typed.
		carBaseInfo.setVin(vinEdit.getText().toString().toUpperCase());
		carBaseInfo.setEngine_no(engineEdit.getText().toString().toUpperCase());
		carBaseInfo.setModel(modelEdit.getText().toString().trim());
		carBaseInfo.setVehicle_invoice_num(invoiceNumEdit.getText().toString());
		carBaseInfo.setVehicle_invoice_date(invoiceDateView.getText().toString());
		ownerInfo.setName(nameEdit.getText().toString().trim());
		ownerInfo.setCard_id(cardEdit.getText().toString());
		ownerInfo.setMobile(mobileEdit.getText().toString());
		ownerInfo.setEmail(mailEdit.getText().toString());
		
		CarInsuranceInputMessgeVo messageVo = new CarInsuranceInputMessgeVo();
		messageVo.setUserId(UserDao.getInstance(context).getUserId());
		messageVo.setCarBaseInfo(carBaseInfo);
		messageVo.setOwnerInfo(ownerInfo);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.SAVE_USER_INFO_URL,
				JsonUtils.objectToJsonNoAES(messageVo),
				requestCallBackNoAes,context);
	}

	@Override
	protected void setServerTrueDatas(String resuString) {
		super.setServerTrueDatas(resuString);
		responseVo = JsonUtils.json2ObjectNoAES(resuString,
				 VehicleModelsResponseVo.class);
		if (responseVo != null) {
			// Only a result code of exactly "true" moves on. The whole parsed response is handed
			// over under "resultVo".
			if (responseVo.getResultcode().equals("true")) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("resultVo", responseVo);
				skip("bundle", bundle, CarInsuranceCarTypeSeletedActivity.class, false);
			} else {
				ToastUtils.setCustomBlackToastLongInCenter(context, responseVo.getReason());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first closes an open help panel and returns false without leaving. Otherwise
			// back() runs and the event still goes to the superclass.
			if (receiptLayout.getVisibility() == View.VISIBLE) {
				receiptLayout.setVisibility(View.GONE);
				return false;
			}
			back();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void showDatePicker() {
		final LinkagePickView v = new LinkagePickView(this);
		String dateText = "";

		if (invoiceDateView.getText() != null) {
			dateText = invoiceDateView.getText().toString();
		}
		// With no date yet, the wheels start on today: the "yyyy-MM-dd" string is split on "-" and
		// the year, month and day labels get 年, 月 and 日 appended.
		if (dateText.equals("请选择") || dateText.equals("")) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			String time = format.format(new Date());
			String[] date = time.split("-");
			v.setSelectedCenterText(date[0].toString() + "年",
					date[1].toString() + "月", date[2].toString() + "日");
		} else {
			// An existing date is read back in the form year 年 month 月 day: splitting on 年 and
			// then 月 leaves the day part with whatever suffix the picker wrote, so nothing is
			// appended to it.
			String[] date = dateText.split("年");
			String[] monthAndDay = date[1].toString().split("月");
			v.setSelectedCenterText(date[0].toString() + "年",
					monthAndDay[0].toString() + "月", monthAndDay[1].toString());
		}
		v.setMaxTextSize(17);
		v.setMinTextSize(15);
		v.setSpecifiedDoubleindex(true);
		v.setSetSpecifiedThreeIndex(true);
		// 自定义年
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year wheel spans three years: with current year N it offers N-1, N and N+1.
		v.setDatePickView(thisYear - 1, thisYear + 1);
		v.setLinkageAbale(false);
		// 年月日选择事件
		v.setOnWheelFinshClickedListener(new LinkagePickView.OnDatePickedListener() {

					@Override
					public void onWheelFinshClicked(String yearText,
							String monthText, String dayText) {
						// The qualified names are needed because the callback parameters hide the
						// activity fields of the same names.
						CarInsuranceNewInputActivity.this.yearText = yearText;
						CarInsuranceNewInputActivity.this.monthText = monthText;
						CarInsuranceNewInputActivity.this.dayText = dayText;
						invoiceDateView
								.setText(yearText + monthText + dayText);
					}
				});
		v.show();

	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.car_insurance_first_title));
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.car_insurance_first_title));
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
