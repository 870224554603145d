/*
 * Draws a pill-shaped progress bar: a rounded fill of width × currentCount/maxCount, then a 1dp
 * rounded border over it.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 团购进度条：圆角边框内按 currentCount/maxCount 填充进度色。
 * maxCount 不大于 0 时不画填充，超过最大值时按满格画。
 */
public class SpringProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxCount;
    private int currentCount;
    private int bordColor = 0xFFFF7043;
    private int progressColor = 0xFFFFCCBC;

    public SpringProgressView(Context context) {
        this(context, null);
    }

    public SpringProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        invalidate();
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
        invalidate();
    }

    public void setBordColor(int bordColor) {
        this.bordColor = bordColor;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // One density unit, so the border is 1dp thick.
        float stroke = getResources().getDisplayMetrics().density;
        float h = getHeight();
        // A corner radius of half the height makes both ends semicircles.
        float r = h / 2f;
        if (maxCount > 0 && currentCount > 0) {
            // Example: max 100, current 30, width 200 gives ratio 0.3 and a 60px fill; current 250
            // clamps to the full 200px.
            float ratio = Math.min(1f, currentCount / (float) maxCount);
            // 填充至少与高度同宽，保证两端仍是半圆
            float right = Math.max(h, getWidth() * ratio);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(progressColor);
            rect.set(0, 0, right, h);
            canvas.drawRoundRect(rect, r, r, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(bordColor);
        // Inset by half the stroke so the whole border line falls inside the view bounds instead
        // of being clipped at the edges.
        rect.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, h - stroke / 2);
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
