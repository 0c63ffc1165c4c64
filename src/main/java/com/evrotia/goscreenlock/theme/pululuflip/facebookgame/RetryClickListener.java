package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;

/**
 * Dialog button handler that asks the owning HomeFragment to retry. The button id is ignored.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    RetryClickListener(HomeFragment refFr) {
        super();
        this.fragment = refFr;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        fragment.retry();
    }
}
