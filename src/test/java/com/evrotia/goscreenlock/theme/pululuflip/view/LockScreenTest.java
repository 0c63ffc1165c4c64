/*
 * Tests the lock screen RootView hosted in a plain activity, driven with bundles shaped like the
 * locker's: onStart, then onResume, then onMonitor updates. Helpers search the view tree depth
 * first, collect text, read the clock's digit images by resource name and find the latest unlock
 * broadcast. The checks cover the clock in 12 and 24 hour modes and date formats, the
 * slide-to-unlock distance, minute ticks, fullscreen sizing and background, and a round of the
 * embedded game with its best time and share. The game ad tracker is a static instance and is
 * cleared after each test.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.PreviewTheme;
import com.evrotia.goscreenlock.theme.pululuflip.ads.GameEventTracker;
import com.evrotia.goscreenlock.theme.pululuflip.util.DisplayUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	// The ad tracker is a process-wide single instance: leave none bound to these screens.
	@After
	public void dropTracker() {
		GameEventTracker.instance = null;
	}

	static void idle(long ms) {
		// Advances the looper in a single step, unlike the 10 ms steps in GameActivityTest.idle.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	public static <T> T find(View v, Class<T> type) {
		// Searches depth first, checking v itself before its children, and returns the first match
		// or null.
		if (type.isInstance(v)) return type.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T t = find(((ViewGroup) v).getChildAt(i), type);
			if (t != null) return t;
		}
		return null;
	}

	// Every text shown under v, joined by "|".
	public static String texts(View v) {
		// Visibility is not checked, so the text of hidden views is included too. A TextView
		// reading "80%" adds "80%|".
		String s = v instanceof TextView ? ((TextView) v).getText() + "|" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			s += texts(((ViewGroup) v).getChildAt(i));
		return s;
	}

	public static Intent lastUnlock() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Scans newest first, so it returns the most recent unlock broadcast, or null if none was
		// sent.
		for (int i = sent.size() - 1; i >= 0; i--)
			if (sent.get(i).getAction().equals("com.evrotia.goscreenlock.unlock")) return sent.get(i);
		return null;
	}

	/**
	 * The keys the locker passes: istime24 is 1 for a 24 hour clock, and call, sms and
	 * batterylevel show up as "Missed calls: 2", "Unread SMS: 3" and "80%".
	 */
	static Bundle host(int time24, String dateformat) {
		Bundle b = new Bundle();
		b.putBoolean("isdisplaydate", true);
		b.putString("dateformat", dateformat);
		b.putInt("istime24", time24);
		b.putInt("call", 2);
		b.putInt("sms", 3);
		b.putInt("batterylevel", 80);
		b.putBoolean("isfullscreen", true);
		return b;
	}

	// RootView driven as the locker does: onStart, then onResume.
	static RootView start(Bundle b) {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(a);
		a.setContentView(root);
		root.onStart(b);
		root.onResume();
		idle(0);
		return root;
	}

	static String name(ImageView v) {
		if (v.getDrawable() == null) return "-";
		String n = v.getResources().getResourceEntryName(shadowOf(v.getDrawable()).getCreatedFromResId());
		// Keeps the part of the drawable's resource entry name after the last underscore, so an
		// entry ending "_7" gives "7". A view without a drawable gives "-".
		return n.substring(n.lastIndexOf('_') + 1);
	}

	static String clock(RootView root) {
		LinearLayout time = (LinearLayout) find(root, StatusBarView.class).getChildAt(0);
		String s = "";
		// Slot 2 is the colon and the other four slots are digit images, so the result reads like
		// "13:30".
		for (int i = 0; i < 5; i++) s += i == 2 ? ":" : name((ImageView) time.getChildAt(i));
		return s;
	}

	static String now(String pattern) {
		// English locale, so the "E" day names match the ones the screen shows.
		return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date());
	}

	static void drag(View v, float from, float to) {
		// Three events at y = 5: down at from, one move to to, and up at to.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, to, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, to, 5, 0));
	}

	@Test
	public void lockScreenShowsStatusAndSlidesToUnlock() {
		String before = now("HH:mm");
		RootView root = start(host(1, "dd.MM.yyyy"));
		String shown = clock(root);
		// The minute may roll over between the two reads, so either time is accepted.
		assertTrue(shown, shown.equals(before) || shown.equals(now("HH:mm")));
		String texts = texts(root);
		assertTrue(texts, texts.contains(now("dd.MM.yyyy, E")) && texts.contains("|80%|")
				&& texts.contains("Missed calls: 2|Unread SMS: 3|"));

		// Released one pixel short of the end, the thumb goes back; at the end it unlocks.
		SlideUnlockView slide = find(root, SlideUnlockView.class);
		// Sizes scale from a 720-wide layout. With screenWidth 720, the thumb is 100 wide with a
		// 60 inset, its centre starts at 110 and it can travel width − 220.
		int size = ThemeConstants.screenWidth * 100 / 720, inset = ThemeConstants.screenWidth * 60 / 720;
		float thumb = inset + size / 2, travel = slide.getWidth() - 2 * inset - size;
		drag(slide, thumb, thumb + travel - 1);
		assertNull(lastUnlock());
		drag(slide, thumb, thumb + travel);
		assertEquals(0, lastUnlock().getIntExtra("type", -1));
	}

	@Test
	public void minuteTickAndMonitorRefreshTheScreen() {
		RootView root = start(host(1, null));
		LinearLayout time = (LinearLayout) find(root, StatusBarView.class).getChildAt(0);
		// Blanks the digits, so the clock reads right only if the tick redraws them.
		for (int i = 0; i < 5; i++) if (i != 2) ((ImageView) time.getChildAt(i)).setImageDrawable(null);
		String before = now("HH:mm");
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(0);
		String shown = clock(root);
		assertTrue(shown, shown.equals(before) || shown.equals(now("HH:mm")));

		String[][] updates = { { "batterylevel", "45" }, { "call", "7" }, { "sms", "0" } };
		for (String[] u : updates) {
			Bundle b = new Bundle();
			b.putString("type", u[0]);
			b.putInt("param", Integer.parseInt(u[1]));
			// Each bundle names the value in type and carries the new number in param.
			root.onMonitor(b);
		}
		assertTrue(texts(root).contains("|45%|Missed calls: 7|Unread SMS: 0|"));
	}

	@Test
	public void previewRoundAfterTheGameShowsBestAndShares() throws Exception {
		// The game state is static: begin as in a fresh process. The game deals its board first,
		// then goes to the background while the preview plays the locker's part.
		PululuGameView.state = 0;
		// Playing a round in GameActivity first deals the board, and its static state carries over
		// to the preview.
		ActivityController<GameActivity> played = Robolectric.buildActivity(GameActivity.class).setup();
		GameActivityTest.tap(played.get().gameView.menuLayout.startButton);
		idle(3000);
		played.pause().stop();
		Activity preview = Robolectric.buildActivity(PreviewTheme.class).setup().get();
		idle(0);
		RootView root = find(preview.getWindow().getDecorView(), RootView.class);
		GameLayout game = (GameLayout) root.getChildAt(0);
		View button = null;
		for (int i = 0; i < game.getChildCount(); i++)
			if (game.getChildAt(i) instanceof ImageView && name((ImageView) game.getChildAt(i)).equals("button"))
				button = game.getChildAt(i);
		button.performClick();
		idle(3000);
		assertEquals(View.GONE, button.getVisibility());
		// The board takes the place of the clock, date, battery and unread counts.
		StatusBarView header = find(root, StatusBarView.class);
		assertEquals(View.GONE, header.getVisibility());
		assertEquals(View.GONE, find(root, UnreadCountView.class).getVisibility());
		LiveGameView board = game.overlay;
		assertEquals(View.VISIBLE, board.getVisibility());
		// the best-time label sits above the first row of cards
		assertTrue(((ViewGroup) board.cards[0].getParent()).getChildAt(0).getBottom() <= board.cards[0].getTop());

		int n = 0;
		for (int v = 1; v < 6; v++)
			for (FlipCardView card : board.cards)
				if (card.getValue() == v) {
					if (++n == 20) {
						// The 30 ms real sleep before the last card is what makes the round time
						// at least 30 ms, as asserted below. This class is not instrumented, so
						// the board reads the real clock.
						Thread.sleep(30);
						board.draw(new Canvas(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
					}
					card.performClick();
					idle(0);
				}
		idle(2000);
		int t = PululuGameView.lastTime;
		assertTrue(t >= 30);
		// The timer reads mm:ss.cc, so 12040 ms would show "00:12.04".
		assertEquals(String.format("%02d:%02d.%02d", t / 60000, t / 1000 % 60, t / 10 % 100),
				game.timerView.getText().toString());
		assertEquals(t, GameLayout.bestScore);
		assertEquals(View.VISIBLE, game.bestView.getVisibility());
		assertEquals(View.VISIBLE, header.getVisibility());

		// Share unlocks; the locker (here the preview) starts the share, which ShareActivity answers.
		game.shareButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 2, 2, 0));
		game.shareButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 2, 2, 0));
		// The share button's down and up at (2, 2) send an unlock broadcast with type 3.
		assertEquals(3, lastUnlock().getIntExtra("type", -1));
		idle(0);
		assertTrue(preview.isFinishing());
		Intent share = shadowOf(preview).getNextStartedActivity();
		assertEquals(ShareActivity.class.getName(), preview.getPackageManager()
				.resolveActivity(share, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
		Activity sharing = Robolectric.buildActivity(ShareActivity.class, share).setup().get();
		String text = shadowOf(sharing).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(String.format(" in %d.%02ds!", t / 1000, t / 10 % 100)));

		// Shown again, the lock screen's next round labels that time as the best.
		game.stopLoading();
		button.performClick();
		// The best label above the first row uses ss.ccs, so 12040 would read "12.04s".
		assertEquals(String.format("%02d.%02ds", t / 1000, t / 10 % 100),
				((TextView) ((ViewGroup) board.cards[0].getParent()).getChildAt(0)).getText().toString());
	}

	@Test
	public void rootViewFullscreenAndBackground() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		RootView root = new RootView(a);
		root.onStart(null);
		// A null bundle builds no children.
		assertEquals(0, root.getChildCount());
		root.onStart(host(1, null));
		// In fullscreen the theme's height is the whole screen height. With isfullscreen false it
		// is the screen height less the status bar's, and lockbg 1 leaves no background.
		assertEquals(DisplayUtil.screenHeight, ThemeConstants.screenHeight);
		assertNotNull(root.getBackground());

		Bundle b = host(1, null);
		b.putBoolean("isfullscreen", false);
		b.putInt("lockbg", 1);
		root = new RootView(a);
		root.onStart(b);
		int bar = DisplayUtil.getStatusBarHeight(a);
		assertTrue(bar > 0);
		assertEquals(DisplayUtil.screenHeight - bar, ThemeConstants.screenHeight);
		assertNull(root.getBackground());
	}

	@Test
	public void statusBarHourModesAndDateFormats() {
		TimeZone zone = TimeZone.getDefault();
		// istime24, local hour, date format sent; clock shown, date pattern used
		String[][] cases = { { "1", "13", null, "13:30", "yyyy-MM-dd" }, { "0", "13", "default", "01:30", "yyyy-MM-dd" },
				{ "0", "12", "MM/dd/yyyy", "12:30", "MM/dd/yyyy" }, { "0", "0", "dd.MM", "00:30", "dd.MM" } };
		try {
			for (String[] c : cases) {
				// A zone in which it is now exactly hh:30.
				long day = 86400000L, now = System.currentTimeMillis();
				// Works out the offset from UTC that makes the local time hh:30, folded into −12 h
				// to +12 h. For a target of 13:30 (48,600,000 ms) and now at 10:00 UTC (36,000,000
				// ms), the offset is 12,600,000 ms, or +3:30. A result of 20 h becomes −4 h.
				long offset = ((Integer.parseInt(c[1]) * 60 + 30) * 60000L - now % day + 2 * day) % day;
				TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "T"));
				RootView root = start(host(Integer.parseInt(c[0]), c[2]));
				assertEquals(c[4], c[3], clock(root));
				assertTrue(texts(root).startsWith(now(c[4] + ", E") + "|"));
				// The am/pm image sits in the clock row's sixth child. It is invisible in 24 hour
				// mode and visible in 12 hour mode.
				ImageView amPm = (ImageView) ((ViewGroup) ((ViewGroup) find(root, StatusBarView.class).getChildAt(0)).getChildAt(5)).getChildAt(0);
				assertEquals(c[0].equals("1") ? View.INVISIBLE : View.VISIBLE, amPm.getVisibility());
			}
		} finally {
			// Restores the default zone even when an assertion fails, so later tests keep the real
			// zone.
			TimeZone.setDefault(zone);
		}
	}
}
