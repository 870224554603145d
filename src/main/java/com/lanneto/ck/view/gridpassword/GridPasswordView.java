/*
 * Turns an EditText into a row of six boxes, each showing one digit. Input is limited to six
 * numeric characters, and the caret is kept at the end so text only grows or shrinks from the
 * right. A text watcher reports every change, and also a complete entry, to the listener. onDraw
 * replaces normal text drawing with the boxes and the digits centred in them.
 */
package com.lanneto.ck.view.gridpassword;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 格子式验证码输入框：6个独立方格，每格显示一位数字。
 * 内容变化时回调 onChanged，输满6位时再回调 onMaxLength。
 */
public class GridPasswordView extends EditText {
    private static final int LENGTH = 6;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private OnPasswordChangedListener listener;

    public interface OnPasswordChangedListener {
        void onChanged(String psw);

        void onMaxLength(String psw);
    }

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Caps the text at six characters, so onMaxLength fires when the last box fills and
        // further typing is dropped.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        setLongClickable(false);
        // Removes the default EditText background, leaving only the drawn boxes.
        setBackgroundDrawable(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) {
                    return;
                }
                String psw = s.toString();
                listener.onChanged(psw);
                // Fires after onChanged for the same edit, so a listener implementing both
                // receives the full text twice.
                if (psw.length() == LENGTH) {
                    listener.onMaxLength(psw);
                }
            }
        });
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        int end = getText() == null ? 0 : getText().length();
        // Any tap or selection move snaps back to the end, so digits cannot be inserted or deleted
        // in the middle.
        if (selStart != end || selEnd != end) {
            setSelection(end);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float gap = 6 * d;
        float h = getHeight();
        // Example: width 300px at density 2 gives a gap of 12 and cells of (300 - 60) / 6 = 40px.
        float cell = (getWidth() - gap * (LENGTH - 1)) / LENGTH;
        String text = getText() == null ? "" : getText().toString();
        // 复制一份文字画笔，居中对齐不影响 TextView 自己的排版
        textPaint.set(getPaint());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offsetting by half of ascent plus descent centres the glyphs vertically in the view.
        float baseline = h / 2 - (fm.ascent + fm.descent) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(d);
        // When all six digits are entered, text length 6 matches no box index, so no box is
        // highlighted.
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (cell + gap);
            // 下一个待输入的格子用深色边框标出
            paint.setColor(i == text.length() && isFocused() ? 0xFF666666 : 0xFFCCCCCC);
            rect.set(left + d / 2, d / 2, left + cell - d / 2, h - d / 2);
            canvas.drawRoundRect(rect, 3 * d, 3 * d, paint);
            if (i < text.length()) {
                // One character per box, centred horizontally at the box midpoint.
                canvas.drawText(text.substring(i, i + 1), left + cell / 2, baseline, textPaint);
            }
        }
    }
}
