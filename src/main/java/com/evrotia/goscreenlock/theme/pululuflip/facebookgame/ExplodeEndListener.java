/*
 * Removes a smashed sprite from GameFragment's frame when its explode animation ends.
 * GameFragment.smash creates one of these for each smashed target.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Takes an exploded sprite off the GameFragment's screen.
 */
final class ExplodeEndListener extends AnimatorListenerAdapter {
    final GameFragment fragment;
    private final AnimatedImageView sprite;

    ExplodeEndListener(final GameFragment owner, final AnimatedImageView view) {
        this.fragment = owner;
        this.sprite = view;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        // Runs both on a normal end and after a cancel, since onAnimationEnd fires for both.
        fragment.removeSprite(sprite);
    }
}
