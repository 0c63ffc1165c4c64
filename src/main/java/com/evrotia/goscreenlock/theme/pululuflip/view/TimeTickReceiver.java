package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock once a minute: each time tick posts a TimeTickTask on the status bar's
 * handler.
 */
final class TimeTickReceiver extends BroadcastReceiver {
    final StatusBarView statusBar;

    TimeTickReceiver(StatusBarView statusBarView) {
        statusBar = statusBarView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
            statusBar.handler.post(new TimeTickTask(this));
        }
    }
}
