/*
 * Dialog button handler that hides the fragment's overlay view. INVISIBLE keeps the overlay's
 * layout space, unlike GONE. The button id is ignored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;
import android.view.View;

final class HideClickListener implements DialogInterface.OnClickListener {
    final HomeFragment fragment;

    HideClickListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        fragment.overlayView.setVisibility(View.INVISIBLE);
    }
}
