/*
 * Forwards a tap to GameFragment.smash. Set it only on AnimatedImageView views, because the
 * clicked view is cast to that type.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.view.View;

final class SmashClickListener implements View.OnClickListener {
    final GameFragment fragment;

    SmashClickListener(final GameFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void onClick(final View v) {
        fragment.smash((AnimatedImageView) v);
    }
}
