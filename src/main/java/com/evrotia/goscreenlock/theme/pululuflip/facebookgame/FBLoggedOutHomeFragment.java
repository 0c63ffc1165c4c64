/*
 * Builds the logged-out Facebook view in code: a frame with the game background and a centred
 * LoginButton. HomeActivity is set as the button's session callback, and it swaps in the home
 * screen once the session opens.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.widget.LoginButton;
import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * The Facebook screen before login: only the login button. The session it opens reports to
 * HomeActivity, a failed login goes to LoginErrorListener.
 */
public final class FBLoggedOutHomeFragment extends Fragment {
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final FrameLayout view = new FrameLayout(getActivity());
        view.setBackgroundResource(R.drawable.game_bg);
        final LoginButton loginButton = new LoginButton(getActivity());
        loginButton.setOnErrorListener(new LoginErrorListener(this));
        // The cast requires HomeActivity as the host; any other activity throws ClassCastException
        // here.
        loginButton.setSessionStatusCallback((HomeActivity) getActivity());
        view.addView(loginButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }
}
