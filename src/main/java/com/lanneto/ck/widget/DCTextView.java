/*
 * Centres a left or right compound drawable together with its text by aligning the content to that
 * side, then shifting the canvas by half the leftover width before the normal draw.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图文居中的TextView：左或右侧的 compound drawable 与文字作为一个整体水平居中显示。
 */
public class DCTextView extends TextView {

    public DCTextView(Context context) {
        this(context, null);
    }

    public DCTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setText(String text) {
        super.setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        // The left drawable wins when both sides are set; top and bottom drawables are never
        // considered.
        Drawable side = drawables[0] != null ? drawables[0] : drawables[2];
        if (side != null) {
            float textWidth = getPaint().measureText(getText().toString());
            // Example: text 100px, icon 24px and drawable padding 8px give a 132px body; in a
            // 300px view with 10px padding on each side, free is 148 and the content shifts by
            // 74px.
            float bodyWidth = textWidth + side.getIntrinsicWidth() + getCompoundDrawablePadding();
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - bodyWidth;
            // 左图标时内容靠左排再右移，右图标时靠右排再左移，移动量都是空余宽度的一半
            boolean left = drawables[0] != null;
            setGravity((left ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            // When the content is as wide as the space or wider, free is not positive and no shift
            // is applied.
            if (free > 0) {
                canvas.translate(left ? free / 2 : -free / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
