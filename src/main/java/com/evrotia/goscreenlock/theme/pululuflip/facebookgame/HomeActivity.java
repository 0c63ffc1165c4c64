package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.facebook.FacebookRequestError;
import com.facebook.Session;
import com.facebook.SessionState;
import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * The Facebook section: the login screen until the session opens, then the home screen. It hears
 * every change of the session.
 */
public final class HomeActivity extends FragmentActivity implements Session.StatusCallback {
    // 0: logged out, 1: home screen
    final Fragment[] fragments = { new FBLoggedOutHomeFragment(), new HomeFragment() };

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.custom);
        setContentView(container);
        final Session session = Session.getActiveSession();
        if (session != null) {
            session.addCallback(this);
        }
        showFragment(session != null && session.isOpened() ? 1 : 0);
    }

    @Override
    protected final void onDestroy() {
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().removeCallback(this);
        }
        super.onDestroy();
    }

    private void showFragment(final int index) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.custom, fragments[index]).commit();
    }

    @Override
    public final void call(final Session session, final SessionState state, final Exception exception) {
        if (state == SessionState.OPENED_TOKEN_UPDATED) {
            // publish_actions was granted on HomeFragment's request
            ((HomeFragment) fragments[1]).postScore();
        } else if (exception != null) {
            showError(getResources().getString(R.string.network_error), false);
        } else {
            showFragment(state.isOpened() ? 1 : 0);
        }
    }

    /**
     * Shows the error in a dialog. An error that ends the session logs out, which brings back the
     * login screen.
     */
    final void showError(final String error, final boolean logout) {
        new AlertDialog.Builder(this).setMessage(error)
                .setPositiveButton(android.R.string.ok, new GameDialogClickListener(this)).show();
        if (logout) {
            Session.getActiveSession().closeAndClearTokenInformation();
        }
    }

    final void handleError(final FacebookRequestError error, final boolean logout) {
        showError(error.getErrorMessage(), logout);
    }
}
