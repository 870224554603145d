/*
 * Shows the mutual_fragment layout as a page that can be closed by swiping; newInstance stores a
 * number in the argument Bundle and onCreate copies it into number.
 */
package com.lanneto.ck.fragmentation.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneto.ck.R;
import com.lanneto.ck.fragmentation.base.BaseBackFragment;

public class MutualFragment extends BaseBackFragment {
	private static final String ARG_NUMBER = "arg_number";

	private int number;

	public static MutualFragment newInstance(int number) {
		MutualFragment fragment = new MutualFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_NUMBER, number);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			// Without arguments, number stays 0.
			number = args.getInt(ARG_NUMBER);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mutual_fragment, container, false);
		initViews(view);
		// attachToSwipeBack wraps the inflated view to add the swipe-to-close behaviour.
		return attachToSwipeBack(view);
	}


	private void initViews(View view) {

	}
}
