/*
 * Holds a dialog's content view, either inflated from a layout id or supplied. Child lookups by id
 * go through a cache of weak references. setText and setOnClickListener skip ids that are not
 * found. Click listeners are wrapped in NoDoubleClickListener and forward the view and the dialog
 * to a DialogClickListener.
 */
package com.lanneto.ck.view.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanneto.ck.utils.NoDoubleClickListener;

import java.lang.ref.WeakReference;

public class DialogViewHolder {

	private View contentView;

	private SparseArray<WeakReference<View>> viewCache = new SparseArray<WeakReference<View>>();

	private CustomDialog alertDialog;

	public DialogViewHolder(Context context, int layoutResId) {
		this();
		LayoutInflater mLayoutInflater = LayoutInflater.from(context);
		// Inflating with a null parent means the layout root's layout_ attributes have no parent
		// to apply to.
		contentView = mLayoutInflater.inflate(layoutResId, null);
	}

	public DialogViewHolder() {
		super();
	}

	public void setContentView(View view) {
		this.contentView = view;
	}

	public void setAlertDialog(CustomDialog dialog) {
		this.alertDialog = dialog;
	}

	public void setText(int viewId, CharSequence text) {
		TextView view = getView(viewId);
		if (view != null)
			view.setText(text);
	}

	public void setOnClickListener(final int viewId, final DialogClickListener listener) {
		View view = getView(viewId);
		if (view != null) {
			// alertDialog is read when the click happens, so a dialog set after this call still
			// reaches the listener.
			view.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					listener.onClick(v, alertDialog);
				}
			});
		}
	}

	public View getContentView() {
		return this.contentView;
	}

	public <T extends View> T getView(int viewId) {
		View view = null;
		WeakReference<View> wr = viewCache.get(viewId);
		// A miss or a cleared reference triggers findViewById. An id absent from the layout caches
		// a reference to null, so it is looked up again on each call.
		if (wr == null || wr.get() == null) {
			view = this.contentView.findViewById(viewId);
			viewCache.put(viewId, new WeakReference<View>(view));
		} else {
			view = wr.get();
		}
		return (T) view;
	}
}
