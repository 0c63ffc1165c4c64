/*
 * Animator callback that hands its sprite back to the GameFragment through land() when the
 * animation ends.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tells the GameFragment that a sprite's falling leg has ended.
 */
final class LandingListener extends AnimatorListenerAdapter {
    final GameFragment fragment;
    private final AnimatedImageView sprite;

    LandingListener(final GameFragment owner, final AnimatedImageView view) {
        this.fragment = owner;
        this.sprite = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled fall lands too.
        fragment.land(sprite);
    }
}
