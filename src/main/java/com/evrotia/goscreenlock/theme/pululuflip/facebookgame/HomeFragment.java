/*
 * Drives the logged-in Facebook screen. onResume loads the user and friends in one batched request
 * when none is cached, and reads a challenge if the launch URL carries request ids. The buttons
 * fetch scores, send a challenge through a requests web dialog, or open the game or challenge
 * activities. Callbacks in their own classes report back through the package-level and static
 * helpers here. The static shown field lets displayFriends reach the instance on screen, and the
 * overlay view covers the screen while a request runs until resetState or displayFriends hides it.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.ProfilePictureView;
import com.facebook.widget.WebDialog;
import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;

/**
 * The Facebook home screen once the session is open: the user and his friends, and the ways to
 * post the best time and see the scoreboard, to challenge friends and to play.
 */
public final class HomeFragment extends Fragment implements View.OnClickListener {
    // The home screen on show, redrawn by displayFriends
    private static HomeFragment shown;
    FriendSmashApplication application;
    View overlayView;
    private TextView userName;
    private LinearLayout friendsContainer;
    // The received challenge being read
    private String requestId;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (FriendSmashApplication) getActivity().getApplication();
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        userName = (TextView) view.findViewById(R.id.user_name);
        friendsContainer = (LinearLayout) view.findViewById(R.id.friends_container);
        overlayView = view.findViewById(R.id.overlay);
        view.findViewById(R.id.button_scores).setOnClickListener(this);
        view.findViewById(R.id.button_challenge).setOnClickListener(this);
        view.findViewById(R.id.button_challenges).setOnClickListener(this);
        view.findViewById(R.id.button_play).setOnClickListener(this);
        // Set only once the views exist, so displayFriends never reaches an instance without
        // overlayView.
        shown = this;
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared only if it still points here, so a newer fragment that has already registered
        // itself stays shown.
        if (shown == this) {
            shown = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // No cached user means a first visit or a restarted process, so everything is loaded;
        // otherwise the screen is redrawn from the cache without a request.
        if (application.getCurrentUser() == null) {
            reload();
        } else {
            refreshView();
        }
        // A challenge received: the target URL the app is opened with carries the request ids
        final Uri target = getActivity().getIntent().getData();
        if (target != null && target.getQueryParameter("request_ids") != null) {
            // Only the first of the comma-separated ids is read: for request_ids=12,34, requestId
            // becomes 12.
            requestId = target.getQueryParameter("request_ids").split(",")[0];
            // Clearing the data stops the same challenge from being read again on the next
            // onResume.
            getActivity().getIntent().setData(null);
            readChallenge();
        }
    }

    @Override
    public final void onClick(final View v) {
        final Session session = Session.getActiveSession();
        if (v.getId() == R.id.button_scores) {
            // The scoreboard fetches the scores again after this
            application.setScoreboardEntries(null);
            Request.executeBatchAsync(Request.newGraphPathRequest(session, "me/scores",
                    new ScoreCheckCallback(this, session)));
        } else if (v.getId() == R.id.button_challenge) {
            // The overlay blocks the screen while the requests dialog is open;
            // WebDialogCompleteListener receives its result.
            overlayView.setVisibility(View.VISIBLE);
            final Bundle params = new Bundle();
            // bestTime is read as milliseconds. 12345 gives 12 and 345/10=34, so "12.34s", and
            // 1050 gives "1.05s" because %02d pads 5 to 05.
            params.putString("message", getResources().getString(R.string.mrturki_share)
                    .replace("[time]", String.format("%d.%02ds", PululuGameView.bestTime / 1000, PululuGameView.bestTime % 1000 / 10)));
            new WebDialog.RequestsDialogBuilder(getActivity(), session, params)
                    .setOnCompleteListener(new WebDialogCompleteListener(this)).build().show();
        } else {
            // Play opens GameActivity; any other id reaching here, the challenges button, opens
            // ChallengeActivity.
            startActivity(new Intent(getActivity(), v.getId() == R.id.button_play ? GameActivity.class
                    : ChallengeActivity.class));
        }
    }

