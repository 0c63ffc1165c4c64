/*
 * Decides what follows a Facebook request for the player's stored score. It acts only when the
 * response has no error and the session that made the request is still the active one. It then
 * reads the first entry of the response's data array. A stored score above
 * PululuGameView.bestTime, or no entry at all, leads to posting. Any other score opens the
 * scoreboard. Posting goes through postScore when the session already holds publish_actions, and
 * through requestPublishPermission when it does not.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

final class ScoreCheckCallback implements Request.Callback {
	private final Session session;
	final HomeFragment homeFragment;

	ScoreCheckCallback(HomeFragment fragment, Session session) {
		this.homeFragment = fragment;
		this.session = session;
	}

	@Override
	public final void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			Log.e("FriendSmash", error.toString());
		} else if ((this.session == Session.getActiveSession())
				&& (response != null)) {
			JSONArray dataArray = (JSONArray) response.getGraphObject()
					.getProperty("data");
			Log.d("FriendSmash", "dataArray = " + dataArray);
			// optJSONObject returns null for an empty array, which sends control to the first-post
			// branch below.
			JSONObject firstEntry = dataArray.optJSONObject(0);
			if (firstEntry != null) {
				// optInt yields 0 when the entry has no score field.
				int score = firstEntry.optInt("score");
				Log.d("FriendSmash", "score =" + score);
				// Only a fetched score greater than PululuGameView.bestTime leads on to posting;
				// otherwise openScoreboard runs.
				if (score > PululuGameView.bestTime) {
					List permissions = this.session.getPermissions();
					Log.d("FriendSmash", "Permissions=" + permissions);
					// Posting needs publish_actions; without it requestPublishPermission is called
					// instead of postScore.
					if (!permissions.contains("publish_actions"))
						HomeFragment.requestPublishPermission(this.homeFragment);
					else
						this.homeFragment.postScore();
				} else {
					HomeFragment.openScoreboard(this.homeFragment);
				}
			} else {
				List permissions = this.session.getPermissions();
				Log.d("FriendSmash", "Permissions=" + permissions);
				if (!permissions.contains("publish_actions")) {
					HomeFragment.requestPublishPermission(this.homeFragment);
				} else {
					this.homeFragment.postScore();
				}
			}
		}
	}
}
