/*
 * OnFriendsLoadedListener whose onLoaded does nothing; it only holds the fragment passed to its
 * constructor.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

final class NoOpCallback implements OnFriendsLoadedListener {
	final HomeFragment homeFragment;

	NoOpCallback(HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public final void onLoaded() {
	}
}
