/*
 * Runnable whose run refreshes the clock by calling updateTime on the StatusBarView held by its
 * TimeTickReceiver.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

final class TimeTickTask implements Runnable {
    final TimeTickReceiver receiver;

    TimeTickTask(TimeTickReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        receiver.statusBar.updateTime();
    }
}
