// Stand-in for FlycoDialog (not served by any registry): its bottom dialog, under the obfuscated name the
// app extends: full width, at the bottom of the screen.
package com.flyco.dialog.d.a;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

public abstract class d extends a_2<d> {

	protected View animateView;

	public d(Context context) {
		this(context, null);
	}

	public d(Context context, View animateView) {
		super(context);
		this.animateView = animateView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setGravity(Gravity.BOTTOM);
	}
}
