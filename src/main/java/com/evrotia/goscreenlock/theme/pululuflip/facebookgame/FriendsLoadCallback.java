/*
 * Handles the answer to a friends request for HomeFragment. An error is only logged. Otherwise, if
 * the session that sent the request is still the active one, the friend list is stored in the
 * fragment's application object and the listener is told the friends are loaded. An answer for a
 * stale session is dropped silently.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request.GraphUserListCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

final class FriendsLoadCallback implements GraphUserListCallback {
    final HomeFragment fragment;
    private final Session session;
    private final OnFriendsLoadedListener callback;

    FriendsLoadCallback(HomeFragment fragment, Session session, OnFriendsLoadedListener callback) {
        this.fragment = fragment;
        this.session = session;
        this.callback = callback;
    }

    @Override
    public final void onCompleted(final List<GraphUser> users, final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("FriendSmash", error.toString());
        } else if (this.session == Session.getActiveSession()) {
            fragment.application.setFriends(users);
            callback.onLoaded();
        }
    }
}