    /** Loads the user and his friends, under the overlay. */
    final void reload() {
        final Session session = Session.getActiveSession();
        overlayView.setVisibility(View.VISIBLE);
        // Both requests go in one batch. UserLoadCallback receives the user and
        // FriendsLoadCallback the friends, and HomeFragmentListener is handed on for what follows
        // the load.
        Request.executeBatchAsync(Request.newMeRequest(session, new UserLoadCallback(this, session)),
                Request.newMyFriendsRequest(session, new FriendsLoadCallback(this, session,
                        new HomeFragmentListener(this))));
    }

    /** Reads the received challenge; ChallengeReceivedCallback shows and deletes it. */
    final void readChallenge() {
        final Session session = Session.getActiveSession();
        // requestId is a Graph object id, and the reply at its path carries the from, message and
        // id fields the callback reads.
        Request.executeBatchAsync(Request.newGraphPathRequest(session, requestId,
                new ChallengeReceivedCallback(this, session)));
    }

    final void postScore() {
        overlayView.setVisibility(View.VISIBLE);
        final Bundle params = new Bundle();
        // The raw bestTime is sent as a decimal string; posting needs publish_actions, which
        // requestPublishPermission asks for.
        params.putString("score", String.valueOf(PululuGameView.bestTime));
        Request.executeBatchAsync(new Request(Session.getActiveSession(), "me/scores", params,
                HttpMethod.POST, new PostScoreCallback(this)));
    }

    final void resetState() {
        if (overlayView != null) {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    /** Shows the user's name and his friends. */
    final void refreshView() {
        // Callbacks can arrive before onCreateView or after the view is gone, and then there is
        // nothing to draw into.
        if (getView() == null || application.getCurrentUser() == null) {
            return;
        }
        userName.setText(application.getCurrentUser().getName());
        // The rows are rebuilt from scratch, so repeated calls never duplicate friends.
        friendsContainer.removeAllViews();
        if (application.getFriends() != null) {
            for (GraphUser friend : application.getFriends()) {
                final LinearLayout row = new LinearLayout(getActivity());
                final ProfilePictureView picture = new ProfilePictureView(getActivity());
                picture.setProfileId(friend.getId());
                // 80 by 80 is in pixels, not dp, so the picture's physical size varies with screen
                // density.
                row.addView(picture, new LinearLayout.LayoutParams(80, 80));
                final TextView name = new TextView(getActivity());
                name.setText(friend.getName());
                row.addView(name);
                friendsContainer.addView(row);
            }
        }
    }

    final void showDialog(final String message, final int button, final DialogInterface.OnClickListener listener,
            final DialogInterface.OnClickListener cancel) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(button, listener);
        if (cancel != null) {
            // With a cancel listener a Cancel button is added; either button dismisses the dialog
            // before its listener runs.
            builder.setNegativeButton(android.R.string.cancel, cancel);
        }
        builder.show();
    }

    /** The friends are loaded: the overlay goes and the home screen shows them. */
    static void displayFriends() {
        // Static, so a load callback can finish without holding a fragment. If none is on screen
        // nothing is drawn now, and onResume redraws later from the application's cache.
        if (shown != null) {
            shown.overlayView.setVisibility(View.INVISIBLE);
            shown.refreshView();
        }
    }

    static void resetStateOf(final HomeFragment fragment) {
        fragment.resetState();
    }

    /** Loads the friends again for later challenges; nothing on screen changes. */
    static void reloadFriends(final HomeFragment fragment) {
        final Session session = Session.getActiveSession();
        Request.executeBatchAsync(Request.newMyFriendsRequest(session, new FriendsLoadCallback(fragment, session,
                new NoOpCallback(fragment))));
    }

    static void refreshViewOf(final HomeFragment fragment) {
        fragment.refreshView();
    }

    /** Asks for publish_actions; HomeActivity posts the score once it is granted. */
    static void requestPublishPermission(final HomeFragment fragment) {
        // Passing the fragment routes the permission screen's result back through it;
        // HomeActivity.call then sees OPENED_TOKEN_UPDATED.
        Session.getActiveSession().requestNewPublishPermissions(
                new Session.NewPermissionsRequest(fragment, "publish_actions"));
    }

    static void openScoreboard(final HomeFragment fragment) {
        // Posted rather than run at once, so the scoreboard opens only after the current callback
        // has returned.
        new Handler().post(new OpenScoreboardRunnable(fragment));
    }
}
