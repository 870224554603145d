/*
 * A URLSpan that does not open its URL when clicked. Instead it shows a RelevantAgreementFragment
 * for its type in the main container. When the clicked span's context is a MainFragmentActivity,
 * it first registers itself as that Activity's back listener and turns interception on. skip
 * starts an explicit intent with up to two string extras.
 */
package com.lanneto.ck.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.View;

import com.lanneto.ck.R;
import com.lanneto.ck.callback.BackForwardListener;
import com.lanneto.ck.fragment.RelevantAgreementFragment;
import com.lanneto.ck.fragmentation.activity.MainFragmentActivity;
import com.lanneto.ck.utils.FragmentUtils;

public class UnderLineURLSpan extends URLSpan
		implements BackForwardListener {
	/**
	 * Passed to the agreement fragment so it knows which agreement to show.
	 */
	private int type;
	private FragmentActivity activity;
	private Fragment fragment;
	private Context context;

	public UnderLineURLSpan(FragmentActivity activity,Context context, int type, String url,Fragment fragment) {
		super(url);
		this.type = type;
		this.activity = activity;
		this.fragment = fragment;
		this.context = context;
	}

	@Override
	public void onClick(View widget) {
		// Registers the listener before switching, so the Activity is already intercepting when
		// the agreement fragment appears.
		if ((Activity) context instanceof MainFragmentActivity) {
			((MainFragmentActivity) context)
					.setBackListener(this);
			((MainFragmentActivity) context)
					.setInterception(true);
		}

		switchToAgreement();
	}

	/**
	 * The extras are added only when their keys are non-empty. A non-empty id also adds the
	 * key3/key4 pair.
	 */
	public void skip(String id, String anchor, String key3, String key4, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(context, cls);
		if (!TextUtils.isEmpty(id)) {
			intent.putExtra(id, anchor);
			intent.putExtra(key3, key4);
		}
		if (!TextUtils.isEmpty(key3)) {
			intent.putExtra(key3, key4);
		}
		context.startActivity(intent);
	}

	private void switchToAgreement() {
		RelevantAgreementFragment agreementFragment = new RelevantAgreementFragment();
		agreementFragment.setType(type);
		// Replaces the given fragment in R.id.fl_main_container with the new agreement fragment,
		// using the flag and number arguments shown.
		FragmentUtils.switchFragment(activity, fragment, agreementFragment, R.id.fl_main_container, true, 0, true);
	}

	@Override
	public void onBackForward() {

	}
}
