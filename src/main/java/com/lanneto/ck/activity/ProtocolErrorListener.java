/*
 * Forwards load errors from the PDF viewer to InvestProtocolActivity.showLoadError. The
 * constructor is private, so instances come only from newListener, and each one holds a single
 * activity.
 */
package com.lanneto.ck.activity;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

/** 加载失败 */
final class ProtocolErrorListener implements OnErrorListener {
	private final InvestProtocolActivity activity;

	private ProtocolErrorListener(final InvestProtocolActivity activity) {
		this.activity = activity;
	}

	public static OnErrorListener newListener(final InvestProtocolActivity activity) {
		return new ProtocolErrorListener(activity);
	}

	@Override
	public void onError(final Throwable t) {
		activity.showLoadError(t);
	}
}
