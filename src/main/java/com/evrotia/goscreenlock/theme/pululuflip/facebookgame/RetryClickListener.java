package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;

/**
 * Dialog button handler that asks the owning HomeFragment to read the challenge again. The
 * button id is ignored.
 */
final class RetryClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    RetryClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        fragment.readChallenge();
    }
}
