/*
 * Shows the challenge screen and, on each resume, asks Facebook in the background for the friends
 * of the active session's user. The view is inflated on each view creation and keeps a reference
 * to the friends container. The answer goes to FriendsLogCallback, which only logs it, so this
 * fragment does not fill the container itself.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.Request;
import com.facebook.Session;
import com.evrotia.goscreenlock.theme.pululuflip.R;

public class ChallengeFragment extends Fragment {

    static final String TAG = ChallengeFragment.class.getSimpleName();
    
    private LinearLayout challengeContainer;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance is kept across configuration changes, so onCreate does not run
        // again on rotation.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_challenge, container, false);
    	challengeContainer = (LinearLayout) view.findViewById(R.id.challengeFriendsContainer);
        return view;
    }
    
    @Override
    public void onResume() {
        super.onResume();

        final Session session = Session.getActiveSession();
        // The callback gets this session so it can ignore an answer that arrives after the active
        // session has changed.
        Request.executeBatchAsync(Request.newMyFriendsRequest(session, new FriendsLogCallback(this,session)));
    }
}
