/*
 * Collects the delivery details for a car insurance order, checks them, and posts them to the
 * server under the session id held in plateNumberCityVo. That object either arrives in the intent
 * under "iniData" or, when that extra is absent, is fetched by session id and parsed in
 * setServerTrueDatas. It also supplies the province/city/town list that the three-wheel picker
 * shows. The year/month/day fields hold the date picker's current choice, starting at today. A
 * successful submit is parsed in setServerTrueDatas2, which opens the confirmation screen, and a
 * server rejection shows its reason in a one-button dialog.
 */
package com.lanneto.ck.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.helper.InsuranceSubmitter;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.OrderDetailOutputVo;
import com.lanneto.ck.module.bean.PlateNumberCityOutputVo;
import com.lanneto.ck.module.bean.SendInfo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.DateUtils;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.widget.wheelview.CityCodePickView;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.Model.CarCodeCityItem;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class CarInsuranceBuchongMessageActivity extends BaseActivity {

	TextView okView;
	PlateNumberCityOutputVo plateNumberCityVo;
	/**
	 * Stores the vo under "iniData", the key getIntentInfo reads back. The transition call that
	 * follows slides the new screen in from the right.
	 */
	public static void startActivity(BaseActivity context, PlateNumberCityOutputVo plateNumberCityOutputVo) {
		context.skip("iniData", plateNumberCityOutputVo, CarInsuranceBuchongMessageActivity.class, false);
		context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
	}
	EditText nameEdit;
	EditText mobileEdit;
	EditText addressEdit;
	EditText recognizeeAddressEdit;
	TextView selectCityView;
	TextView selectDateView;
	String userMobile;
	/**
	 * These three are null until the city picker's finish callback sets all of them together.
	 * submit dereferences them, and relies on the area text check, because selectCityView's text
	 * is written in that same callback.
	 */
	CarCodeCityItem selectedProvince;
	CarCodeCityItem selectedCity;
	CarCodeCityItem selectedTown;
	/**
	 * Each field holds digits followed by a unit character: the "yyyy" pattern plus 年, "MM" plus
	 * 月, "dd" plus 日. The date picker centers on them and its callback overwrites them.
	 */
	String year;
	String month;
	String day;
	@Override
	protected void getIntentInfo() {
		plateNumberCityVo = (PlateNumberCityOutputVo) getIntent().getSerializableExtra("iniData");
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
		selectCityView.setOnClickListener(this);
		selectDateView.setOnClickListener(this);
	}

	@Override
	protected void setData() {
		// The date fields are seeded with today so that the first opening of the date picker
		// centers on today.
		userMobile = UserDao.getInstance(context).getUserMobile();
		tv_mid.setText(getString(R.string.car_insurance_buchong_title));
		year = DateUtils.getCurrentTime(new SimpleDateFormat("yyyy"))+"年";
		month = DateUtils.getCurrentTime(new SimpleDateFormat("MM"))+"月";
		day = DateUtils.getCurrentTime(new SimpleDateFormat("dd"))+"日";
		// No data passed in: load it from the server by session id
		if(plateNumberCityVo == null){
			// The separate "sessionId" extra is only read on this path, where no vo was passed in.
			String sessionId = getIntent().getStringExtra("sessionId");
			InsuranceSubmitter.insuranceDetailSubmit(context, sessionId, requestCallBackNoAes);
		}
	}
	
	@Override
	protected void setServerTrueDatas(String data) {
		super.setServerTrueDatas(data);
		// Replaces plateNumberCityVo; showCityPicker and submit read it afterwards.
		plateNumberCityVo = JsonUtils.json2ObjectNoAES(data, PlateNumberCityOutputVo.class);		
		
	}
	@Override
	protected void setServerFalseDatas(MessageResultVo result) {
		// Both button handlers are empty, so the dialog only shows the server's reason.
		DialogMsg titleMsg = new DialogMsg();
		titleMsg.setMsgContent(result.getReason());
		Dialog dialog = DialogUtils.getInstance().showDialogOne(context, titleMsg, new DialogUtils.ConfirmClickListener<String>() {
			@Override
			public void doPositiveClick(String t) {
			}

			@Override
			public void doNegativeClick(String t) {
			}
		});
		if (dialog != null) {
			dialog.show();
		}
		
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		okView = getViewById(R.id.tv_ok);
		nameEdit = getViewById(R.id.et_name);
		mobileEdit = getViewById(R.id.et_mobile);
		addressEdit = getViewById(R.id.et_address);
		recognizeeAddressEdit = getViewById(R.id.et_recognizee_address);
		selectCityView = getViewById(R.id.tv_select_city);
		selectDateView = getViewById(R.id.tv_select_date);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// clickId is read after super.onClick(v) has run.
		switch (clickId) {
			case R.id.tv_ok:
				submit();
				break;
			case R.id.iv_left:
				back();
				break;
			case R.id.tv_select_city:
				showCityPicker();
				break;
			case R.id.tv_select_date:
				showDatePicker();
				break;			

			default:
				break;
		}
	}
	private void submit(){
		
		// Fields are checked top to bottom, and the first failure shows a toast and returns, so
		// only one message appears per tap.
		String nameStr = nameEdit.getText().toString().trim();
		if(nameStr.equals("")){
			ToastUtils.setCustomBlackToastLongInCenter(context, "请输入收件人姓名");
			return;
		}
		String mobileStr = mobileEdit.getText().toString().trim();
		if(mobileStr.equals("")){
			mobileEdit.requestFocus();
			ToastUtils.setCustomBlackToastLongInCenter(context, "请输入收件人电话");
			return;
		}
		// Mobile failures also focus the field. The format check puts the cursor after the last
		// character so the number can be corrected.
		if(!TextUtils2.isMobileValid(mobileStr)){
			mobileEdit.requestFocus();
			mobileEdit.setSelection(mobileStr.length());
			ToastUtils.setCustomBlackToastLongInCenter(context, "手机号码格式错误");
			return;
		}
		// The area check reads the displayed text rather than the selected items.
		String areaStr = selectCityView.getText().toString().trim();
		if(areaStr.equals("")){
			ToastUtils.setCustomBlackToastLongInCenter(context, "请选择省份地区");
			return;
		}
		String addressStr = addressEdit.getText().toString().trim();
		if(addressStr.equals("")){
			ToastUtils.setCustomBlackToastLongInCenter(context, "请输入街道等详细地址");
			return;
		}
		String sendDateStr = selectDateView.getText().toString().trim();
		if(sendDateStr.equals("")){
			ToastUtils.setCustomBlackToastLongInCenter(context, "请选择配送时间");
			return;
		}
		String recognizeeStr = recognizeeAddressEdit.getText().toString().trim();
		if(recognizeeStr.equals("")){
			ToastUtils.setCustomBlackToastLongInCenter(context, "请输入身份证地址");
			return;
		}
				
		// Codes and display names of all three region levels are sent together with the free-text
		// fields.
		SendInfo si = new SendInfo();
		si.setName(nameStr);
		si.setMobile(mobileStr);
		si.setProvince_code(selectedProvince.getCode());
		si.setProvince_name(selectedProvince.getText());
		si.setCity_code(selectedCity.getCode());
		si.setCity_name(selectedCity.getText());
		si.setTown_code(selectedTown.getCode());
		si.setTown_name(selectedTown.getText());
		si.setAddress(addressStr);
		si.setSend_date(sendDateStr);
		si.setRecognizee_address(recognizeeStr);
		
		// The "1" here matches the "1" passed to CarInsuranceOkActivity on success. The session id
		// comes from plateNumberCityVo, so this needs that object to be present.
		InsuranceSubmitter.insuranceBuChongSubmit(context, "1", plateNumberCityVo.getStrSessionId(), si, requestCallBackNoAes2);
	}
	OrderDetailOutputVo orderDetail;
	@Override
	protected void setServerTrueDatas2(String data) {
		super.setServerTrueDatas2(data);
		// The parsed order detail is kept in a field and handed to the confirmation screen.
		orderDetail = JsonUtils.json2ObjectNoAES(data, OrderDetailOutputVo.class);
		CarInsuranceOkActivity.startActivity(context, orderDetail,"1");
	}
	
	private void showCityPicker(){
		CityCodePickView clscv = new CityCodePickView(this);
		
		// The previous choice is restored only when all three levels are set.
		if(selectedProvince != null && selectedCity != null && selectedTown != null){
			clscv.setSelectedCenterText(selectedProvince.getText(), selectedCity.getText(), selectedTown.getText());
		}
		clscv.setMaxTextSize(17);
		clscv.setMinTextSize(15);
		// While plateNumberCityVo is still null, the picker is configured but never shown, so the
		// tap does nothing.
		if(plateNumberCityVo == null){
			return;
		}
		clscv.setPickerView(plateNumberCityVo.getSendInfoCity(), CityCodePickView.Style.THREE);
		clscv.setSpecifiedDoubleindex(true);
		clscv.setSetSpecifiedThreeIndex(true);
		clscv.setOnWheelFinshSelectListener(new CityCodePickView.OnFinishSelectListener() {
			@Override
			public void OnFinshCallBack(CarCodeCityItem selectedProvince,CarCodeCityItem selecteCityd, CarCodeCityItem selectedTown) {
				CarInsuranceBuchongMessageActivity.this.selectedProvince = selectedProvince;
				CarInsuranceBuchongMessageActivity.this.selectedCity = selecteCityd;
				CarInsuranceBuchongMessageActivity.this.selectedTown = selectedTown;
				// The three names are joined with no separator, and this text is what submit's
				// area check sees.
				selectCityView.setText(selectedProvince.getText()+selecteCityd.getText() + selectedTown.getText());
			}
		});
		clscv.show();
	}
	
	private void showDatePicker(){
		LinkagePickView lpv = new LinkagePickView(this);
		lpv.setMaxTextSize(17);
		lpv.setMinTextSize(15);
		lpv.setSpecifiedDoubleindex(true);
		lpv.setSetSpecifiedThreeIndex(true);
		// Centers on the stored date, which is today or the last confirmed pick.
		lpv.setSelectedCenterText(year, month, day);
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// The year range runs from the current year up to two years ahead.
		lpv.setDatePickView(thisYear, thisYear + 2);
		lpv.setLinkageAbale(false);
		lpv.setOnWheelFinshClickedListener(new LinkagePickView.OnDatePickedListener() {
			
			@Override
			public void onWheelFinshClicked(String year, String month, String day) {
				CarInsuranceBuchongMessageActivity.this.year = year;
				CarInsuranceBuchongMessageActivity.this.month = month;
				CarInsuranceBuchongMessageActivity.this.day = day;
				selectDateView.setText(CarInsuranceBuchongMessageActivity.this.year + CarInsuranceBuchongMessageActivity.this.month + CarInsuranceBuchongMessageActivity.this.day);
			}
		});
		lpv.show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd use the same title string as the page name, so the two
		// analytics calls pair up.
		MobclickAgent.onPageStart(getString(R.string.car_insurance_buchong_title));
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getString(R.string.car_insurance_buchong_title));
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_buchong_message_activity;
	}

}
