/*
 * Shows three MyFinanceFragment pages in a ViewPager under a row of three tabs, and gives each
 * page its own type filter. initView looks up the tab views and then calls initFragments, which
 * builds the adapter and the page-change listener. A tab click goes through TabClickListener to
 * setCurrentItem, and onPageSelected then recolors the tabs and calls startLoading on the chosen
 * fragment. The fragment fields, the fragments list and currentPage are shared by the adapter, the
 * listener and startLoading, so they must all point at the instances the pager actually shows.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.MyFinanceFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyFinanceActivity extends BaseActivity{
	
	TextView financeTab;
	View financeIndicator;
	View insuranceIndicator;
	View mutualIndicator;
	TextView mutualTab;
	TextView insuranceTab;
	private int selectedColor;
	private int normalColor;
	/**
	 * Type filters passed to each page's fragment through setType: the finance page takes a
	 * comma-separated pair of types and the other two pages take one type each.
	 */
	public static final String FINANCE_TYPES = "2,3";
	public static final String MUTUAL_TYPE = "4";
	public static final String INSURANCE_TYPE = "5";
	
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private MyFinanceFragment financeFragment = new MyFinanceFragment();
	private MyFinanceFragment mutualFragment = new MyFinanceFragment();
	private MyFinanceFragment insuranceFragment = new MyFinanceFragment();
	private FragmentPagerAdapter pagerAdapter;
	public ViewPager viewPager;
	/**
	 * Index of the page last reported by onPageSelected. It starts at 1, startLoading restores it,
	 * and TabClickListener compares against it to skip taps on the page already shown.
	 */
	private int currentPage = 1;

	String type;
	View titleContainer;

	@Override
	protected int getContentViewByID() {
		return R.layout.my_finace_activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("我的理财");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的理财");
		MobclickAgent.onPause(this);
	}

	@Override
	public void setListener() {
		getViewById(R.id.ll_finace).setOnClickListener(new TabClickListener(0));
		getViewById(R.id.ll_mutual).setOnClickListener(new TabClickListener(1));
		getViewById(R.id.ll_insurance).setOnClickListener(new TabClickListener(2));
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		selectedColor = getResources().getColor(R.color.main_orange);
		normalColor = getResources().getColor(R.color.content_text);
		financeTab = getViewById(R.id.tv_finace);
		mutualTab = getViewById(R.id.tv_mutual);
		insuranceTab = getViewById(R.id.tv_insurance);
		financeIndicator = getViewById(R.id.v_finace);
		mutualIndicator = getViewById(R.id.v_mutual);
		insuranceIndicator = getViewById(R.id.v_insurance);
		titleContainer = getViewById(R.id.ll_title_container);
		viewPager = (ViewPager) findViewById(R.id.id_page_vp);
		// A limit of 3 covers every neighbour of any of the three pages, so all three fragments
		// stay created while the user swipes.
		viewPager.setOffscreenPageLimit(3);
		initFragments();
	}

	private void initFragments() {
		fragments.add(financeFragment);
		fragments.add(mutualFragment);
		fragments.add(insuranceFragment);
		
		financeFragment.setType(FINANCE_TYPES);
		mutualFragment.setType(MUTUAL_TYPE);
		insuranceFragment.setType(INSURANCE_TYPE);
		
		// FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
		// a position, so the prebuilt field fragments are used only on a fresh start.
		pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return (fragments == null) ? 0 : fragments.size();
			}

			@Override
			public Fragment getItem(int position) {
				return fragments.get(position);
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A restored fragment may be returned here instead of the field instance.
				MyFinanceFragment fragment = (MyFinanceFragment) super.instantiateItem(container, position);
				if (position == 0) financeFragment = fragment;
				else if (position == 1) mutualFragment = fragment;
				else insuranceFragment = fragment;
				// The type is set again because a fragment restored by the manager never passed
				// through the setType calls above.
				fragment.setType(position == 0 ? FINANCE_TYPES : position == 1 ? MUTUAL_TYPE : INSURANCE_TYPE);
				// Writing the instance back keeps the list, the fields and the pager on one
				// object, so startLoading calls and started checks reach the fragment that is on
				// screen.
				fragments.set(position, fragment);
				return fragment;
			}
		};
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// Each case first clears all three tabs, so only one tab is highlighted, and then
				// starts loading the selected fragment; the adapter has three pages, so no other
				// position occurs.
				currentPage = position;
				switch (position) {
				case 0:
					resetTabs();
					financeTab.setTextColor(getBaseColor(R.color.title_color));
					financeIndicator.setVisibility(View.VISIBLE);
					financeFragment.startLoading();
					break;
				case 1:
					resetTabs();
					mutualTab.setTextColor(getBaseColor(R.color.title_color));
					mutualIndicator.setVisibility(View.VISIBLE);
					mutualFragment.startLoading();
					break;
				case 2:
					resetTabs();
					insuranceTab.setTextColor(getBaseColor(R.color.title_color));
					insuranceIndicator.setVisibility(View.VISIBLE);
					insuranceFragment.startLoading();
					break;
				}
			}
		});
	}

	private void resetTabs() {
		financeTab.setTextColor(normalColor);
		financeIndicator.setVisibility(View.INVISIBLE);
		mutualTab.setTextColor(normalColor);
		mutualIndicator.setVisibility(View.INVISIBLE);
		insuranceTab.setTextColor(normalColor);
		insuranceIndicator.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			back();
			break;
		case R.id.tv_right:
			skip(RepaymentRecordActivity.class,false);
			break;
		}
	}

	@Override
	public void startLoading() {
		// The page is re-selected only once all three fragments report started. The call is posted
		// to the handler so it runs after the current main-thread work. If no page was selected
		// before, currentPage is still 1, so the pager moves from its default index 0 to the
		// mutual page.
		if(financeFragment.started && mutualFragment.started && insuranceFragment.started){	
			Handler handler = new Handler();
			handler.post(new Runnable() {

				@Override
				public void run() {
					viewPager.setCurrentItem(currentPage, false);
				}
			});
		}
	}

	public class TabClickListener implements View.OnClickListener {

		private int position = 0;

		public TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// currentPage is updated in onPageSelected, so tapping the tab of the page already
			// shown does nothing.
			if (currentPage == position)
				return;
			resetTabs();
			switch (v.getId()) {
			case R.id.ll_finace:
				// The selectedColor lasts only briefly: setCurrentItem below fires onPageSelected
				// for the new page, which runs resetTabs again and applies title_color.
				financeTab.setTextColor(selectedColor);
				break;
			case R.id.ll_mutual:
				mutualTab.setTextColor(selectedColor);
				break;
			case R.id.ll_insurance:
				insuranceTab.setTextColor(selectedColor);
				break;
			}
			viewPager.setCurrentItem(position, false);
		}

	}

	@Override
	protected void setData() {
		// tv_mid and tv_right come from the base class; tapping tv_right opens the repayment
		// record screen through onClick.
		tv_mid.setText(getString(R.string.account7));
		tv_right.setText("还款概况");
	}
}
