/*
 * Exercises the ranking feature end to end under Robolectric, with real activities built by
 * ActivityController. The first tests tap the menu's ranking button and read which activity was
 * started; the route depends on the choice saved through BillingData and on the static
 * GooglePlayServicesUtil.status. The chooser tests click LeadboardActivity's views by their
 * position in the hierarchy, so reordering that layout breaks them. The leaderboard tests set
 * static fields and an achievements flag before building GoogleGameActivity. They then idle the
 * main looper before checking rows, alerts and Games.Achievements. restore puts the two static
 * switches back after each test, but PululuGameView.bestTime is not reset there, so each test that
 * depends on it sets its own value.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.facebookgame.HomeActivity;
import com.evrotia.goscreenlock.theme.pululuflip.util.BillingData;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
	/**
	 * GooglePlayServicesUtil.status and BaseGameActivity.failSignIn are static, so a change made
	 * by one test would carry into every later test in the run; they go back to 0 and false after
	 * each one.
	 */
	@After
	public void restore() {
		GooglePlayServicesUtil.status = 0;
		BaseGameActivity.failSignIn = false;
	}

	/**
	 * Sends a down and then an up at the button's centre through the menu's own
	 * dispatchTouchEvent, so the menu's touch handling decides what the tap does.
	 * getNextStartedActivity removes the intent it returns, so each call reads only the activity
	 * started since the last read. If the tap started nothing, it returns null and the chained
	 * getComponent throws.
	 */
	private static String tapRanking(MenuLayout menu) {
		View b = menu.rankingButton;
		// Centre of the button's layout box: for example, left 100 and right 300 give x = 200.
		// Dividing by 2f keeps the half pixel of an odd width.
		float x = (b.getLeft() + b.getRight()) / 2f, y = (b.getTop() + b.getBottom()) / 2f;
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	private static MenuLayout menu() {
		// setup() drives the activity through create, start, post-create, resume and visible, so
		// the game view and its menu exist before the test reads them.
		return Robolectric.buildActivity(GameActivity.class).setup().get().gameView.menuLayout;
	}

	@Test
	public void rankingWithoutChoiceOpensChooser() {
		assertEquals(LeadboardActivity.class.getName(), tapRanking(menu()));
	}

	@Test
	public void rankingRoutesByRememberedChoice() {
		MenuLayout menu = menu();
		// Saved values "0", "1" and "2" are expected to route to HomeActivity, GoogleGameActivity
		// and LeadboardActivity. The same menu is reused, so each tap sees the value saved just
		// before it.
		BillingData.saveBillingValue(menu.getContext(), "0");
		assertEquals(HomeActivity.class.getName(), tapRanking(menu));
		BillingData.saveBillingValue(menu.getContext(), "1");
		assertEquals(GoogleGameActivity.class.getName(), tapRanking(menu));
		BillingData.saveBillingValue(menu.getContext(), "2");
		assertEquals(LeadboardActivity.class.getName(), tapRanking(menu));
		// Set after "2" is saved, so this checks that a non-zero status sends the tap to
		// HomeActivity even over a saved choice.
		GooglePlayServicesUtil.status = 1; // SERVICE_MISSING
		assertEquals(HomeActivity.class.getName(), tapRanking(menu));
	}

	private static ViewGroup choices(LeadboardActivity a) {
		// Position-based lookup: the first child of the content frame holds the chooser's views,
		// and every chooser test depends on that order.
		return (ViewGroup) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static String next(LeadboardActivity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void chooserOpensChoiceAndRemembersIt() {
		LeadboardActivity a = Robolectric.buildActivity(LeadboardActivity.class).setup().get();
		// Inside the box, child 0 is expected to open HomeActivity and child 1 GoogleGameActivity.
		// Child 2 is the row that, once clicked, makes the next choice be saved.
		ViewGroup box = (ViewGroup) choices(a).getChildAt(0);
		ViewGroup row = (ViewGroup) box.getChildAt(2);
		row.performClick();
		// getCreatedFromResId reports which drawable resource the row's image was built from;
		// after the click it is remeber_selector.
		assertEquals(R.drawable.remeber_selector, shadowOf(((ImageView) row.getChildAt(0)).getDrawable()).getCreatedFromResId());
		box.getChildAt(1).performClick();
		assertEquals(GoogleGameActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		// Saved as "1", the same value the menu test maps to GoogleGameActivity.
		assertEquals("1", BillingData.queryBillingValue(a));

		// A new chooser whose row is never clicked; BillingData still holds the "1" saved by the
		// first chooser, which outlives that activity instance.
		a = Robolectric.buildActivity(LeadboardActivity.class).setup().get();
		((ViewGroup) choices(a).getChildAt(0)).getChildAt(0).performClick();
		assertEquals(HomeActivity.class.getName(), next(a));
		assertTrue(a.isFinishing());
		assertEquals("1", BillingData.queryBillingValue(a)); // not remembered this time

		a = Robolectric.buildActivity(LeadboardActivity.class).setup().get();
		// The second child of the chooser root is expected to close it; only finishing is checked.
		choices(a).getChildAt(1).performClick();
		assertTrue(a.isFinishing());
	}

	private static View more(GoogleGameActivity a) {
		return ((ViewGroup) a.gameView.getChildAt(1)).getChildAt(1);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void leaderboardSubmitsBestTimeAndListsTopScores() {
		// The only test submitting a time better than 99.99 s, so it ranks first.
		PululuGameView.bestTime = 12345;
		// The controller's activity exists but has not run onCreate yet, so the achievements flag
		// set here is already in place when setup runs the lifecycle.
		ActivityController<GoogleGameActivity> c = Robolectric.buildActivity(GoogleGameActivity.class);
		c.get().achievements.unlockPrime = true;
		GoogleGameActivity a = c.setup().get();
		// Runs work posted to the main looper; the achievement and score-row checks below depend
		// on it having run.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Games.Achievements.unlocked.contains(a.getString(R.string.achievement_prime)));
		assertFalse(Games.Achievements.unlocked.contains(a.getString(R.string.achievement_leet)));
		View row = a.gameView.listView.getChildAt(0);
		assertEquals("1.", text(row, R.id.number));
		assertEquals("Player", text(row, R.id.item_name));
		// bestTime 12345 shows as "12.34s", so it is held in thousandths of a second and displayed
		// with two decimals.
		assertEquals("12.34s", text(row, R.id.item_score));
		assertEquals(R.drawable.head_default, shadowOf(((ImageView) row.findViewById(R.id.headImage)).getDrawable()).getCreatedFromResId());
		more(a).performClick();
		assertEquals(5001, shadowOf(a).getNextStartedActivityForResult().requestCode);
		// The first child of the game view is expected to close the leaderboard screen.
		a.gameView.getChildAt(0).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void moreWithoutSignInAlertsAndFailedSignInHidesIt() {
		// Set before the activity is built, so sign-in fails from its first attempt.
		BaseGameActivity.failSignIn = true;
		GoogleGameActivity a = Robolectric.buildActivity(GoogleGameActivity.class).create().start().resume().get();
		more(a).performClick();
		assertEquals(a.getString(R.string.leaderboards_not_available), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// After the posted work runs, the failed sign-in is expected to hide the more control and
		// leave the score list empty.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, more(a).getVisibility());
		assertTrue(a.gameView.scores.isEmpty());
	}

	@Test
	public void setScoresRebuildsRowsOnlyForScoreBoard() {
		PululuGameView.bestTime = 99990;
		GoogleGameActivity a = Robolectric.buildActivity(GoogleGameActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Copied, so the later comparisons are made against the rows as they were, not against a
		// list that may since have changed.
		ArrayList<ScoreEntry> rows = new ArrayList<ScoreEntry>(a.gameView.scores);
		assertFalse(rows.isEmpty());
		// Results for a board other than leaderboard_score must leave the rows untouched.
		Games.Leaderboards.loadTopScores(null, "other", 2, 0, 10).setResultCallback(new ScoresLoadedCallback(a, "other"));
		assertEquals(rows, a.gameView.scores);
		String board = a.getString(R.string.leaderboard_score);
		Games.Leaderboards.loadTopScores(null, board, 2, 0, 10).setResultCallback(new ScoresLoadedCallback(a, board));
		assertEquals(rows.size(), a.gameView.scores.size());
		// The same size but a different first object shows that the rows were built again rather
		// than kept.
		assertNotSame(rows.get(0), a.gameView.scores.get(0));
	}
}
