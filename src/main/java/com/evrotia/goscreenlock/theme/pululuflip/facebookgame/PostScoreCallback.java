/*
 * Handles the answer to posting a score. On error it logs the message and hands the error to the
 * hosting HomeActivity with false. On success it opens ScoreboardActivity and finishes the current
 * activity, so going back does not return to it.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.Intent;
import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request.Callback;
import com.facebook.Response;

final class PostScoreCallback implements Callback {
    final HomeFragment fragment;

    PostScoreCallback(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCompleted(final Response response) {
        final FacebookRequestError error = response.getError();
        if (error != null) {
            Log.e("FriendSmash", "Posting Score to Facebook failed: " + error.getErrorMessage());
            ((HomeActivity) fragment.getActivity()).handleError(error, false);
        } else {
            // post on facebook successful, now launch the scoreboard
            Log.i("FriendSmash", "Score posted successfully to Facebook");
            fragment.startActivity(new Intent(fragment.getActivity(), ScoreboardActivity.class));
            fragment.getActivity().finish();
        }
    }
}
