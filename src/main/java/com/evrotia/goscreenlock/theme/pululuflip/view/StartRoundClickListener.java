package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;

/**
 * A tap on the lock screen's start button starts a round.
 */
final class StartRoundClickListener implements View.OnClickListener {
	final GameLayout layout;

	StartRoundClickListener(GameLayout gamelayout)
	{
		layout = gamelayout;
	}

	@Override
	public final void onClick(View v)
	{
		layout.startRound();
	}
}
