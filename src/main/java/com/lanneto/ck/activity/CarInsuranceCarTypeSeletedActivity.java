/*
 * Lists the vehicle models from a VehicleModelsResponseVo passed in the intent's "bundle" extra
 * under "resultVo". The user picks one, and the choice is posted to SAVE_QUOTE_URL. When the
 * response's isJS is 1, an image check-code dialog collects a code first; otherwise an empty code
 * is sent. On success the raw response string is handed to CarInsuranceChooseActivity. The
 * success, rejection and failure callbacks each close the verify dialog if it is showing. The list
 * has no pull-to-refresh or paging, because startLoading fills it entirely from the passed
 * response.
 */
package com.lanneto.ck.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lanneto.ck.R;
import com.lanneto.ck.adapter.VehicleModelsAdapter;
import com.lanneto.ck.base.BaseListActivity;
import com.lanneto.ck.module.bean.CarModelInputVo;
import com.lanneto.ck.module.bean.CheckCodeInputVo;
import com.lanneto.ck.module.bean.DialogMsg;
import com.lanneto.ck.module.bean.MessageResultVo;
import com.lanneto.ck.module.bean.VehicleModels;
import com.lanneto.ck.module.bean.VehicleModelsResponseVo;
import com.lanneto.ck.user.UserDao;
import com.lanneto.ck.utils.AppConstants;
import com.lanneto.ck.utils.DialogUtils;
import com.lanneto.ck.utils.JsonUtils;
import com.lanneto.ck.utils.RequestHelper;
import com.lanneto.ck.utils.ToastUtils;
import com.lanneto.ck.view.smartimageview.SmartImageView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CarInsuranceCarTypeSeletedActivity extends BaseListActivity {
	VehicleModelsResponseVo vehicleModelsResponse;
	LinearLayout emptyLayout;
	private VehicleModelsAdapter adapter;
	/**
	 * Kept as a field so the server callbacks can dismiss it after a request started from inside
	 * it.
	 */
	private Dialog verifyDialog;
	@Override
	protected void setListener() {
		getViewById(R.id.tv_ok).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if(bundle != null){
			// Stays null when there is no bundle, and startLoading below reads it directly.
			vehicleModelsResponse = (VehicleModelsResponseVo) bundle.getSerializable("resultVo");
		}
		pullToListview.setLoadMoreAble(false);
		pullToListview.setRefreshAble(false);
		// The existing adapter is reused if setData runs again.
		if (adapter == null) {
			adapter = new VehicleModelsAdapter(context);
		}
		listView.setAdapter(adapter);
		tv_mid.setText("车型选择");
		startLoading();
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		pullToListview = getViewById(R.id.pull_to_finace_manage);
		listView = getViewById(R.id.listview);
		emptyLayout = getViewById(R.id.ll_empty);
		pullToListview.setRefreshAble(false);
		pullToListview.setLoadMoreAble(false);
		listView.addFooterView(getLayoutInflater().inflate(R.layout.car_insurance_car_type_seleted_footer, null));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.tv_ok:
			// An index of -1 means no row is selected.
			if(adapter.getSelectedIndex() == -1){
				ToastUtils.setCustomBlackToastLongInCenter(context, "请选择对应车型");
				return;
			}
			// An image check code is required when isJS is 1
			if(vehicleModelsResponse != null && vehicleModelsResponse.getIsJS() == 1){
				verifyDialog = DialogUtils.getInstance().showImageVerfiedDialog(context, new DialogUtils.ImageVerifyListener() {

					@Override
					public void onVerified(String checkCode) {
						// An empty code keeps the dialog open and only shows a toast.
						if(checkCode.equals("")){
							ToastUtils.setCustomBlackToastLongInCenter(context, "请输入验证码");
							return;
						}
						submitVehicle(checkCode);	
					}

					@Override
					public void onRefreshImage(SmartImageView smartImage) {
						CheckCodeInputVo vo = new CheckCodeInputVo();
						vo.setUserId(UserDao.getInstance(context).getUserId());
						vo.setCar_id(vehicleModelsResponse.getCar_id());
						// The image URL carries the user id and car id as a JSON query parameter,
						// so each refresh requests a new image for this car.
						smartImage.setImageUrl(AppConstants.CHECK_CODE_URL+"?json="+JsonUtils.objectToJsonNoAES(vo));
						
					}

				});
				if (verifyDialog != null) {
					verifyDialog.show();
				}
			}else{
				submitVehicle("");	
			}
			break;

		}
	}
	private void submitVehicle(String checkCode){
		
		CarModelInputVo vo = new CarModelInputVo();
		vo.setStrCheckCode(checkCode);
		vo.setCar_id(vehicleModelsResponse.getCar_id());
		vo.setUserId(UserDao.getInstance(context).getUserId());
		// The selected row is fetched by index from the adapter's data list, and its seat count,
		// code and description are sent.
		VehicleModels vm = (VehicleModels) adapter.getDatas().get(adapter.getSelectedIndex());
		vo.setNSeat(vm.getSeat());
		vo.setStrVehicleCode(vm.getVehicleCode());
		vo.setStrVehicleInfo(vm.getVehicleInfo());
		// The result comes back through requestCallBackNoAes to the overridden server callbacks
		// below.
		RequestHelper.getInstance().startPostRequestWithDialog(AppConstants.SAVE_QUOTE_URL, JsonUtils.objectToJsonNoAES(vo), requestCallBackNoAes, context);
	}
	
	@Override
	protected void setServerTrueDatas(String data) {
		super.setServerTrueDatas(data);
		// The dialog is closed before navigating, so it does not outlive the screen change.
		if(verifyDialog != null && verifyDialog.isShowing()){
			verifyDialog.dismiss();
		}
		// The raw response string is passed on unparsed.
		CarInsuranceChooseActivity.startActivity(context, data);
	}
	@Override
	protected void setServerFalseDatas(MessageResultVo result) {
		// The verify dialog is closed first, so only the reason dialog remains.
		if(verifyDialog != null && verifyDialog.isShowing()){
			verifyDialog.dismiss();
		}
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
	protected void setServerFailtureDatas(String data) {
		// This only closes the verify dialog, so the user can tap confirm again.
		super.setServerFailtureDatas(data);
		if(verifyDialog != null && verifyDialog.isShowing()){
			verifyDialog.dismiss();
		}
	}
	@Override
	public void startLoading() {
		List<VehicleModels> dataList = vehicleModelsResponse.getVehicleModels();
		// A null or empty list shows the empty layout; otherwise the layout is hidden and the
		// adapter gets the list.
		if(dataList == null || dataList.size() == 0){
			emptyLayout.setVisibility(View.VISIBLE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			adapter.setDatas(dataList);
		}
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.car_insurance_car_type_seleted_activity;
	}
	@Override
	public void onResume() {
		super.onResume();
		// The page name is the same literal as the title set in setData.
		MobclickAgent.onPageStart("车型选择");
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("车型选择");
	}
}
