/*
 * Draws a sliding switch from three bitmaps: an "on" background, an "off" background and a knob.
 * The view is its own touch listener: touches update newX, isToggleOn and onSlip, then invalidate.
 * onDraw then picks the background by comparing newX with half the background width, and places
 * the knob. A tap flips the state, while a drag decides it by where the finger is lifted. A
 * registered listener gets the label and the new state.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.lanneto.ck.R;

public class ToggleButton extends View implements View.OnTouchListener {
    private Bitmap btnOn;
    private Bitmap btnOff;
    private Bitmap btnToggle;
    private Rect rectBtnOn;
    private Rect rectBtnOff;
    private String toggleLabel;
    private OnChangedListener onChangedListener;

    private boolean enabled = true;
    /**
     * Sentinel passed by the two-argument constructor so init uses the obtainStyledAttributes
     * overload without a default style.
     */
    private static final int NO_STYLE = -19348;
    /**
     * Set by setToggleOn(true) so the next onDraw reloads newX from the toggle_button dimension,
     * then clears it.
     */
    public boolean flag = false;
    public boolean isToggleOn = false;
    private boolean onSlip = false;
    public float downX = 0;
    public float newX = 0;
    /**
     * Guards every onChanged call; only setOnChangedListener sets it.
     */
    private boolean isChgLsnOn = false;
    /**
     * Stays true until an ACTION_MOVE arrives; on ACTION_UP it separates a tap from a drag.
     */
    private boolean isClick = true;

    public ToggleButton(Context context) {
        super(context);
        init();
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, NO_STYLE);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * Changes state and redraws without notifying the OnChangedListener.
     */
    public void setToggleOn(boolean isOn) {
        if (isOn) {
            flag = true;
            isToggleOn = true;
            newX = this.getResources().getDimension(R.dimen.toggle_button);
        } else {
            flag = false;
            isToggleOn = false;
            newX = 0;
        }
        invalidate();
    }

    public boolean isToogleOn() {
        return isToggleOn;
    }

    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        // The private copy is what onTouch checks before handling any event.
        if (enable) {
            enabled = true;
        } else {
            enabled = false;
        }
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray;
        // Styled attribute indexes 0, 1 and 2 hold the on, off and knob drawables. Each one falls
        // back to a default resource when absent.
        if (defStyle == NO_STYLE) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ToggleButton);
        } else {
            typedArray = context.obtainStyledAttributes(attrs,
                    R.styleable.ToggleButton, defStyle, 0);
        }
        // A supplied drawable must be a BitmapDrawable, or the cast throws ClassCastException.
        Drawable drawableOn = typedArray.getDrawable(0);
        if (drawableOn != null) {
            btnOn = ((BitmapDrawable) drawableOn).getBitmap();
        } else {
            btnOn = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle_on);
        }

        Drawable drawableOff = typedArray.getDrawable(1);
        if (drawableOff != null) {
            btnOff = ((BitmapDrawable) drawableOff).getBitmap();
        } else {
            btnOff = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle_off);
        }

        Drawable drawableToggle = typedArray.getDrawable(2);
        if (drawableToggle != null) {
            btnToggle = ((BitmapDrawable) drawableToggle).getBitmap();
        } else {
            btnToggle = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle);
        }
        // Only the left edges are used, as idle knob positions. With an off width of 100 and a
        // knob of 40, off-state left is -10 and on-state left is 60.
        rectBtnOn = new Rect(-10, 0, btnToggle.getWidth(), btnToggle.getHeight());
        rectBtnOff = new Rect(btnOff.getWidth() - btnToggle.getWidth(), 0, btnOff.getWidth(), btnToggle.getHeight());
        setOnTouchListener(this);
        // Attributes are all read by now, so the TypedArray can go back to the pool.
        typedArray.recycle();
    }

    private void init() {
        btnOn = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle_on);
        btnOff = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle_off);
        btnToggle = BitmapFactory.decodeResource(getResources(), R.drawable.default_toggle);
        rectBtnOn = new Rect(-10, 0, btnToggle.getWidth(), btnToggle.getHeight());
        rectBtnOff = new Rect(btnOff.getWidth() - btnToggle.getWidth(), 0, btnOff.getWidth(), btnToggle.getHeight());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The identity matrix draws the background at the view's origin.
        Matrix matrix = new Matrix();
        Paint paint = new Paint();
        float toggleX;
        if (flag) {
            newX = this.getResources().getDimension(R.dimen.toggle_button);
            flag = false;
        }

        // Integer division sets the threshold: a 100-px background switches to the "on" bitmap
        // once newX reaches 50.
        if (newX < (btnOn.getWidth() / 2)) {
            canvas.drawBitmap(btnOff, matrix, paint);
        } else {
            canvas.drawBitmap(btnOn, matrix, paint);
        }
        // While sliding, the knob centres on the finger: newX 70 with a 40-px knob gives 50. A
        // finger past the background's right edge pins the centre there.
        if (onSlip) {
            if (newX >= btnOn.getWidth()) {
                toggleX = btnOn.getWidth() - btnToggle.getWidth() / 2;
            } else {
                toggleX = newX - btnToggle.getWidth() / 2;
            }
        } else {
            if (isToggleOn) {
                toggleX = rectBtnOff.left;
            } else {
                toggleX = rectBtnOn.left;
            }
        }
        // Keeps the knob inset 10 px. With width 100 and knob 40, idle off (-10) becomes 10, and
        // idle on (60, which is >= 60) becomes 50.
        if (toggleX < 0) {
            toggleX = 10;
        } else if (toggleX >= btnOn.getWidth() - btnToggle.getWidth()) {
            toggleX = btnOn.getWidth() - btnToggle.getWidth() - 10;
        }
        canvas.drawBitmap(btnToggle, toggleX, 0, paint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event unconsumed while disabled.
        if (!enabled) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                newX = event.getX();
                isClick = false;
                break;
            case MotionEvent.ACTION_DOWN:
                // A press outside the background bitmap's bounds is ignored and leaves all state
                // untouched.
                if (event.getX() > btnOn.getWidth() || event.getY() > btnOn.getHeight()) {
                    return false;
                }
                onSlip = true;
                downX = event.getX();
                newX = downX;
                break;
            case MotionEvent.ACTION_CANCEL:
                onSlip = false;
                isClick = true;
                // Restores newX from the unchanged isToggleOn, snapping the knob back.
                setToggleOn(isToggleOn);
                break;
            case MotionEvent.ACTION_UP:
                onSlip = false;
                // A tap shifts newX by half the width so onDraw picks the other background.
                // Tapping at 30 when off with width 100 gives newX 80, which is >= 50, so "on" is
                // drawn.
                if (isClick) {
                    if (isToggleOn) {
                        newX = newX - btnOn.getWidth() / 2;
                    } else {
                        newX = newX + btnOn.getWidth() / 2;
                    }
                    isToggleOn = !isToggleOn;
                    if (isChgLsnOn) {
                        onChangedListener.onChanged(toggleLabel, isToggleOn);
                    }
                } else {
                    isClick = true;
                    // A drag sets the state from the release X against half the width. The
                    // listener fires only if the state actually changed.
                    boolean lastToggleOn = isToggleOn;
                    if (event.getX() >= (btnOn.getWidth() / 2)) {
                        isToggleOn = true;
                    } else {
                        isToggleOn = false;
                    }
                    if (isChgLsnOn) {
                        if (lastToggleOn != isToggleOn) {
                            onChangedListener.onChanged(toggleLabel, isToggleOn);
                        }
                    }
                    // This break ends only the drag branch; the tap branch falls through to
                    // default, and both reach invalidate.
                    break;
                }
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * The label is handed back in every onChanged call, so one listener can serve several
     * switches.
     */
    public void setOnChangedListener(String toggleLabel, OnChangedListener onChangedListener) {
        this.toggleLabel = toggleLabel;
        isChgLsnOn = true;
        this.onChangedListener = onChangedListener;
    }

    public interface OnChangedListener {
        public void onChanged(String toggleLabel, boolean isToggleOn);
    }
}
