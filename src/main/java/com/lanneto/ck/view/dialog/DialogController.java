/*
 * Links a CustomDialog and its window to the DialogViewHolder that DialogParams.apply installs.
 * setText, getView and setOnClickListener delegate to that holder, so they work only after apply.
 * DialogParams holds the builder's settings. It defaults to wrap-content width and height and
 * centred gravity; animation 0 keeps the window's own.
 */
package com.lanneto.ck.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

class DialogController {

	private CustomDialog dialog;

	private Window window;

	private DialogViewHolder viewHolder;

	public DialogController(CustomDialog dialog, Window window) {
		super();
		this.dialog = dialog;
		this.window = window;
	}

	public void setDialogViewHelp(DialogViewHolder holder) {
		this.viewHolder = holder;
		// Gives the holder the dialog so its click wrappers can pass it to each
		// DialogClickListener.
		this.viewHolder.setAlertDialog(dialog);
	}

	public void setText(int viewId, CharSequence text) {
		this.viewHolder.setText(viewId, text);
	}

	public <T extends TextView> T getView(int viewId) {
		return (T) viewHolder.getView(viewId);
	}

	public void setOnClickListener(int viewId, DialogClickListener listener) {
		this.viewHolder.setOnClickListener(viewId, listener);
	}

	public Window getWindow() {
		return window;
	}

	public CustomDialog getAlertDialog() {
		return dialog;
	}

	public static class DialogParams {

		public int layoutResId;
		public View contentView;
		public Context context;
		public SparseArray<CharSequence> texts = new SparseArray<CharSequence>();
		public SparseArray<DialogClickListener> clickListeners = new SparseArray<DialogClickListener>();
		public boolean cancelable;
		public DialogInterface.OnCancelListener onCancelListener;
		public DialogInterface.OnDismissListener onDismissListener;
		public DialogInterface.OnKeyListener onKeyListener;
		/**
		 * Defaults: a wrap-content window centred on screen unless fullWidth, fromBottom or
		 * setWidthAndHeight change them.
		 */
		public int width = ViewGroup.LayoutParams.WRAP_CONTENT, gravity = Gravity.CENTER, height = ViewGroup.LayoutParams.WRAP_CONTENT;
		public int themeResId;
		public boolean keyBackable;
		public int animationRes;

		public DialogParams(Context context, int themeResId) {
			super();
			this.context = context;
			this.themeResId = themeResId;
		}

		public void apply(DialogController controller) {

			DialogViewHolder viewHolder = null;
			// A layout id is inflated first, then a content view, if set, replaces it. With
			// neither set, an IllegalArgumentException is thrown before the window is touched.
			if (layoutResId != 0)
				viewHolder = new DialogViewHolder(context, layoutResId);
			if (contentView != null) {
				viewHolder = new DialogViewHolder();
				viewHolder.setContentView(contentView);
			}
			if (viewHolder == null)
				throw new IllegalArgumentException("请设置布局");
			controller.getWindow().setContentView(viewHolder.getContentView());
			int textArraySize = texts.size();
			// Builder texts are applied in key order. Ids not found in the content view are
			// skipped by the holder.
			for (int i = 0; i < textArraySize; i++) {
				viewHolder.setText(texts.keyAt(i), texts.valueAt(i));
			}
			int clickArraySize = clickListeners.size();
			for (int i = 0; i < clickArraySize; i++) {
				viewHolder.setOnClickListener(clickListeners.keyAt(i),
						clickListeners.valueAt(i));
			}
			// Registering the holder after the click listeners still works: the wrappers read the
			// dialog only when clicked.
			controller.setDialogViewHelp(viewHolder);

			Window mWindow = controller.getWindow();
			mWindow.setGravity(gravity);
			// Zero means no animation was chosen, so the window's existing animation is kept.
			if (animationRes != 0) {
				mWindow.setWindowAnimations(animationRes);
			}
			// Size is written into the window's own attributes and set back, which applies width
			// and height.
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.height = height;
			lp.width = width;
			mWindow.setAttributes(lp);
		}
	}
}
