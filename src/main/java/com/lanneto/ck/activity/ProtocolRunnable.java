/*
 * When run, tells the owning activity to show the PDF held in its protocolFile field. The field is
 * read at run time, not when the runnable is created.
 */
package com.lanneto.ck.activity;

final class ProtocolRunnable implements Runnable {
    private final InvestProtocolActivity owner;

    private ProtocolRunnable(final InvestProtocolActivity owner) {
        this.owner = owner;
    }

    public static Runnable newRunnable(final InvestProtocolActivity owner) {
        return new ProtocolRunnable(owner);
    }

    @Override
    public void run() {
        owner.showPdf(owner.protocolFile);
    }
}
