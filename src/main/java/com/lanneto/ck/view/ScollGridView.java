/*
 * A GridView measured with a practically unbounded AT_MOST height, so it takes the full height of
 * all its rows instead of scrolling inside a smaller box.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class ScollGridView extends GridView {

	public ScollGridView(Context context) {
		super(context);
	}

	public ScollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public ScollGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ScollGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) { 
		// The top two bits of a MeasureSpec hold the mode, so shifting right by 2 keeps this size
		// within the bits left for size.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST); 
		super.onMeasure(widthMeasureSpec, expandSpec);

	}

}
