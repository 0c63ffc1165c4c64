/*
 * Makes the close button visible as soon as its fade-in animation starts, so the view is shown
 * while its alpha rises from 0; the end and repeat callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

final class CloseButtonAnimationListener implements Animation.AnimationListener
{
	final PululuGameView	gameView;
	
	CloseButtonAnimationListener(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{

	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		this.gameView.closeButton.setVisibility(View.VISIBLE);
	}

}
