/*
 * Tests the Facebook home screen against the fake Graph: login and logout, loading the user and
 * friends, posting the local best time before the scoreboard opens, and the error dialogs with
 * their buttons. The static helpers, which ChallengeTest shares, start HomeActivity, reach the
 * home fragment, click its views, and read or answer the latest AlertDialog. Each helper ends with
 * a main-looper idle so posted work and requests finish first. Each test starts with an emptied
 * graph, no session, a friend Ann with score 7000 and a local best time of 5000 ms.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;
import com.facebook.Request;
import com.facebook.Session;

import java.util.ArrayList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Facebook home screen, posting the best time and its errors. */
@RunWith(RobolectricTestRunner.class)
public class FacebookHomeTest {
    @Before
    public void reset() {
        Request.resetGraph();
        Session.setActiveSession(null);
        Request.seedFriend("7", "Ann", 7000);
        PululuGameView.bestTime = 5000;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static HomeActivity start() {
        final HomeActivity activity = Robolectric.setupActivity(HomeActivity.class);
        idle();
        return activity;
    }

    static HomeFragment home(HomeActivity activity) {
        // fragments[1] is the home fragment and fragments[0] is the login fragment; the tests
        // below rely on this layout.
        return (HomeFragment) activity.fragments[1];
    }

    static void click(int id, HomeActivity activity) {
        home(activity).getView().findViewById(id).performClick();
        idle();
    }

    /**
     * Always the most recent AlertDialog, so callers must read it before another dialog opens.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void press(int which) {
        dialog().getButton(which).performClick();
        idle();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** The score the graph holds for the user, -1 for none. */
    static int postedScore() throws Exception {
        final JSONArray data = (JSONArray) Request.newGraphPathRequest(Session.getActiveSession(), "me/scores", null)
                .executeAndWait().getGraphObject().getProperty("data");
        // Only the first entry of data is read.
        return data.length() == 0 ? -1 : data.getJSONObject(0).getInt("score");
    }

    @Test
    public void loginShowsHomeScreenAndAnErrorEndingTheSessionLogsOut() {
        final HomeActivity activity = start();
        assertTrue(activity.fragments[0].isVisible());
        final ArrayList<View> found = new ArrayList<View>();
        activity.fragments[0].getView().findViewsWithText(found, "Log in with Facebook", View.FIND_VIEWS_WITH_TEXT);
        final View loginButton = found.get(0);
        // While offline, the login fails, and pressing the dialog's positive button leaves no
        // active session.
        Request.setOnline(false);
        loginButton.performClick();
        idle();
        assertEquals(activity.getString(R.string.network_error), message());
        press(DialogInterface.BUTTON_POSITIVE);
        assertNull(Session.getActiveSession());

        Request.setOnline(true);
        // Online, the same button logs in, and the login fragment is removed rather than just
        // hidden.
        loginButton.performClick();
        idle();
        assertTrue(activity.fragments[1].isVisible());
        assertFalse(activity.fragments[0].isAdded());

        // An error flagged true ends the session, so the login fragment returns and the session is
        // no longer open.
        activity.showError("Session expired", true);
        idle();
        assertEquals("Session expired", message());
        assertTrue(activity.fragments[0].isVisible());
        assertFalse(Session.getActiveSession().isOpened());
    }

    @Test
    public void homeScreenLoadsUserAndFriends() {
        Session.openActiveSession(null, true, null);
        final HomeFragment home = home(start());
        assertEquals(View.INVISIBLE, home.overlayView.getVisibility());
        assertEquals(Request.ME, home.application.getCurrentUser().getId());
        // Local Player is the name the fake graph gives ME, and child 1 of a friend row holds the
        // friend's name.
        assertEquals("Local Player", ((TextView) home.getView().findViewById(R.id.user_name)).getText());
        final ViewGroup friends = (ViewGroup) home.getView().findViewById(R.id.friends_container);
        assertEquals(1, friends.getChildCount());
        assertEquals("Ann", ((TextView) ((ViewGroup) friends.getChildAt(0)).getChildAt(1)).getText());
    }

    @Test
    public void bestTimePostedAfterAskingPublishPermissionThenScoreboardOpens() throws Exception {
        // Stored score 9000, local best 5000: after publish_actions is asked for, the lower local
        // time is posted. Then the scoreboard opens and the home screen finishes.
        Request.seedFriend(Request.ME, "Local Player", 9000);
        Session.openActiveSession(null, true, null);
        final HomeActivity activity = start();
        click(R.id.button_scores, activity);
        assertTrue(Session.getActiveSession().getPermissions().contains("publish_actions"));
        assertEquals(5000, postedScore());
        assertEquals(ScoreboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scoreCheckPostsWhenNoScoreAndOpensScoreboardWhenStoredIsNotAbove() throws Exception {
        // No stored score: posted (publish_actions already held, so asked no more)
        final Session session = Session.openActiveSession(null, true, null);
        // Publish permission is granted up front, so the check goes straight to the score.
        session.requestNewPublishPermissions(new Session.NewPermissionsRequest(null, "publish_actions"));
        HomeActivity activity = start();
        click(R.id.button_scores, activity);
        assertEquals(5000, postedScore());
        assertTrue(activity.isFinishing());

        // Stored 5000, local best 6000: nothing posted, the scoreboard opens
        PululuGameView.bestTime = 6000;
        // A fresh activity; the stored 5000 from the first part stays in the graph.
        activity = start();
        click(R.id.button_scores, activity);
        assertEquals(5000, postedScore());
        final Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreboardActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedPostShowsErrorWhoseButtonResetsHomeScreen() throws Exception {
        final Session session = Session.openActiveSession(null, true, null);
        session.requestNewPublishPermissions(new Session.NewPermissionsRequest(null, "publish_actions"));
        final HomeActivity activity = start();
        // Clicked without an idle and then taken offline, so the queued post fails. The failure's
        // own text is shown, not network_error.
        home(activity).getView().findViewById(R.id.button_scores).performClick();
        Request.setOnline(false);
        idle();
        assertEquals("Network is unreachable", message());
        // The overlay stays until the error's positive button resets the screen, and the screen
        // stays open.
        assertEquals(View.VISIBLE, home(activity).overlayView.getVisibility());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void failedLoadOffersReloadOrHidingTheOverlay() {
        Session.openActiveSession(null, true, null);
        // Offline at start, so the user load fails and the network_error dialog shows.
        Request.setOnline(false);
        HomeActivity activity = start();
        assertEquals(activity.getString(R.string.network_error), message());
        assertEquals(View.VISIBLE, home(activity).overlayView.getVisibility());
        // The negative button hides the overlay and leaves no current user.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());
        assertNull(home(activity).application.getCurrentUser());

        activity = start();
        // Still offline when started again; once back online, the positive button reloads.
        Request.setOnline(true);
        press(DialogInterface.BUTTON_POSITIVE);
        idle();
        assertEquals(Request.ME, home(activity).application.getCurrentUser().getId());
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());
    }
}
