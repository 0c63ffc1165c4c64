/*
 * Mirrors one flip in the card's animating field. The field is set when the animation starts and
 * cleared when it ends, and repeats leave it alone.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Animation;

/**
 * Keeps the card's animating flag true while a flip runs.
 */
final class FlipImageStartListener implements Animation.AnimationListener {
	final FlipCardView card;

	FlipImageStartListener(FlipCardView card) {
		this.card = card;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
		card.animating = true;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// Cleared only here, so the flag stays true until this animation reports its end.
		card.animating = false;
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
