// Stand-in for FlycoDialog (not served by any registry): its corner-drawable helper, under the
// obfuscated name the app uses.
package com.flyco.dialog.c;

import android.graphics.drawable.GradientDrawable;

public class a_2 {

	/** radii: top-left, top-right, bottom-right, bottom-left, two values (x, y) each. */
	public static GradientDrawable cornerDrawable(int bgColor, float[] radii) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bgColor);
		drawable.setCornerRadii(radii);
		return drawable;
	}

	public static GradientDrawable cornerDrawable(int bgColor, float radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(bgColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}
}
