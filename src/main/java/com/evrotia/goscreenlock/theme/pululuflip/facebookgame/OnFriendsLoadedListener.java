/*
 * Notified by FriendsLoadCallback after a friend list has been stored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

interface OnFriendsLoadedListener {
    public void onLoaded();
}
