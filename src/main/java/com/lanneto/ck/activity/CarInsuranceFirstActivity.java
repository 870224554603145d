/*
 * Collects the insurance city, the plate number (or a new-car flag) and a phone number, then
 * submits them and opens the next input screen. On start, firstRequestWeb loads the city list and
 * banner, which setServerTrueDatas parses into cityOutput. Picking a city in showCarCitys fills
 * the province and city name, code and plate prefix fields that submitCarInfo later sends.
 * setServerTrueDatas2 parses the submit response and passes the owner and car objects to the
 * new-car or used-car input activity in a Bundle.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarBaseInfoVo;
import com.lanneto.ck.module.bean.CarInsuranceFirstInputVo;
import com.lanneto.ck.module.bean.CarInsuranceFirstResponseVo;
import com.lanneto.ck.module.bean.OwnerInfoVo;
import com.lanneto.ck.module.bean.PlateNumberCityOutputVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.MaskedPasswordTransformation;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.TextUtils2;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.SwitchView;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.lanneto.ck.widget.wheelview.LinkagePickView;
import com.lanneto.ck.widget.wheelview.Model.PickerItem;
import com.lanneto.ck.widget.wheelview.PlateNumberPickView;

import java.util.List;

public class CarInsuranceFirstActivity extends BaseActivity implements LinkagePickView.OnDatePickedListener {

	TextView confirmView;
	TextView cityView;
	TextView cityHintView;

	List<PickerItem> insuranceCities;
	PlateNumberCityOutputVo cityOutput;
	CarInsuranceFirstResponseVo responseVo;

	SmartImageView bannerImage;
	EditText carNumEdit;
	EditText mobileEdit;
	SwitchView newCarSwitch;
	RelativeLayout coverLayout;
	private String provinceCode;
	private String cityCode;
	private String provinceName;
	private String cityName;
	private String cityPrefix;
	private String carNum;
	private String phone;
	private String bannerPath;
	/**
	 * Follows the switch state. When true, no plate is typed or sent and the next screen is the
	 * new-car one.
	 */
	boolean newCar = false;

	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_first_activity;
	}

	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
		getViewById(R.id.tv_car_city).setOnClickListener(this);
		// Typed plate characters are shown masked through the custom transformation.
		carNumEdit.setTransformationMethod(new MaskedPasswordTransformation());
	}

	@Override
	protected void setData() {
		tv_mid.setText(getString(R.string.car_insurance_first_title));
		tv_right.setVisibility(View.VISIBLE);
		tv_right.setText("订单");
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		confirmView = getViewById(R.id.tv_ok);
		bannerImage = getViewById(R.id.sm_icon);
		carNumEdit = getViewById(R.id.et_car_num);
		mobileEdit = getViewById(R.id.et_mobile);
		cityView = getViewById(R.id.tv_car_city);
		cityHintView = getViewById(R.id.tv_city_jianchen);
		coverLayout = getViewById(R.id.rl_cover_right_layout);
		newCarSwitch = (SwitchView) findViewById(R.id.switch_new_car);
		newCarSwitch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turning new-car on clears and disables the plate field, so no typed plate is
				// kept. Turning it off re-enables the field and shows the prefix hint only if a
				// city has already been chosen.
				newCar = newCarSwitch.isOpened();
				cityHintView.setVisibility(View.VISIBLE);
				if (newCar) {
					carNumEdit.setHint("*");
					carNumEdit.setText("");
					carNumEdit.setTextColor(getResources().getColor(
							R.color.content_text));
					carNumEdit.setEnabled(false);
				} else {
					carNumEdit.setText("");
					carNumEdit.setHint("请输入车牌号");
					carNumEdit
							.setTextColor(getResources().getColor(R.color.title_color));
					carNumEdit.setEnabled(true);
					if(!cityView.getText().toString().equals("")){
						cityHintView.setVisibility(View.VISIBLE);
					}else{
						cityHintView.setVisibility(View.GONE);
					}
				}
			}
		});
	}

	@Override
	protected void firstRequestWeb() {
		super.firstRequestWeb();
		// The city list must arrive before the city picker can open, because tv_car_city does
		// nothing while cityOutput is null.
		requestPlateInfo();
	}

	private void requestPlateInfo() {
		CarInsuranceFirstInputVo cifiv = new CarInsuranceFirstInputVo();
		cifiv.setUserId(UserDao.getInstance(context).getUserId());
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.INSURANCE_INDEX_URL,
				JsonUtils.objectToJsonNoAES(cifiv), requestCallBackNoAes, this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.iv_left:// 关闭

			back();

			break;

			case R.id.tv_right:// 跳转到我的在投保单

				skip(MyCarInsuranceActivity.class, false);

			break;

		case R.id.tv_ok:// 查询
			// Checks run in order: city, then plate (skipped for a new car), then phone, and the
			// first failure focuses its field and stops the submit.
			if (cityView.getText().toString().equals("--") || cityView.getText().toString().equals("")) {
				ToastUtils
						.setCustomBlackToastLongInCenter(context, "请选择投保城市");
				return;
			}
			if (!newCar) {
				carNum = carNumEdit.getText().toString();
				if (carNum.equals("")) {
					carNumEdit.requestFocus();
					ToastUtils.setCustomBlackToastLongInCenter(context,
							"请输入车牌号");
					return;
				}
				// Only length is checked here. Four typed characters such as "ab12" are rejected
				// and five are accepted, with the prefix not counted.
				if (carNum.length() < 5) {
					carNumEdit.requestFocus();
					carNumEdit.setSelection(carNum.length());
					ToastUtils.setCustomBlackToastLongInCenter(context,
							"车牌号格式错误");
					return;
				}
			}
			phone = mobileEdit.getText().toString();
			if (phone.equals("")) {
				mobileEdit.requestFocus();
				ToastUtils.setCustomBlackToastLongInCenter(context,
						"请输入手机号码");
				return;
			}
			if (!TextUtils2.isMobileValid(phone)) {
				mobileEdit.requestFocus();
				mobileEdit.setSelection(phone.length());
				ToastUtils.setCustomBlackToastLongInCenter(context,
						"手机号码格式错误");
				return;
			}
			submitCarInfo();

			break;

		case R.id.tv_car_city:
			if (cityOutput != null) {
				// A city can be picked only after the city-list response has been parsed.
				showCarCitys();
			}
			break;

		default:
			break;
		}
	}

	private void submitCarInfo() {
		CarInsuranceFirstInputVo carInfoSubmit = new CarInsuranceFirstInputVo();
		carInfoSubmit.setUserId(UserDao.getInstance(context).getUserId());
		carInfoSubmit.setStrProvinceName(provinceName);
		carInfoSubmit.setStrProvinceCode(provinceCode);
		// The new-car flag is sent as the string "1" or "0".
		carInfoSubmit.setStrIsNewCar(newCar ? "1" : "0");
		carInfoSubmit.setStrCityCode(cityCode);
		carInfoSubmit.setStrCityName(cityName);
		// For a used car the frame number is the chosen city's prefix plus the typed text
		// upper-cased, so prefix "P" and typed "ab123" give "Pab123" → "PAB123".
		carInfoSubmit.setStrFrameNO(newCar ? "" : cityPrefix + carNum.toUpperCase());	
		carInfoSubmit.setStrPhoneNO(phone);
		RequestHelper.getInstance().startPostRequestWithDialog(
				AppConstants.OWNER_CAR_PAGE_URL,
				JsonUtils.objectToJsonNoAES(carInfoSubmit),
				requestCallBackNoAes2, context);
	}

	@Override
	protected void setServerTrueDatas(String resuString) {
		super.setServerTrueDatas(resuString);
		cityOutput = JsonUtils.json2ObjectNoAES(resuString,
				PlateNumberCityOutputVo.class);
		if (cityOutput != null) {
			// The result code is compared to the string "true". Any other value shows the server's
			// reason as a toast and leaves the list unset.
			if (cityOutput.getResultcode().equals("true")) {
				insuranceCities = cityOutput.getInsuranceCity();
				bannerPath = cityOutput.getBannerPath();
				bannerImage.setImageUrl(bannerPath);
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						cityOutput.getReason());
			}
		}
	}

	@Override
	protected void setServerTrueDatas2(String resuString) {
		super.setServerTrueDatas2(resuString);
		responseVo = JsonUtils.json2ObjectNoAES(resuString, CarInsuranceFirstResponseVo.class);
		if(responseVo != null){
			if(responseVo.getResultcode().equals("true")){
				
				OwnerInfoVo ownerInfo;
				// Missing owner or car objects are replaced with empty ones, so the setters below
				// never run on null and the next screen always receives both keys.
				if(responseVo.getOwnerInfo() == null){
					ownerInfo = new OwnerInfoVo();
				} else {
					ownerInfo = responseVo.getOwnerInfo();
				}
				CarBaseInfoVo carBaseInfo;
				if(responseVo.getCarBaseInfo() == null){
					carBaseInfo = new CarBaseInfoVo();
				} else {
					carBaseInfo = responseVo.getCarBaseInfo();
				}
				Bundle bundle = new Bundle();
				// The phone is read again from the field rather than from the phone field set
				// during validation.
				ownerInfo.setMobile(mobileEdit.getText().toString());
				carBaseInfo.setProvince_name(provinceName);
				carBaseInfo.setCity_name(cityName);
				carBaseInfo.setCity_code(cityCode);
				carBaseInfo.setIs_new(newCar ? "1" : "0");
				// The plate is stored as the same prefix plus upper-cased typed text that was
				// submitted. It is empty for a new car.
				carBaseInfo.setPlate_number(newCar ? "" : cityPrefix + carNum.toUpperCase());
				bundle.putSerializable("ownerInfo", ownerInfo);
				bundle.putSerializable("carBaseInfo", carBaseInfo);
				// The same "bundle" extra with keys "ownerInfo" and "carBaseInfo" goes to either
				// screen, chosen only by the new-car flag.
				if(newCar){
					skip("bundle", bundle, CarInsuranceNewInputActivity.class, false);
				}else{
					skip("bundle", bundle, CarInsuranceOldInputActivity.class, false);
				}
			} else {
				ToastUtils.setCustomToastLongInCenter(context,
						responseVo.getReason());
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and page end are paired in onResume and onPause under the same title string.
		com.umeng.analytics.MobclickAgent.onPageStart(getString(R.string.car_insurance_first_title));
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getString(R.string.car_insurance_first_title));
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	public void onWheelFinshClicked(String province, String city, String interPrefix) {
		// Writes only the first argument into the city view, unlike the picker callback in
		// showCarCitys, which also stores the codes and prefix.
		cityView.setText(province);
	}

	public void showCarCitys() {
		final PlateNumberPickView v = new PlateNumberPickView(this);
		// The previous choice, if any, is passed in so the wheels open on it.
		v.setSelectedCenterText(provinceName, cityName);
		v.setMaxTextSize(17);
		v.setMinTextSize(15);
		v.setSpecifiedDoubleindex(true);
		v.setShowSelectedTextView(true);
		v.setLinkageAbale(true);
		v.setmContentTextViewOffset(30);// 距离文字的间隙
		// Builds the two-column province and city wheel from the city list held in cityOutput
		// rather than from the insuranceCities field.
		v.setPickerView(cityOutput.getInsuranceCity(),PlateNumberPickView.Style.DOUBLE);
		v.setOnWheelFinshSelectListener(new PlateNumberPickView.OnFinishCallbackListener() {

			@Override
			public void OnFinshCallBack(PickerItem provinceItem,
					PickerItem cityItem, PickerItem districtItem) {
				// All of these fields are read by submitCarInfo and setServerTrueDatas2, so a city
				// must be chosen here before a valid submit.
				provinceCode = provinceItem.code;
				provinceName = provinceItem.name;
				cityName = cityItem.name;
				cityCode = cityItem.code;
				cityView.setText(cityName);
				cityView.setTextColor(getResources().getColor(R.color.title_color));
				cityPrefix = cityItem.prefix;
				cityHintView.setVisibility(View.VISIBLE);
				// The hint view shows the city's plate prefix, which is placed before the typed
				// plate when it is sent.
				cityHintView.setText(cityPrefix);
			}
		});
		v.show();
	}
}
