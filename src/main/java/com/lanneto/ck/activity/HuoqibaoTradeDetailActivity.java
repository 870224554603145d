/*
 * Transaction detail screen with two tabs, transfers in and transfers out, each shown by a record
 * list fragment in its own container. initView attaches the in fragment and posts its first
 * startLoading("0") through a Handler, so the call runs on a later pass of the main thread instead
 * of during initView. Tapping a tab either attaches its fragment to an empty container and posts
 * the load, or reloads the attached fragment at once. It then recolors the labels, moves the
 * indicator and switches the visible container.
 */
package com.lanneto.ck.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneto.ck.R;
import com.lanneto.ck.base.BaseActivity;
import com.lanneto.ck.fragment.HuoQiBaoInRecordListFragment;
import com.lanneto.ck.fragment.HuoQiBaoOutRecordListFragment;
import com.umeng.analytics.MobclickAgent;

public class HuoqibaoTradeDetailActivity extends BaseActivity {
	TextView inTab;
	TextView outTab;
	View inIndicator;
	View outIndicator;
	LinearLayout inFragmentContainer;
	LinearLayout outFragmentContainer;
	/**
	 * Both fragments are created with the activity and reused; the out tab takes the attached
	 * fragment from its container when one is already there.
	 */
	private HuoQiBaoInRecordListFragment inRecordFragment = new HuoQiBaoInRecordListFragment();
	private HuoQiBaoOutRecordListFragment outRecordFragment = new HuoQiBaoOutRecordListFragment();
	private Handler handler = new Handler();

	@Override
	public void setListener() {
		getViewById(R.id.ll_huoqibao_in).setOnClickListener(this);
		getViewById(R.id.ll_huoqibao_out).setOnClickListener(this);
	}

	@Override
	protected void setData() {
		tv_mid.setText(this.getString(R.string.account8));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (clickId) {
		case R.id.ll_huoqibao_in:
			// A null result means nothing is attached to that container yet, so replace attaches
			// the fragment and its load is deferred through the handler.
			if (getFragmentById(R.id.ll_huoqibao_in_fragment) == null) {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.ll_huoqibao_in_fragment,
								inRecordFragment).commit();
				handler.post(new Runnable() {

					@Override
					public void run() {
						inRecordFragment.startLoading("0");
					}
				});
			} else {
				inRecordFragment.startLoading("0");
			}
			inTab.setTextColor(getBaseColor(R.color.title_color));
			outTab.setTextColor(getBaseColor(R.color.content_text));
			inIndicator.setVisibility(View.VISIBLE);
			outIndicator.setVisibility(View.INVISIBLE);
			inFragmentContainer.setVisibility(View.VISIBLE);
			outFragmentContainer.setVisibility(View.GONE);
			break;
		case R.id.ll_huoqibao_out:
			// resetTabs already hides the in container and shows the out indicator and container;
			// the lines after this branch repeat that and set the out label's color.
			resetTabs();
			if (getFragmentById(R.id.ll_huoqibao_out_fragment) == null) {
				getSupportFragmentManager()
						.beginTransaction()
						.replace(R.id.ll_huoqibao_out_fragment,
								outRecordFragment).commit();
				handler.post(new Runnable() {

					@Override
					public void run() {
						outRecordFragment.startLoading("0");
					}
				});
			} else {
				// The fragment found in the container replaces the field, so the reload reaches
				// the instance that is actually attached.
				outRecordFragment = (HuoQiBaoOutRecordListFragment) getFragmentById(R.id.ll_huoqibao_out_fragment);
				outRecordFragment.startLoading("0");
			}
			outTab.setTextColor(getBaseColor(R.color.title_color));
			outIndicator.setVisibility(View.VISIBLE);
			inIndicator.setVisibility(View.INVISIBLE);
			outFragmentContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * Sets both labels to the plain color and switches to the out tab's indicator and container;
	 * only the out-tab branch calls it.
	 */
	private void resetTabs() {
		inTab.setTextColor(getBaseColor(R.color.content_text));
		inIndicator.setVisibility(View.INVISIBLE);
		outTab.setTextColor(getBaseColor(R.color.content_text));
		outIndicator.setVisibility(View.VISIBLE);
		inFragmentContainer.setVisibility(View.GONE);
		outFragmentContainer.setVisibility(View.VISIBLE);
	}

	@Override
	protected void initView(Bundle savedInstanceState) {
		// The in fragment is attached at start, so the in tab is the default view.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.ll_huoqibao_in_fragment, inRecordFragment)
				.commit();

		inTab = getViewById(R.id.tv_huoqibao_in);
		outTab = getViewById(R.id.tv_huoqibao_out);
		inIndicator = getViewById(R.id.v_huoqibao_in);
		outIndicator = getViewById(R.id.v_huoqibao_out);
		inFragmentContainer = getViewById(R.id.ll_huoqibao_in_fragment);
		outFragmentContainer = getViewById(R.id.ll_huoqibao_out_fragment);
		handler.post(new Runnable() {

			@Override
			public void run() {
				inRecordFragment.startLoading("0");
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("活期宝交易明细");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("活期宝交易明细");
		MobclickAgent.onPause(this);
	}

	@Override
	protected int getContentViewByID() {
		return R.layout.huoqibao_trade_detail_activity;
	}
}
