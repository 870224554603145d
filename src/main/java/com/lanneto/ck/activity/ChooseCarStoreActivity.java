/*
 * Shows the selected store's city, name and address, read from the "car_store_info" extra, and
 * lets the user change or confirm it. Changing first checks for a network, then opens
 * CarStoreListActivity with the current name and waits for result code 2, whose store replaces
 * carStore and the shown fields. Confirming writes carStore to a local file under
 * "CAR_STORE_LIST_LOCAL_RECORD_TAG", broadcasts it with action "ACTION_CAR_DETAIL_STORE_CHANGE"
 * and goes back.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.module.bean.CarStoreVo;
import com.lanneto.ck.utils.NetworkUtils;
import com.lanneto.ck.utils.ObjectFileUtils;
import com.lanneto.ck.utils.ToastUtils;

/**
 * 选择门店
 */
public class ChooseCarStoreActivity extends BaseActivity {
	
	private TextView changeStoreText;
	private TextView storeNameText;
	private TextView storeAddressText;
	private TextView chooseCityText;
	private TextView okText;
	
	private String city;
	private String storeName;
	private String address;
	private String saveLocalRecord;
	//门店实体
	private CarStoreVo carStore;
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		// The extra must be present, because its fields are read right away.
		carStore = (CarStoreVo) getIntent().getSerializableExtra("car_store_info");
		city = carStore.getCity();
		storeName = carStore.getName();
		address = carStore.getAddress();
		// Taken from the store that was passed in and kept, even when a store from the list later
		// replaces carStore.
		saveLocalRecord = carStore.getSaveLocalCarRecord();
	}

	@Override
	protected void setListener() {
		//更改门店
		changeStoreText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否有网络
				boolean isNetworkConnected = NetworkUtils.isNetworkConnected(ChooseCarStoreActivity.this);
				if (!isNetworkConnected) {
					ToastUtils.setCustomBlackToastLongInCenter(ChooseCarStoreActivity.this, "网络不给力,请联网后再重试");
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("Tag_StoreName",storeNameText.getText().toString());
				intent.setClass(context, CarStoreListActivity.class);
				ChooseCarStoreActivity.this.startActivityForResult(intent, 1);
				context.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
			}
		});
		// 完成
		okText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the original saveLocalCarRecord value onto whichever store is being
				// confirmed, since a store picked from the list does not carry it over.
				carStore.setSaveLocalCarRecord(saveLocalRecord);
				// 将选择的门店写入本地文件
				ObjectFileUtils.writeObject(ChooseCarStoreActivity.this, carStore, "CAR_STORE_LIST_LOCAL_RECORD_TAG");
				// 广播门店变更的消息
				Intent intent = new Intent();
				intent.putExtra("store_info", carStore);
				intent.setAction("ACTION_CAR_DETAIL_STORE_CHANGE");
				ChooseCarStoreActivity.this.sendBroadcast(intent);
				back();
			}
		});
	}

	@Override
	protected void setData() {
		if(city != null){
			chooseCityText.setText(city);
		}
		if(storeName != null){
			storeNameText.setText(storeName);
		}
		if(address != null){
			storeAddressText.setText(address);
		}
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		changeStoreText = getViewById(R.id.tv_change_store);
		storeNameText = getViewById(R.id.tv_store_name);
		storeAddressText = getViewById(R.id.tv_store_address);
		chooseCityText = getViewById(R.id.tv_choose_city);
		okText = getViewById(R.id.tv_ok);
		TextView tvMid = getViewById(R.id.tv_mid);
		tvMid.setText("选择门店");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked; any result other than 2 with data, such as a plain back
		// press, keeps the current store.
		if(data != null && resultCode == 2){
			CarStoreVo store = (CarStoreVo) data.getSerializableExtra("CAR_STORE_LIST_LOCAL_RECORD_TAG");
			address = store.getAddress();
			storeName = store.getName();
			city = store.getCity();
			storeNameText.setText(storeName);
			storeAddressText.setText(address);
			chooseCityText.setText(city);
			this.carStore = store;
		}
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.choose_stores_activity;
	}

}
