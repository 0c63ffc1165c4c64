/*
 * Turns the scores graph response into ScoreEntry objects for ScoreboardFragment. Errors are only
 * logged, and an answer for a session that is no longer active is dropped. Otherwise each item of
 * the data array becomes an entry, and the list is sorted and cached in the application object.
 * The redraw is posted to the fragment's handler, so it runs on the thread that created the
 * handler.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request.Callback;
import com.facebook.Response;
import com.facebook.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

final class ScoresCallback implements Callback {
    final ScoreboardFragment fragment;
    private final Session session;

    ScoresCallback(ScoreboardFragment fragment, Session session) {
        super();
        this.fragment = fragment;
        this.session = session;
    }

    // Parses the returned scores, sorts them in descending order and
    // hands them to the scoreboard.
    @Override
    public final void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("FriendSmash", error.toString());
        } else if (session == Session.getActiveSession() && response != null) {
            final JSONArray data = (JSONArray) response.getGraphObject()
                    .getProperty("data");
            final int length = data.length();
            final ArrayList<ScoreEntry> scores = new ArrayList<ScoreEntry>();
            for (int n = 0; n < length; ++n) {
                final JSONObject scoreJSON = data.optJSONObject(n);
                // The opt getters return defaults instead of throwing, so a missing score becomes
                // 0 and a missing id or name becomes an empty string.
                final int score = scoreJSON.optInt("score");
                final JSONObject userJSON = scoreJSON.optJSONObject("user");
                final String id = userJSON.optString("id");
                final String name = userJSON.optString("name");
                scores.add(new ScoreEntry(id, name, score));
            }

            // reverseOrder reverses ScoreEntry's natural ordering, so ScoreEntry must be
            // Comparable, and the entry ordered highest comes first and gets rank 1 on screen.
            final Comparator<ScoreEntry> descend = Collections.reverseOrder();
            Collections.sort(scores, descend);

            // now save the entries in the application
            fragment.app.setScoreboardEntries(scores);
            // invoke the callback to update the scoreboard on screen
            fragment.handler.post(new UpdateScoreboardRunnable(this));
        }
    }
}
