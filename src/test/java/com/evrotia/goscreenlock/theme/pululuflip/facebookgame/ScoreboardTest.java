/*
 * Tests the scoreboard screen, which is built from FriendSmashApplication's scoreboard entries. It
 * runs against the fake Graph with an open session whose ME user is set as the app's current user.
 * It checks row order and time format, the cancelled result when nobody has a score, and the
 * sorting ScoresCallback does on a hand-made answer. It also checks that an answer arriving after
 * the session was replaced changes nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import static com.evrotia.goscreenlock.theme.pululuflip.facebookgame.FacebookHomeTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.view.PululuGameView;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphUser;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Facebook scoreboard. */
@RunWith(RobolectricTestRunner.class)
public class ScoreboardTest {
    private FriendSmashApplication app;

    @Before
    public void signIn() {
        Request.resetGraph();
        Session.setActiveSession(null);
        final Session session = Session.openActiveSession(null, true, null);
        app = (FriendSmashApplication) RuntimeEnvironment.getApplication();
        app.setCurrentUser((GraphUser) Request.newMeRequest(session, null).executeAndWait()
                .getGraphObject());
    }

    private static ScoreboardFragment fragment(Activity activity) {
        return (ScoreboardFragment) ((ScoreboardActivity) activity).getSupportFragmentManager()
                .findFragmentById(android.R.id.custom);
    }

    /** Row texts: rank, name and time (the picture sits between rank and name). */
    private static String rows(Activity activity) {
        final ViewGroup container = (ViewGroup) activity.findViewById(R.id.score_container);
        String rows = "";
        for (int i = 0; i < container.getChildCount(); i++) {
            final ViewGroup row = (ViewGroup) container.getChildAt(i);
            // Each row ends with ';', so an empty container gives the empty string.
            rows += ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(2)).getText() + " "
                    + ((TextView) row.getChildAt(3)).getText() + ";";
        }
        return rows;
    }

    @Test
    public void scoreboardShowsRowsHighestFirstAndCloses() {
        Request.seedFriend("7", "Ann", 7000);
        // Bob has no score and gets no row. The posted 3000 for the user's own row loses to the
        // local best of 2500, which is shown instead.
        Request.seedFriend("8", "Bob", null);
        Request.seedFriend("9", "Cid", 12500);
        Request.seedFriend(Request.ME, "Local Player", 3000);
        PululuGameView.bestTime = 2500;
        final Activity activity = Robolectric.setupActivity(ScoreboardActivity.class);
        idle();
        // Highest score first. Times are milliseconds shown as seconds with two decimals, so 12500
        // shows as 12.50s.
        assertEquals("1. Cid 12.50s;2. Ann 7.00s;3. Local Player 2.50s;", rows(activity));
        activity.findViewById(R.id.button_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noScoresCancelsWithMessage() {
        // With nothing seeded, no one has a score, so the screen finishes with RESULT_CANCELED and
        // puts the error_no_scores text in the error extra.
        final Activity activity = Robolectric.setupActivity(ScoreboardActivity.class);
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(activity.getString(R.string.error_no_scores),
                shadowOf(activity).getResultIntent().getStringExtra("error"));
    }

    @Test
    public void scoresSortDescendingWithMissingScoreAsZeroAndOwnRowKeepsLowerPostedTime() throws Exception {
        // A cached list is shown without a fetch, so the callback below is the only answer
        app.setScoreboardEntries(new ArrayList<ScoreEntry>());
        // Ann's cached 1000 is replaced by the 9000 in the answer.
        app.getScoreboardEntries().add(new ScoreEntry("7", "Ann", 1000));
        // The local best of 6000 is above the posted 4000, so the user's own row keeps 4000.
        PululuGameView.bestTime = 6000;
        final Activity activity = Robolectric.setupActivity(ScoreboardActivity.class);
        // Bob has no score field and sorts last as 0. Local Player and Cid tie at 4000 and keep
        // the order they have in the answer.
        final JSONObject answer = new JSONObject("{data:[{user:{id:'8',name:'Bob'}},"
                + "{score:4000,user:{id:'" + Request.ME + "',name:'Local Player'}},"
                + "{score:9000,user:{id:'7',name:'Ann'}},{score:4000,user:{id:'9',name:'Cid'}}]}");
        // The callback is fed directly rather than through a request.
        new ScoresCallback(fragment(activity), Session.getActiveSession())
                .onCompleted(new Response(GraphObject.Factory.create(answer), null));
        idle();
        assertEquals("1. Ann 9.00s;2. Local Player 4.00s;3. Cid 4.00s;4. Bob 0.00s;", rows(activity));
    }

    @Test
    public void answerForAnEndedSessionIsDropped() {
        Request.seedFriend("7", "Ann", 7000);
        final ActivityController<ScoreboardActivity> controller = Robolectric.buildActivity(ScoreboardActivity.class)
                .create().start();
        controller.resume();
        // Logged out and in again before the answer arrives
        Session.getActiveSession().closeAndClearTokenInformation();
        Session.openActiveSession(null, true, null);
        idle();
        assertNull(app.getScoreboardEntries());
        assertEquals("", rows(controller.get()));
    }
}
