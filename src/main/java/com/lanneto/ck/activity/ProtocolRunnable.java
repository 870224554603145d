package com.lanneto.ck.activity;

final class ProtocolRunnable implements Runnable {
    private final InvestProtocolActivity$1 owner;

    private ProtocolRunnable(final InvestProtocolActivity$1 owner) {
        this.owner = owner;
    }

    public static Runnable newRunnable(final InvestProtocolActivity$1 owner) {
        return new ProtocolRunnable(owner);
    }

    @Override
    public void run() {
        owner.showDownloadedFile();
    }
}
