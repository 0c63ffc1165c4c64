package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Transformation;

/**
 * Flip that shows the card's face, frames[value], or its back, frames[0], once it passes the
 * midpoint, as the card is opened or closed.
 */
final class FlipImageAnimation extends FlipAnimation {
	final FlipCardView card;

	FlipImageAnimation(FlipCardView card) {
		this.card = card;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime > 0.5f) {
			card.setImageBitmap(card.frames[card.flipped ? card.value : 0]);
		}
		super.applyTransformation(interpolatedTime, t);
	}
}
