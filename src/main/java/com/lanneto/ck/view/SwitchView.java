/*
 * Draws a toggle switch as a rounded track with a white circular knob, left when off and right
 * when on, and flips the state on each click.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：圆角底槽加圆形滑块，全部在代码中绘制。点击即切换状态，
 * 切换发生在点击监听回调之前，所以 onClick 里 isOpened() 读到的已是新状态。
 */
public class SwitchView extends View {
    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean opened = false;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would never reach performClick.
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        // Changes state without going through performClick, so click listeners are not notified.
        this.opened = opened;
        invalidate();
    }

    @Override
    public boolean performClick() {
        opened = !opened;
        invalidate();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Defaults to 50dp by 30dp; resolveSize applies an EXACTLY spec as given and caps the
        // default at an AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, w, h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(rect, r, r, paint);
        // 滑块：开在右，关在左，四周留 2px 边
        paint.setColor(0xFFFFFFFF);
        // The knob centre sits one radius in from the chosen end, and the knob radius is 2px
        // smaller, so with height 30 it has radius 13, centred 15px from the edge.
        float cx = opened ? w - r : r;
        canvas.drawCircle(cx, r, r - 2, paint);
    }
}
