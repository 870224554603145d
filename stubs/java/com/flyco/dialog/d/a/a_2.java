// Stand-in for FlycoDialog (not served by any registry): its base dialog, under the obfuscated name the
// app extends. The subclass builds the content in onCreateView() and styles it in setUiBeforShow().
package com.flyco.dialog.d.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public abstract class a_2<T extends a_2<T>> extends Dialog {

	protected Context d_3;
	private float widthScale = 1f;
	/** 0: as high as the content. */
	private float heightScale;

	public a_2(Context context) {
		super(context);
		d_3 = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	public abstract View onCreateView();

	public abstract void setUiBeforShow();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(onCreateView());
		setUiBeforShow();
		DisplayMetrics dm = d_3.getResources().getDisplayMetrics();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setLayout((int) (dm.widthPixels * widthScale),
				heightScale > 0 ? (int) (dm.heightPixels * heightScale) : ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@SuppressWarnings("unchecked")
	public T widthScale(float widthScale) {
		this.widthScale = widthScale;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T heightScale(float heightScale) {
		this.heightScale = heightScale;
		return (T) this;
	}

	/** Shows the dialog with the given window animation style. */
	public void show(int animStyle) {
		getWindow().setWindowAnimations(animStyle);
		show();
	}

	/** dp to px. */
	protected int a(float dp) {
		return (int) (dp * d_3.getResources().getDisplayMetrics().density + 0.5f);
	}
}
