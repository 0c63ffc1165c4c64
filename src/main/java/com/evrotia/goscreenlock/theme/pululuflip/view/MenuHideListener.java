package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Once the menu has shrunk away it is taken out and the start image pops in.
 */
final class MenuHideListener implements Animation.AnimationListener
{
	final PululuGameView	gameView;

	MenuHideListener(PululuGameView gameView)
	{
		this.gameView = gameView;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		this.gameView.menuLayout.setVisibility(View.GONE);
		this.gameView.showStartButton();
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
