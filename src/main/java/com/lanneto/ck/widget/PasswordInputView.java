/*
 * EditText limited to six numeric characters that draws a bordered box split into six cells, with
 * one filled dot per entered character, in place of the text. The selection is forced to the end,
 * so editing only happens at the tail.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位密码输入框：外框分成6格，每输入一位在对应格中画一个实心圆点，不显示明文。
 */
public class PasswordInputView extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters from xml, so the six-character limit is the only one.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        setBackgroundDrawable(null);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // 光标始终停在末尾，只能从后往前删
        int end = getText() == null ? 0 : getText().length();
        if (selStart != end || selEnd != end) {
            // setSelection calls back into this method, but with both ends at the end the
            // condition is false, so it doesn't loop.
            setSelection(end);
        }
    }

    /**
     * super.onDraw is not called, so neither the typed digits nor a hint are drawn; only the box
     * and the dots are.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float w = getWidth();
        float h = getHeight();
        // Example: a 360px wide view gives 60px cells, dividers at 60, 120 … 300, and dots centred
        // at 30, 90 and so on.
        float cell = w / LENGTH;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        paint.setColor(isEnabled() ? 0xFFCCCCCC : 0xFFE5E5E5);
        // The box is inset by half the stroke width so the border line isn't clipped at the view
        // edges.
        rect.set(d / 2, d / 2, w - d / 2, h - d / 2);
        canvas.drawRoundRect(rect, 3 * d, 3 * d, paint);
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, h, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF333333);
        int count = getText() == null ? 0 : getText().length();
        // The LENGTH bound keeps the dots inside the box even if longer text were set.
        for (int i = 0; i < count && i < LENGTH; i++) {
            canvas.drawCircle(cell * i + cell / 2, h / 2, 5 * d, paint);
        }
    }
}
