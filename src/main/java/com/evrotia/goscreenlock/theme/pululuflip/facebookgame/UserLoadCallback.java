/*
 * Graph user request callback for HomeFragment. The session it was created with decides whether a
 * successful result still applies when it arrives.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * Stores the loaded user in the application. A failure offers to reload or to drop the overlay.
 */
final class UserLoadCallback implements GraphUserCallback {
    final HomeFragment fragment;
    /**
     * The session the request was made under, compared with the active session when the result
     * comes back.
     */
    private final Session session;

    UserLoadCallback(HomeFragment fragment, Session session) {
        this.fragment = fragment;
        this.session = session;
    }

    @Override
    public final void onCompleted(final GraphUser user, final Response response) {
        // The error is checked first, so a failed request shows the dialog even when its session
        // is no longer active.
        if (response.getError() != null) {
            fragment.showDialog(fragment.getResources().getString(R.string.network_error), R.string.fb_reload,
                    new ReloadClickListener(fragment), new HideClickListener(fragment));
        } else if (this.session == Session.getActiveSession()) {
            // Reached only when the request's session is still the active one, so a result that
            // arrives after the session changed is dropped without replacing the stored user.
            fragment.application.setCurrentUser(user);
        }
    }
}
