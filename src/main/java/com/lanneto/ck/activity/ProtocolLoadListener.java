/*
 * Passes the PDF viewer's load-complete callback to InvestProtocolActivity.markLoadComplete,
 * together with the page count. The constructor is private, so instances are created only through
 * newListener, each bound to one activity.
 */
package com.lanneto.ck.activity;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;

/** pdf加载完成监听 */
final class ProtocolLoadListener implements OnLoadCompleteListener {
    private final InvestProtocolActivity activity;

    private ProtocolLoadListener(final InvestProtocolActivity activity) {
        this.activity = activity;
    }

    public static OnLoadCompleteListener newListener(final InvestProtocolActivity activity) {
        return new ProtocolLoadListener(activity);
    }

    @Override
    public void loadComplete(final int pages) {
        activity.markLoadComplete(pages);
    }
}
