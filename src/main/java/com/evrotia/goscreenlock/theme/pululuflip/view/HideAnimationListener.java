/*
 * Listener that acts only when the board's fade ends. Its start and repeat callbacks are empty.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the board away once hideBoard's fade-out ends.
 */
final class HideAnimationListener implements Animation.AnimationListener {
	final LiveGameView board;

	HideAnimationListener(LiveGameView board) {
		this.board = board;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		// GONE also frees the board's layout space instead of only hiding it.
		board.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}
}
