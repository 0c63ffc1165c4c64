/*
 * Listener for a card's fade that acts only when the fade ends. Its start and repeat callbacks are
 * empty.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * A vanished card ends invisible and unclickable; FlipCardView.reset() undoes both.
 */
final class FlipImageFadeListener implements Animation.AnimationListener {
	final FlipCardView card;

	FlipImageFadeListener(FlipCardView card) {
		this.card = card;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE rather than GONE keeps the card's place in the layout, so the other cards do
		// not move.
		card.setVisibility(View.INVISIBLE);
		card.setClickable(false);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
