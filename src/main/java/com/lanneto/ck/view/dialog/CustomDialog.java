/*
 * Builds dialogs through DialogBuilder. The builder collects a layout, texts, click listeners,
 * window size, gravity, animation and cancel settings into a DialogParams. create() makes a
 * CustomDialog, whose constructor wraps its window in a DialogController. DialogParams.apply then
 * installs the content and window attributes. Afterwards setText, getView and setOnClickListener
 * forward through the controller to the view holder that apply installed.
 */
package com.lanneto.ck.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneto.ck.R;

public class CustomDialog extends Dialog {
	/**
	 * Not used by DialogBuilder, which keeps its own params for each builder instance.
	 */
	private static DialogController.DialogParams p;
	private DialogController mAlert;

	public CustomDialog(Context context, int themeResId) {
		super(context, themeResId);
		// The controller has no view holder until DialogParams.apply runs, so the forwarding
		// methods below need a dialog made by create().
		mAlert = new DialogController(this, getWindow());
	}

	public static class DialogBuilder {
		private DialogController.DialogParams p;

		public DialogBuilder(Context context, int themeResId) {
			p = new DialogController.DialogParams(context, themeResId);
		}

		public DialogBuilder(Context context) {
			this(context, R.style.default_dialog);
		}

		public CustomDialog create() {
			CustomDialog dialog = new CustomDialog(p.context, p.themeResId);
			p.apply(dialog.mAlert);
			dialog.setCancelable(p.cancelable);
			// Only a cancelable dialog is also made to cancel on a touch outside it.
			if (p.cancelable)
				dialog.setCanceledOnTouchOutside(true);
			dialog.setOnCancelListener(p.onCancelListener);
			dialog.setOnDismissListener(p.onDismissListener);
			if (p.onKeyListener != null)
				dialog.setOnKeyListener(p.onKeyListener);
			// Dialog keeps a single key listener, so keyBackable replaces any custom one set just
			// above.
			if (p.keyBackable) {
				dialog.setOnKeyListener(defaultKeyListener);
			}
			return dialog;
		}

		/**
		 * Consumes only the search key; other keys, back included, go on to the dialog's own
		 * handling.
		 */
		private OnKeyListener defaultKeyListener = new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		};

		public DialogBuilder setContentView(View contentView) {
			p.contentView = contentView;
			return this;
		}

		/**
		 * If a content view is also set, apply uses the content view instead of this layout.
		 */
		public DialogBuilder setContentView(int layoutResId) {
			p.layoutResId = layoutResId;
			return this;
		}

		public DialogBuilder setCancelable(boolean isCancelable) {
			p.cancelable = isCancelable;
			return this;
		}

		public DialogBuilder setOnCancelListener(OnCancelListener l) {
			p.onCancelListener = l;
			return this;
		}

		public DialogBuilder setOnDismissListener(OnDismissListener l) {
			p.onDismissListener = l;
			return this;
		}

		public DialogBuilder setOnKeyListener(OnKeyListener l) {
			p.onKeyListener = l;
			return this;
		}

		/**
		 * Texts are keyed by view id, so a repeated id keeps only the last text.
		 */
		public DialogBuilder setText(int viewId, CharSequence text) {
			p.texts.put(viewId, text);
			return this;
		}

		public DialogBuilder setOnClickListener(int viewId, DialogClickListener listener) {
			p.clickListeners.put(viewId, listener);
			return this;
		}

		public CustomDialog show() {
			CustomDialog dialog = create();
			dialog.show();
			return dialog;
		}

		/**
		 * Changes only the width; height keeps its default or the value from setWidthAndHeight.
		 */
		public DialogBuilder fullWidth() {
			p.width = ViewGroup.LayoutParams.MATCH_PARENT;
			return this;
		}

		public DialogBuilder fromBottom(boolean isAnimation) {
			if (isAnimation) {
				// A window animation style sliding from the bottom is set here; gravity moves to
				// the bottom either way.
				p.animationRes = android.R.style.Animation_InputMethod;
			}
			p.gravity = Gravity.BOTTOM;
			return this;
		}

		public DialogBuilder setWidthAndHeight(int width, int height) {
			p.width = width;
			p.height = height;
			return this;
		}

		/**
		 * Both arguments are ignored; the platform dialog animation style is always used.
		 */
		public DialogBuilder setDefaultAnimation(int enterAnim, int exitAnim) {
			p.animationRes = android.R.style.Animation_Dialog;
			return this;
		}

		public DialogBuilder setAnimation(int animId) {
			p.animationRes = animId;
			return this;
		}

		public DialogBuilder setKeyBackable(boolean isBackalbe) {
			p.keyBackable = isBackalbe;
			return this;
		}
	}

	public void setText(int viewId, CharSequence text) {
		this.mAlert.setText(viewId, text);
	}

	/**
	 * Unchecked cast: a view of another type fails with ClassCastException where the caller
	 * assigns it.
	 */
	public <T extends TextView> T getView(int viewId) {
		return (T) mAlert.getView(viewId);
	}

	public void setOnClickListener(int viewId, DialogClickListener listener) {
		this.mAlert.setOnClickListener(viewId, listener);
	}
}
