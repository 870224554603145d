/*
 * Draws a vertical A–Z index bar that splits its height into 26 equal cells, draws each letter
 * centred in its cell and maps the touch Y to a cell index. Down and move events report a letter
 * only when the index changes, so sliding within one cell reports once. Up or cancel clears the
 * selection and the pressed background.
 */
package com.lanneto.ck.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 右侧 A–Z 字母索引条：按下或滑动到某个字母时回调该字母，按下期间显示浅灰底色。
 */
public class MyLetterListView extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LetterChangedListener listener;
    /**
     * -1 means no letter is selected; resetting it on up or cancel lets the next touch on the same
     * letter report it again.
     */
    private int choose = -1;
    private boolean pressed = false;

    public interface LetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public MyLetterListView(Context context) {
        this(context, null);
    }

    public MyLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(LetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pressed) {
            canvas.drawColor(0x40000000);
        }
        // Each letter gets an equal slice; for example, a 520px tall view gives 20px cells.
        float cell = getHeight() / (float) LETTERS.length;
        // Text is 80% of the cell height but capped at 12sp, so tall bars don't get oversized
        // letters.
        paint.setTextSize(Math.min(cell * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFFFF7043 : 0xFF666666);
            paint.setFakeBoldText(i == choose);
            // Subtracting the mean of ascent (negative) and descent centres the glyphs on the cell
            // middle instead of putting the baseline there.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: y = 130 in a 520px view gives 130 / 520 * 26 = 6.5, truncated to 6, which is
        // "G". Indices outside 0..25 are ignored by the range check below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pressed = true;
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = false;
                choose = -1;
                invalidate();
                break;
        }
        // Consuming every event keeps the move and up events of the gesture coming to this view.
        return true;
    }
}
