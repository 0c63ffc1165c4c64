/*
 * Listener that acts only at the end of the close button's animation, setting PululuGameView's
 * closeButton to GONE. Its start and repeat callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes the close button away once its fade-out ends.
 */
final class CloseButtonHideListener implements Animation.AnimationListener
{
	final PululuGameView	gameView;

	CloseButtonHideListener(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		// GONE rather than INVISIBLE, so the button also gives up its layout space.
		this.gameView.closeButton.setVisibility(View.GONE);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{

	}

}
