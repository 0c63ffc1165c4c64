/*
 * Starts the second leg of a sprite's flight when the first leg ends. onAnimationEnd loads the two
 * stored return animators into the owner's returnSet and starts it. The cancel, repeat and start
 * callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class ChainAnimatorListener implements Animator.AnimatorListener {
    private final ValueAnimator returnX;
    private final ValueAnimator returnY;
    final AnimatedImageView owner;

    ChainAnimatorListener(final AnimatedImageView sprite, final ValueAnimator chainX,
            final ValueAnimator chainY) {
        super();
        this.owner = sprite;
        returnX = chainX;
        returnY = chainY;
    }

    @Override
    public final void onAnimationCancel(final Animator animation) {

    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        owner.returnSet.playTogether(new Animator[] { returnX, returnY });
        // Animator calls onAnimationEnd after a cancel too, so cancelling the first leg still
        // starts returnSet here.
        owner.returnSet.start();
    }

    @Override
    public final void onAnimationRepeat(final Animator animation) {

    }

    @Override
    public final void onAnimationStart(final Animator animation) {
    }
}
