package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the start image has faded out it is taken away and the board is dealt.
 */
final class StartButtonHideListener implements Animation.AnimationListener
{
	final PululuGameView	gameView;

	StartButtonHideListener(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		this.gameView.startButton.setVisibility(View.GONE);
		this.gameView.showGamePanel();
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
