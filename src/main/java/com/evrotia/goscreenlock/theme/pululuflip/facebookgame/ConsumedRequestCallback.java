/*
 * Logs the outcome of a Facebook request whose response matters only for success or failure: an
 * error is logged with its message, and anything else is logged as a successful delete.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.util.Log;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Response;

final class ConsumedRequestCallback implements Request.Callback {
	final HomeFragment homeFragment;

	ConsumedRequestCallback(HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public final void onCompleted(Response response) {
		FacebookRequestError error = response.getError();
		if (error != null) {
			Log.e("FriendSmash", "Deleting consumed Request failed: "
					+ error.getErrorMessage());
		} else {
			Log.i("FriendSmash", "Consumed Request deleted");
		}
	}
}
