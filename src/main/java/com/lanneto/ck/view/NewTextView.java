/*
 * Draws a full-width horizontal line through the middle of a TextView after its normal text, a 1dp
 * main_orange strike-through.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import com.lanneto.ck.R;

public class NewTextView extends TextView {
	private Context context;
	public NewTextView(Context context) {
		super(context);
		this.context=context;
	}
	public NewTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}
	public NewTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A new Paint is made on each draw; the half height is rounded down by integer division.
		Paint mPaint=new Paint();  
		mPaint.setColor(context.getResources().getColor(R.color.main_orange));  
		mPaint.setStrokeWidth(dipToPx(context,1));  
        canvas.drawLine(0, getMeasuredHeight()/2, getMeasuredWidth(), getMeasuredHeight()/2, mPaint); 

	}

	/**
	 * Converts dp to pixels with the display density and truncates, e.g. 1dp at density 2.75 gives
	 * 2.
	 */
	private int dipToPx(Context context,float dipValue){
        DisplayMetrics metrics=context.getResources().getDisplayMetrics();
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dipValue,metrics);
    }
	

}
