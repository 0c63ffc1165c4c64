/*
 * Dialog button handler with an empty onClick, so pressing the button does nothing beyond the
 * dialog's own dismissal.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    DismissClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // dismiss
    }
}
