/*
 * Shows the insurance-selection layout with the title "险种选择" and wires no views, listeners or data
 * of its own. Loading and clicks only defer to BaseFragment, and onPause ends the Umeng page
 * record under the same title.
 */
package com.lanneto.ck.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class ChooseInsuranceFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.car_insrance_choose,container, false);
		super.onCreateView(inflater, container, savedInstanceState);
		return fragmentView;
	}

	@Override
	public void initView(View v) {
	}

	@Override
	public void setListener(View v) {
	}

	@Override
	public void setData(View v) {

		tv_mid.setText("险种选择");
		
	}

	@SuppressWarnings("static-access")
	@Override
	public void onClick(View v) {
		super.onClick(v);

		
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// The page name passed here must match the name used when the page record started, or the
		// analytics pair will not line up.
		MobclickAgent.onPageEnd("险种选择");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();

	}
	
	@SuppressWarnings("static-access")
	@Override
	public void startLoading() {
		super.startLoading();
	}
}
