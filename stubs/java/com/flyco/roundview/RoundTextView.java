// Stand-in for FlycoRoundView (not served by any registry): a TextView whose background is drawn by a
// RoundViewDelegate.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {

	private final RoundViewDelegate delegate;

	public RoundTextView(Context context) {
		this(context, null);
	}

	public RoundTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		delegate = new RoundViewDelegate(this);
	}

	public RoundViewDelegate getDelegate() {
		return delegate;
	}
}
