/*
 * Edits the car and owner details for an insurance quote, starting from the OwnerInfoVo and
 * CarBaseInfoVo passed in the intent's "bundle" extra. The submit button checks the fields in a
 * fixed order and stops at the first bad one, focusing it and showing a toast. If every check
 * passes, submitInsurance writes the input back into those same two objects and posts them with
 * the user id. A successful response is forwarded to CarInsuranceCarTypeSeletedActivity, and a
 * failed one shows its reason. A transfer switch toggles the transfer date row, and a help overlay
 * (licenseLayout) is opened by three header controls and closed by a tap or the back key.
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
import com.lanneto.ck.view.SwitchView;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CarInsuranceOldInputActivity extends BaseActivity {

	EditText vinEdit;
	EditText engineNoEdit;
	EditText modelEdit;
	TextView registTimeView;
	TextView transferTimeView;
	TextView transferStatusView;
	LinearLayout transferDateLayout;
	EditText ownerNameEdit;
	EditText cardNoEdit;
	EditText mobileEdit;
	EditText emailEdit;
	
	LinearLayout licenseLayout;
	RelativeLayout coverLayout;
	TextView okButton;
	ImageView leftIcon;
	TextView titleView;
	TextView rightTitleView;
	ImageView rightIcon;
	
	/**
	 * Mirrors the transfer switch; it decides whether the transfer date is checked and sent.
	 */
	boolean isTransferred = false;
	/**
	 * The last date picked in any of the pickers; showDatePicker overwrites all three on each
	 * pick.
	 */
	String selectedYear;
	String selectedMonth;
	String selectedDay;
	SwitchView transferSwitch;

	OwnerInfoVo ownerInfo;
	CarBaseInfoVo carBaseInfo;
	VehicleModelsResponseVo vehicleModelsResponse;

	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_old_input_message_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
		getViewById(R.id.ll_license).setOnClickListener(this);
		getViewById(R.id.rl_cover_right_layout).setOnClickListener(this);
		getViewById(R.id.tv_right_title).setOnClickListener(this);
		getViewById(R.id.iv_right).setOnClickListener(this);
		getViewById(R.id.tv_regist_time).setOnClickListener(this);
		getViewById(R.id.tv_guohu_time).setOnClickListener(this);
		
		// Relies on initView having already bound vinEdit and engineNoEdit.
		vinEdit.setTransformationMethod(new MaskedPasswordTransformation());
		engineNoEdit.setTransformationMethod(new MaskedPasswordTransformation());
	}


	@Override
	protected void setData() {
		ownerInfo = new OwnerInfoVo();
		carBaseInfo = new CarBaseInfoVo();
		// The bundle must carry both objects; they are edited in place and become the submitted
		// data.
		Bundle b = getIntent().getBundleExtra("bundle");
		ownerInfo = (OwnerInfoVo) b.getSerializable("ownerInfo");
		carBaseInfo = (CarBaseInfoVo) b.getSerializable("carBaseInfo");
		titleView.setText(getString(R.string.car_insurance_input_title));
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setText("如何填写");
		vinEdit.setText(carBaseInfo.getVin());
		vinEdit.setSelection(vinEdit.getText().toString().length());
		engineNoEdit.setText(carBaseInfo.getEngine_no());
		modelEdit.setText(carBaseInfo.getModel());
		registTimeView.setText(carBaseInfo.getRegister_date());
		// A null transfer flag is treated as not transferred.
		if( carBaseInfo.getIs_transfer() != null && carBaseInfo.getIs_transfer().equals("1")){
			isTransferred = true;
			transferSwitch.setOpened(true);
			transferStatusView.setText("已过户");
			transferStatusView.setTextColor(getBaseColor(R.color.title_color));
			transferDateLayout.setVisibility(View.VISIBLE);
			transferTimeView.setText(carBaseInfo.getTransfer_date());
		}else{
			transferSwitch.setOpened(false);
			transferStatusView.setText("未过户");
			transferStatusView.setTextColor(getBaseColor(R.color.input_hit_text));
			transferDateLayout.setVisibility(View.GONE);
			transferTimeView.setText("");
		}
		ownerNameEdit.setText(ownerInfo.getName());
		mobileEdit.setText(ownerInfo.getMobile());
		cardNoEdit.setText(ownerInfo.getCard_id());
		emailEdit.setText(ownerInfo.getEmail());
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		okButton = getViewById(R.id.tv_ok);
		coverLayout = getViewById(R.id.rl_cover_right_layout);
		transferStatusView = getViewById(R.id.tv_is_guohu);
		registTimeView = getViewById(R.id.tv_regist_time);
		leftIcon = getViewById(R.id.iv_left);
		titleView = getViewById(R.id.tv_mid);
		rightTitleView = getViewById(R.id.tv_right_title);
		rightIcon = getViewById(R.id.iv_right);
		
		transferDateLayout = getViewById(R.id.ll_guohu_date);
		transferTimeView = getViewById(R.id.tv_guohu_time);
		licenseLayout = getViewById(R.id.ll_license);
		vinEdit = getViewById(R.id.et_car_vin);
		engineNoEdit = getViewById(R.id.et_engin_no);
		modelEdit = getViewById(R.id.et_model);
		ownerNameEdit = getViewById(R.id.et_name);
		cardNoEdit = getViewById(R.id.et_card_no);
		mobileEdit = getViewById(R.id.et_mobile);
		emailEdit = getViewById(R.id.et_mail);
		transferSwitch = (SwitchView) findViewById(R.id.switch_guohu);
		transferSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reads the switch state after the click, so isTransferred matches what the user
				// now sees.
				isTransferred = transferSwitch.isOpened();
				if(isTransferred){
					transferStatusView.setText("已过户");
					transferStatusView.setTextColor(getBaseColor(R.color.title_color));
					transferDateLayout.setVisibility(View.VISIBLE);
				}else{
					transferStatusView.setText("未过户");
					transferStatusView.setTextColor(getBaseColor(R.color.input_hit_text));
					transferDateLayout.setVisibility(View.GONE);
				} 
				// Clearing the date on every toggle means a date picked earlier is never kept
				// after the switch is turned off and on again.
				transferTimeView.setText("");
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.tv_regist_time:
			// Both date pickers allow years 2000 to the current year.
			showDatePicker(registTimeView, 2000, Calendar.getInstance().get(Calendar.YEAR));
			break;
		case R.id.tv_guohu_time:
			showDatePicker(transferTimeView, 2000, Calendar.getInstance().get(Calendar.YEAR));
			break;
		case R.id.iv_left: // 返回
			back();
			break;
		case R.id.tv_ok: // 提交
			// Each check returns on failure, so only the first invalid field is reported and
			// nothing is submitted.
			String carVin = vinEdit.getText().toString();
			if(carVin.equals("")){
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车辆代码");
				vinEdit.requestFocus();
				return;
			}else if(carVin.length() != 17){
				ToastUtils.setCustomBlackToastLongInCenter(context, "车辆代码格式错误");
				vinEdit.requestFocus();
				return;
			}
			
			if (engineNoEdit.getText().toString().equals("")) {
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入发动机号");
				engineNoEdit.requestFocus();
				return;
			}
			if (modelEdit.getText().toString().equals("")) {
				modelEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入完整的品牌型号");
				return;
			}
			if (registTimeView.getText().toString().equals("")) {
				registTimeView.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入注册日期");
				return;
			}
			// The transfer date is required only while the switch is on.
			if (isTransferred && transferTimeView.getText().toString().equals("")) {
				transferTimeView.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入过户日期");
				return;
			}
			if (ownerNameEdit.getText().toString().equals("")) {
				ownerNameEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车主姓名");
				return;
			}
			String cardNo = cardNoEdit.getText().toString();
			if (cardNo.equals("")) {
				cardNoEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入身份证号码");
				return;
			}
			// Format checks on the card number and mobile are delegated to TextUtils2 and run only
			// after the empty checks.
			if(!TextUtils2.isCardNo(cardNo)){
				cardNoEdit.requestFocus();
				cardNoEdit.setSelection(cardNo.length());
				ToastUtils.setCustomWhiteToastLongInCenter(context, getString(R.string.input_cardid_hint));
				return;
			}
			String mobile = mobileEdit.getText().toString();
			if (mobile.equals("")) {
				mobileEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入手机号码");
				return;
			}else if(!TextUtils2.isMobileValid(mobile)){
				mobileEdit.requestFocus();
				mobileEdit.setSelection(mobile.length());
				ToastUtils.setCustomBlackToastLongInCenter(context, "手机号码格式错误");
				return;
			}
			String carMail = emailEdit.getText().toString();
			if (carMail.equals("")) {
				emailEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context, "请输入车主邮箱");
				return;
			}else if(!carMail.contains(".") || !carMail.contains("@") || carMail.length() < 5){
				emailEdit.requestFocus();
				emailEdit.setSelection(carMail.length());
				ToastUtils.setCustomBlackToastLongInCenter(context, "车主邮箱格式错误");
				return;
			}
			submitInsurance();
			break;
			
		case R.id.ll_license:
			licenseLayout.setVisibility(View.GONE);
			break;
			
		// All three header controls fall through to the same case and show the help overlay.
		case R.id.tv_right_title: // 如何填写
		case R.id.iv_right:
		case R.id.rl_cover_right_layout:
			licenseLayout.setVisibility(View.VISIBLE);
			break;

		default:
			break;
		}
	}

	private void submitInsurance() {
		// The first two fields are sent in upper case and the model and name are trimmed; the
		// other fields are sent as typed.
		carBaseInfo.setVin(vinEdit.getText().toString().toUpperCase());
		carBaseInfo.setEngine_no(engineNoEdit.getText().toString().toUpperCase());
		carBaseInfo.setModel(modelEdit.getText().toString().trim());
		carBaseInfo.setRegister_date(registTimeView.getText().toString());
		// The flag is sent as "1" or "0", and the transfer date is sent empty when not
		// transferred, matching what setData reads back.
		carBaseInfo.setIs_transfer(isTransferred ? "1":"0");
		if(isTransferred){
			carBaseInfo.setTransfer_date(transferTimeView.getText().toString());
		}else{
			carBaseInfo.setTransfer_date("");
		}
		ownerInfo.setName(ownerNameEdit.getText().toString().trim());
		ownerInfo.setCard_id(cardNoEdit.getText().toString());
		ownerInfo.setMobile(mobileEdit.getText().toString());
		ownerInfo.setEmail(emailEdit.getText().toString());
		CarInsuranceInputMessgeVo vo = new CarInsuranceInputMessgeVo();
		vo.setUserId(UserDao.getInstance(context).getUserId());
		vo.setCarBaseInfo(carBaseInfo);
		vo.setOwnerInfo(ownerInfo);
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_USER_INFO_URL, JsonUtils.objectToJsonNoAES(vo), 
				requestCallBackNoAes,context);
	}


	@Override
	protected void setServerTrueDatas(String result) {
		super.setServerTrueDatas(result);
		vehicleModelsResponse = JsonUtils.json2ObjectNoAES(result, VehicleModelsResponseVo.class);
		if(vehicleModelsResponse == null){
			return;
		}
		// Only a resultcode of "true" moves on; the whole parsed response is passed to the next
		// screen under "resultVo".
		if(vehicleModelsResponse.getResultcode().equals("true")){
			Bundle bundle = new Bundle();
			bundle.putSerializable("resultVo", vehicleModelsResponse);
			skip("bundle", bundle, CarInsuranceCarTypeSeletedActivity.class,false);
		}else{
			ToastUtils.setCustomBlackToastLongInCenter(context, vehicleModelsResponse.getReason());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
        MobclickAgent.onPageStart(getString(R.string.car_insurance_input_title));
        MobclickAgent.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd(getString(R.string.car_insurance_input_title));
        MobclickAgent.onPause(this);
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// While the help overlay is visible, back only hides it and returns before
			// super.onKeyDown, so the screen stays open.
			if(licenseLayout.getVisibility() ==  View.VISIBLE){
				licenseLayout.setVisibility(View.GONE);
				return false;
			}else{
				back();
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * 时间选择控件
	 * @param selectTextView
	 * @param yearMin 年的起始值
	 * @param yearMax 年的最大值
	 */
	private void showDatePicker(final TextView selectTextView,int yearMin,int yearMax){
		// Presets the wheels from the view's current text, then writes the picked date back into
		// that same view.
		final LinkagePickView pickView = new LinkagePickView(CarInsuranceOldInputActivity.this);
		String s_ini = "";
		if(selectTextView.getText() != null){
			s_ini = selectTextView.getText().toString();
		}
		// With no date yet, the wheels start at today: the current date is formatted as
		// yyyy-MM-dd, split on "-", and 年, 月 and 日 are appended.
		if(s_ini.equals("请选择") || s_ini.equals("")){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			String[] dates = sdf.format(new Date()).split("-");
			pickView.setSelectedCenterText(dates[0].toString()+"年", dates[1].toString()+"月", dates[2].toString()+"日");
		}else{
			// Expects text with a 年 and a 月; splitting on 年 and then on 月 leaves the day piece
			// still ending in 日, so only year and month get their unit added back.
			String[] dates = s_ini.split("年");
			String[] monthDates = dates[1].toString().split("月");
			pickView.setSelectedCenterText(dates[0].toString()+"年", monthDates[0].toString()+"月", monthDates[1].toString());
		}
		pickView.setMaxTextSize(17);
		pickView.setMinTextSize(15);
		pickView.setSpecifiedDoubleindex(true);
		pickView.setSetSpecifiedThreeIndex(true);
		pickView.setDatePickView(yearMin, yearMax);
		pickView.setLinkageAbale(false);
		pickView.setOnWheelFinshClickedListener(new LinkagePickView.OnDatePickedListener() {
			@Override
			public void onWheelFinshClicked(String selectedYear,
					String selectedMonth, String selectedDay) {
				// The picker's three strings are joined as they are into the target view, and that
				// text is what submitInsurance later sends.
				CarInsuranceOldInputActivity.this.selectedYear = selectedYear;
				CarInsuranceOldInputActivity.this.selectedMonth = selectedMonth;
				CarInsuranceOldInputActivity.this.selectedDay = selectedDay;
				selectTextView.setText(""+CarInsuranceOldInputActivity.this.selectedYear+CarInsuranceOldInputActivity.this.selectedMonth+CarInsuranceOldInputActivity.this.selectedDay);
			}
		});
		pickView.show();
	
	}
	
}
