/*
 * Switches from the fragment's activity to ScoreboardActivity by starting the scoreboard first and
 * then finishing the current activity.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.Intent;

final class OpenScoreboardRunnable implements Runnable {
	final HomeFragment homeFragment;

	OpenScoreboardRunnable(HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public final void run() {
		// Any exception, such as getActivity() returning null once the fragment is detached, is
		// printed and not rethrown.
		try {
			this.homeFragment.startActivity(new Intent(this.homeFragment.getActivity(),
					ScoreboardActivity.class));
			this.homeFragment.getActivity().finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
