/*
 * Handles the answer to ChallengeFragment's friends request by logging only. Every answer writes a
 * debug line first. It then logs either the error or, when the requesting session is still active,
 * the friend list. Nothing is stored or shown.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request.GraphUserListCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

import java.util.List;

final class FriendsLogCallback implements GraphUserListCallback {
    final ChallengeFragment fragment;
    private final Session session;

    FriendsLogCallback(ChallengeFragment fragment, Session session) {
        super();
        this.fragment =fragment;
        this.session = session;
    }


	@Override
	public final void onCompleted(List<GraphUser> users, Response response) {
        Log.d(ChallengeFragment.TAG, "great success!");
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e(ChallengeFragment.TAG, error.toString());
        } else if (this.session == Session.getActiveSession()) {
        	Log.d(ChallengeFragment.TAG, "Got friends: " + users);
        }
	}
}
