/*
 * Dialog button handler that asks the owning HomeFragment to reload. The button id is ignored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;

final class ReloadClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    ReloadClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        fragment.reload();
    }
}
