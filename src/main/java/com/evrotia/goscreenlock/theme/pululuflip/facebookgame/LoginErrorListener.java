/*
 * Reacts to login button errors for the logged-out home fragment. A null exception or a cancelled
 * login is ignored. Any other error is shown through the hosting HomeActivity as the network error
 * text. The fragment must be attached to a HomeActivity, or the cast fails.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.LoginButton.OnErrorListener;
import com.evrotia.goscreenlock.theme.pululuflip.R;

final class LoginErrorListener implements OnErrorListener {
    final FBLoggedOutHomeFragment fragment;

    LoginErrorListener(FBLoggedOutHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onError(final FacebookException exception) {
        // if not cancelled, then there is a problem with network
        // otherwise do nothing
        if (exception != null
                && !(exception instanceof FacebookOperationCanceledException)) {
            ((HomeActivity) fragment.getActivity()).showError(fragment
                    .getResources().getString(R.string.network_error), false);
        }
    }
}
