/*
 * Turns each fling into one key step through the Gallery's key handling instead of a free scroll,
 * and puts the selection on the last item whenever it reaches the first.
 */
package com.lanneto.ck.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class CycleGallery extends Gallery {
	public CycleGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CycleGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Each fling becomes a single DPAD step, so it moves at most one item. Selection 0 wraps to
	 * the last adapter item.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY) {
		int keyCode;
		// A fling that ends to the right of where it started maps to DPAD_LEFT.
		if (isFlingLeft(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		onKeyDown(keyCode, null);
		if (this.getSelectedItemPosition() == 0) {
			this.setSelection(this.getCount() - 1);
		}
		// Returning false reports the fling as not consumed, although the selection has already
		// changed.
		return false;
	}

	private boolean isFlingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}

}
