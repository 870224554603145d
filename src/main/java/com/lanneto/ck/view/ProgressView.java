/*
 * Draws a horizontal progress bar: a gray background over the full measured size and a red fill
 * covering currentCount/maxCount of the width, ending in a half-ellipse cap. onMeasure stores
 * width and height in fields that onDraw reads. setMaxCount should come before setCurrentCount,
 * because the current value is clamped against the max at the moment it is set.
 */
package com.lanneto.ck.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lanneto.ck.R;

public class ProgressView extends View {
    private Paint paint;
    private int height;
    private int width;
    /**
     * Width in pixels of the box the cap arc is drawn in; setRadius does not redraw, so the new
     * value shows on the next draw.
     */
    private float radius = 35f;

    private float maxCount;

    private float currentCount;

    public ProgressView(Context context) {
        super(context);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    private void init(Context context) {
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.gray));
        canvas.drawRect(new RectF(0, 0, width, height), paint);//画背景

        // Worked example with max 100, current 25, width 400 and radius 35: process is 100. That
        // is above 16.5 and below 400, so the rectangle spans 0 to 83.5 and the cap box spans 65
        // to 100. The cap's right half-ellipse is centered at 82.5, so the two shapes overlap by 1
        // px.
        float pro = currentCount / maxCount;
        float process = pro * width;
        Log.e("test", "right="+process);
        paint.setColor(getResources().getColor(R.color.red3));
        // For a tiny fill, between 0 and radius/2 - 1 pixels, a fixed sliver is drawn: the right
        // half of an ellipse whose box runs from -radius to radius/2, whatever the exact progress
        // is.
        if (process <= radius / 2 - 1 && process > 0) {
            canvas.drawArc(new RectF(-radius ,  0,  radius / 2 , height), -90, 180, true, paint);
        }  else {
            // A full bar is drawn as a plain rectangle, so its end is square and fills the
            // background exactly.
            if (process == width) {
                canvas.drawRect(new RectF(0  ,  0, process, height), paint);//画进度
            } else {
                canvas.drawRect(new RectF(0  ,  0, process - (radius / 2 - 1), height), paint);//画进度
                canvas.drawArc(new RectF(process - radius,  0, process, height), -90, 180, true, paint);
            }
        }
    }

    private int dpToPx(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds half away from zero. For 15 dp at density 1.5, 22.5 + 0.5 = 23.0 gives 23 px; at
        // density 2, 30 + 0.5 gives 30.
        return (int) (dp * density + (dp >= 0 ? 1 : -1) * 0.5f);
    }

    public void setMaxCount(float maxCount){
        this.maxCount = maxCount;
    }

    public void setCurrentCount(float currentCount){
        // Values above maxCount are clamped to it, and invalidate schedules onDraw with the new
        // fill.
        this.currentCount=currentCount>maxCount?maxCount:currentCount;
        invalidate();
    }

    public void setRadius(float  radius){
        this.radius=radius;
    }

    public float getMaxCount() {
        return maxCount;
    }

    public float getCurrentCount() {
        return currentCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // A wrap_content width (AT_MOST) takes all of the available space, while UNSPECIFIED gives
        // a width of 0.
        if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST) {
            width = widthSize;
        } else {
            width = 0;
        }

        // Unless the parent fixes the height exactly, the bar is 15 dp tall.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            height = dpToPx(15);
        } else {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

}
