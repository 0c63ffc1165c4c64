/*
 * Handles the Graph reply for one received challenge, started by HomeFragment.readChallenge. An
 * error shows a retry dialog. Otherwise, if the session that asked is still the active one, it
 * shows the sender's name and message and sends a DELETE for the request id, with
 * ConsumedRequestCallback as its callback.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import org.json.JSONObject;

/**
 * Shows who sent the received challenge and its message, then deletes the request. A failure
 * offers to read it again.
 */
final class ChallengeReceivedCallback implements Request.Callback {
    final HomeFragment fragment;
    private final Session session;

    ChallengeReceivedCallback(HomeFragment fragment, Session session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onCompleted(final Response response) {
        if (response.getError() != null) {
            fragment.showDialog(fragment.getResources().getString(R.string.network_error), R.string.fb_retry,
                    new RetryClickListener(fragment), new DismissClickListener(fragment));
        } else if (this.session == Session.getActiveSession()) {
            final GraphObject request = response.getGraphObject();
            final JSONObject from = (JSONObject) request.getProperty("from");
            fragment.showDialog(fragment.getResources().getString(R.string.fb_challenged, from.optString("name"),
                    request.getProperty("message")), android.R.string.ok, new DismissClickListener(fragment), null);
            Request.executeBatchAsync(new Request(session, (String) request.getProperty("id"), null,
                    HttpMethod.DELETE, new ConsumedRequestCallback(fragment)));
        }
    }
}
