package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * The start image is made visible as it pops in, and fades out once it is in.
 */
final class StartButtonShowListener implements Animation.AnimationListener
{
	final PululuGameView	gameView;

	StartButtonShowListener(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		this.gameView.hideStartButton();
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{

	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
		this.gameView.startButton.setVisibility(View.VISIBLE);
	}

}
