// Stand-in for FlycoRoundView (not served by any registry): draws the round background of its view, in
// the view's background colour, with a stroke of the given width.
package com.flyco.roundview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class RoundViewDelegate {

	private final View view;
	private final int backgroundColor;
	private static final int STROKE_COLOR = Color.WHITE;

	public RoundViewDelegate(View view) {
		this.view = view;
		Drawable bg = view.getBackground();
		backgroundColor = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : Color.TRANSPARENT;
	}

	/** strokeWidth in dp. */
	public void setStrokeWidth(int strokeWidth) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(backgroundColor);
		drawable.setCornerRadius(10000f);
		drawable.setStroke((int) (strokeWidth * view.getResources().getDisplayMetrics().density + 0.5f), STROKE_COLOR);
		view.setBackgroundDrawable(drawable);
	}
}
