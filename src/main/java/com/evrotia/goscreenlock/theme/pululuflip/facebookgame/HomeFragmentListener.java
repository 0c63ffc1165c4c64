/*
 * Passes the friends-loaded event on to HomeFragment's static displayFriends, so the call does not
 * go through the stored fragment.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

final class HomeFragmentListener implements OnFriendsLoadedListener {
    final HomeFragment fragment;

    HomeFragmentListener(HomeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onLoaded() {
        HomeFragment.displayFriends();
    }
}
