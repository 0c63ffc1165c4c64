/*
 * Tests the challenge flow of the Facebook home screen against the fake Graph that Request and
 * Session provide here. It covers sending a challenge through the request dialog, cancelling it or
 * failing offline, reading challenges that arrive as request_ids in the launch URI, and the
 * Challenges and Play buttons. Each test starts from an emptied graph that holds one friend, Ann
 * (id 7), and an open session. Tests wait on the main looper with idle() so queued requests and
 * dialogs finish before the checks.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.click;
import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.home;
import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.idle;
import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.message;
import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;

import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Challenges from the Facebook home screen. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {
    @Before
    public void signIn() {
        // Clears the graph and the static active session so nothing carries over between tests.
        // The best time of 12340 ms is the 12.34 that the challenge message must show.
        Request.resetGraph();
        Session.setActiveSession(null);
        Request.seedFriend("7", "Ann", 7000);
        Session.openActiveSession(null, true, null);
        PululuGameView.bestTime = 12340;
    }

    private static Response get(String path) {
        return Request.newGraphPathRequest(Session.getActiveSession(), path, null).executeAndWait();
    }

    /**
     * Leaves the request dialog showing with the overlay visible; callers answer it through
     * ShadowDialog.
     */
    private static HomeActivity openChallengeDialog() {
        final HomeActivity activity = start();
        click(R.id.button_challenge, activity);
        assertEquals(View.VISIBLE, home(activity).overlayView.getVisibility());
        return activity;
    }

    @Test
    public void challengeSentThroughRequestDialog() throws Exception {
        final HomeActivity activity = openChallengeDialog();
        // Kept so the check below can show that the friend list is a new object after the send,
        // meaning it was fetched again.
        final List<?> friends = home(activity).application.getFriends();
        // button1 is the dialog's positive button; clicking it sends the challenge.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        // Reads the stored request back by id 1, the id this test expects the first request in a
        // reset graph to get.
        final JSONObject request = new JSONObject(get("1").getGraphObject().toString());
        assertEquals(Request.ME, request.getJSONObject("from").getString("id"));
        assertEquals("7", request.getJSONArray("to").getJSONObject(0).getString("id"));
        assertTrue(request.getString("message").contains("12.34"));
        // Back to normal: overlay gone, friends loaded again
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());
        assertNotSame(friends, home(activity).application.getFriends());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void requestDialogCancelIsQuietAndFailureShowsError() {
        HomeActivity activity = openChallengeDialog();
        ShadowDialog.getLatestDialog().cancel();
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());

        activity = openChallengeDialog();
        Request.setOnline(false);
        // The app is offline before the send, so the request fails and the network_error dialog
        // shows while the overlay still hides.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals(activity.getString(R.string.network_error), message());
        assertEquals(View.INVISIBLE, home(activity).overlayView.getVisibility());
        Request.setOnline(true);
        // Back online, request 1 is absent, which shows that the failed send stored nothing.
        assertNotNull(get("1").getError());
    }

    /**
     * request_ids travels in the activity's launch URI data, and %2C is an encoded comma
     * separating several ids.
     */
    private static Intent received(String requestIds) {
        return new Intent().setData(Uri.parse("https://apps.example.com/pululu/?request_ids=" + requestIds
                + "&ref=notif"));
    }

    @Test
    public void receivedChallengeShownThenDeleted() {
        final String id = Request.seedRequest("7", "Beat 9.87s!", null);
        // Carries two ids: the seeded one and 99, which the graph does not hold.
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, received(id + "%2C99"))
                .setup().get();
        idle();
        assertEquals("Ann challenged you: Beat 9.87s!", message());
        // After it is shown, the request is deleted from the graph, and the activity's intent no
        // longer carries the URI.
        assertNotNull(get(id).getError());
        assertNull(activity.getIntent().getData());
    }

    @Test
    public void failedChallengeReadOffersRetry() {
        final String id = Request.seedRequest("7", "Beat 9.87s!", null);
        // The read fails offline; after going back online, the error dialog's positive button
        // retries it.
        Request.setOnline(false);
        final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, received(id)).setup().get();
        idle();
        assertEquals(activity.getString(R.string.network_error), message());
        Request.setOnline(true);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Ann challenged you: Beat 9.87s!", message());
    }

    @Test
    public void failedDeletionOfConsumedRequestIsOnlyLogged() {
        final String id = Request.seedRequest("7", "Beat 9.87s!", null);
        // No idle here, so the read is still queued when the DELETE below removes the request. The
        // read's answer still shows the message, and the later deletion failure is only logged
        // under the FriendSmash tag.
        Robolectric.buildActivity(HomeActivity.class, received(id)).create().start().resume();
        // Already gone when the read answer arrives
        new Request(Session.getActiveSession(), id, null, HttpMethod.DELETE, null).executeAndWait();
        idle();
        assertEquals("Ann challenged you: Beat 9.87s!", message());
        assertTrue(ShadowLog.getLogsForTag("FriendSmash").stream()
                .anyMatch(log -> log.msg.startsWith("Deleting consumed Request failed")));
    }

    @Test
    public void challengesScreenLoadsFriendsAndSwitchWorks_playStartsGame() {
        final HomeActivity home = start();
        click(R.id.button_play, home);
        assertEquals(GameActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Play and Challenges each start an activity, taken in order with getNextStartedActivity.
        // The ChallengeActivity is then built from the intent the home screen sent.
        click(R.id.button_challenges, home);
        final Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), next.getComponent().getClassName());

        final ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, next).setup().get();
        idle();
        assertTrue(ShadowLog.getLogsForTag(ChallengeFragment.TAG).stream()
                .anyMatch(log -> log.msg.startsWith("Got friends: [{\"id\":\"7\"")));
        // The Switch is found by position, as the first child of the container's grandparent.
        final Switch onOff = (Switch) ((ViewGroup) activity.findViewById(R.id.challengeFriendsContainer)
                .getParent().getParent()).getChildAt(0);
        assertEquals(activity.getString(R.string.fb_challenges), onOff.getText().toString());
        assertNotNull(onOff.getThumbDrawable());
        assertNotNull(onOff.getTrackDrawable());
        // Clicking the switch logs on! under ChallengeActivity and does not close the screen.
        onOff.performClick();
        assertTrue(ShadowLog.getLogsForTag("ChallengeActivity").stream().anyMatch(log -> log.msg.equals("on!")));
        assertFalse(activity.isFinishing());
    }
}
