package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.animation.Animation;

/**
 * Once the result time has popped in, a time below the best one becomes the new best and the best
 * badge is shown.
 */
final class TimerAnimationListener implements Animation.AnimationListener {
	final GameLayout layout;

	TimerAnimationListener(GameLayout gamelayout)
	{
		layout = gamelayout;
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		if (GameLayout.elapsedMillis < GameLayout.bestScore)
		{
			GameLayout.bestScore = GameLayout.elapsedMillis;
			GameLayout.showBestImage(layout);
		}
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}
}
