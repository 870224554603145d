/*
 * A ListView measured with a practically unbounded AT_MOST height, so it lays out every row at
 * full height instead of scrolling itself.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScollListView extends ListView {
	public ScollListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScollListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
