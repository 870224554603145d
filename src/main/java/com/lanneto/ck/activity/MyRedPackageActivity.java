/*
 * Shows red packets in three tabs, usable, used and overdue, each backed by its own fragment in
 * its own container. initView attaches only the usable fragment and queues its first request. The
 * other two fragments are attached the first time their tab is clicked. Each tab click hides all
 * containers, shows its own and reloads its fragment through firstRequestWeb. setData sets the
 * title and may show a one-time guide overlay over the rules button. back() sets a result for the
 * caller, and a matching result from another screen reloads the usable tab.
 */
package com.lanneto.ck.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.OverdueFragment;
import com.lanneto.ck.fragment.UseableFragment;
import com.lanneto.ck.fragment.UsedFragment;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.utils.DensityUtils;
import com.lanneto.ck.utils.GuideOverlay;
import com.lanneto.ck.utils.SharedPrefUtils;
import com.umeng.analytics.MobclickAgent;

public class MyRedPackageActivity extends BaseActivity {

	TextView usableTab;
	TextView usedTab;
	TextView overdueTab;
	View usableIndicator;
	View usedIndicator;
	View overdueIndicator;
	LinearLayout usedContainer;
	LinearLayout usableContainer;
	LinearLayout overdueContainer;

	/**
	 * Defers firstRequestWeb calls until fragment transactions that are already queued have run.
	 */
	private Handler handler = new Handler();
	private UseableFragment usableFragment = new UseableFragment();
	private UsedFragment usedFragment = new UsedFragment();
	private OverdueFragment overdueFragment = new OverdueFragment();
	private String fromSource;
	

	@Override
	public void setListener() {
		getViewById(R.id.ll_usable).setOnClickListener(this);
		getViewById(R.id.ll_used).setOnClickListener(this);
		getViewById(R.id.ll_overdue).setOnClickListener(this);
		getViewById(R.id.iv_rule).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		tv_mid.setText("我的红包");
		usableFragment.needRefresh = false;
		
		// The flag stored after the overlay is shown keeps it from appearing on later visits. The
		// overlay points at coverRightLayout, so initView must have assigned that view before
		// setData runs.
		if(!SharedPrefUtils.getMaskBoolSharePre(this, "FLAG_COVER_MY_HB_ALL", false)){
			GuideOverlay guide = new GuideOverlay(this);
			GuideOverlay.GuidePage guidePage = new GuideOverlay.GuidePage("点击查看\"红包使用规则\"", R.drawable.hand_left, new View[]{coverRightLayout});
			guidePage.setLocation(-DensityUtils.dip2px(context, 52.0F), -DensityUtils.dip2px(context, 8.0F));
			guide.addPage(guidePage);
			guide.show();
			SharedPrefUtils.setMaskBoolSharePre(this, "FLAG_COVER_MY_HB_ALL", true);
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Every tab case calls resetTabs first, so only the clicked tab's container stays visible
		// afterwards.
		switch (clickId) {
		case R.id.ll_usable:
			resetTabs();
			usableTab.setTextColor(getBaseColor(R.color.title_color));
			usableIndicator.setVisibility(View.VISIBLE);
			usableContainer.setVisibility(View.VISIBLE);
			usableFragment.firstRequestWeb();
			break;
		case R.id.ll_used:
			resetTabs();
			// The used fragment is attached on first selection only. commit() schedules the
			// transaction rather than running it, so firstRequestWeb is posted to run after the
			// fragment is attached.
			if (getFragmentById(R.id.ll_used_fragment) == null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.ll_used_fragment, usedFragment)
						.commit();
				handler.post(new Runnable() {

					@Override
					public void run() {
						usedFragment.firstRequestWeb();
					}
				});
			} else {
				// Later selections take the instance the fragment manager holds, which may differ
				// from the field after the activity is recreated, and reload that instance
				// directly.
				usedFragment = (UsedFragment) getFragmentById(R.id.ll_used_fragment);
				usedFragment.firstRequestWeb();
			}
			usedTab.setTextColor(getBaseColor(R.color.title_color));
			usedIndicator.setVisibility(View.VISIBLE);
			usedContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.ll_overdue:
			resetTabs();
			// Same lazy attach as the used tab: add on first selection, post the first request,
			// and reuse the manager's instance afterwards.
			if (getFragmentById(R.id.ll_overdue_fragment) == null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.ll_overdue_fragment, overdueFragment)
						.commit();
				handler.post(new Runnable() {

					@Override
					public void run() {
						overdueFragment.firstRequestWeb();
					}
				});
			} else {
				overdueFragment = (OverdueFragment) getFragmentById(R.id.ll_overdue_fragment);
				overdueFragment.firstRequestWeb();
			}
			overdueTab.setTextColor(getBaseColor(R.color.title_color));
			overdueIndicator.setVisibility(View.VISIBLE);
			overdueContainer.setVisibility(View.VISIBLE);
			break;
		case R.id.iv_rule:
			skip(PackageProtocolActivity.class,false);
			break;
		}
	}

	/**
	 * Indicators become INVISIBLE so the tab row keeps its layout, while containers become GONE so
	 * only the chosen fragment takes space.
	 */
	private void resetTabs() {
		usableTab.setTextColor(getBaseColor(R.color.content_text));
		usableIndicator.setVisibility(View.INVISIBLE);
		usedTab.setTextColor(getBaseColor(R.color.content_text));
		usedIndicator.setVisibility(View.INVISIBLE);
		overdueTab.setTextColor(getBaseColor(R.color.content_text));
		overdueIndicator.setVisibility(View.INVISIBLE);
		
		usableContainer.setVisibility(View.GONE);
		usedContainer.setVisibility(View.GONE);
		overdueContainer.setVisibility(View.GONE);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.my_red_package_activity;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的红包");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的红包");
		MobclickAgent.onPause(this);
	}

	private View coverRightLayout;
	@Override
	protected void initView(Bundle savedInstanceState) {
		// Only the usable fragment is attached up front; its first request is posted for the same
		// commit-timing reason as in onClick.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_usable_fragment, usableFragment).commit();
		usableTab = getViewById(R.id.tv_usable);
		usedTab = getViewById(R.id.tv_used);
		overdueTab = getViewById(R.id.tv_overdue);
		usableIndicator = getViewById(R.id.v_usable);
		usedIndicator = getViewById(R.id.v_used);
		overdueIndicator = getViewById(R.id.v_overdue);
		usableContainer = getViewById(R.id.ll_usable_fragment);
		usedContainer = getViewById(R.id.ll_used_fragment);
		overdueContainer = getViewById(R.id.ll_overdue_fragment);
		coverRightLayout = getViewById(R.id.rl_cover_right_layout);
		handler.post(new Runnable() {

			@Override
			public void run() {
				usableFragment.firstRequestWeb();
			}
		});
	}

	@Override
	protected void back() {
		usableFragment.needRefresh = true;
		usableFragment.needRefresh = false;
		// The caller receives result code 1233 before this screen finishes.
		setResult(1233, new Intent(context, MainFragmentActivity.class));
		finish();
	}
	
	@Override
	protected void getIntentInfo() {
		super.getIntentInfo();
		fromSource = getIntent().getStringExtra("from");
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A return with request code 10024 and the same result code 1233 that back() sets reloads
		// the usable list.
		if(requestCode == 10024
				&&	resultCode == 1233){
			usableFragment.firstRequestWeb();
		}
	}
}
