/*
 * Plays GameActivity through its menu, round, result screen and side activities on Robolectric's
 * clock. The view package is instrumented and the Choreographer is paused at 10 ms frames, so
 * timers and animations move only as idle advances the main looper. setUp resets the static game
 * state and the first-run flag because statics outlive a single test. Helpers tap views at their
 * centre, play a whole round in a chosen number of milliseconds, and read started intents in
 * order. The assertions cover score text, coin and exp rewards, ads, sharing, the bound coin
 * service and the other app's launch or download prompts.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.ads.AdTracker;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;
import com.gau.go.dynamicscreen.egg.game.gaga.GameCoinService;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Instrumented so that the board's clock reads the test's clock
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.evrotia.goscreenlock.theme.pululuflip.view")
public class GameActivityTest {
	/**
	 * Package of the other game. Installing it switches the result and close buttons from the
	 * download prompt to its MainActivity or the tips screen.
	 */
	private static final String EGG = "com.gau.go.dynamicscreen.egg";
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<GameActivity> controller;
	private PululuGameView game;

	@Before
	public void setUp() {
		// a fresh process
		PululuGameView.state = 0;
		PululuGameView.lastTime = PululuGameView.bestTime = 0;
		ThemeHelper.setThemeBoolean(app, "game_first_x", false);
		// animation frames every 10 ms of the clock
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
	}

	@After
	public void tearDown() {
		// Only when a test launched the activity and did not already destroy it and set controller
		// to null, as the coin service test does.
		if (controller != null) controller.pause().stop().destroy();
	}

	private void launch() {
		// setup runs create, start, postCreate, resume and visible. The short idle lets the first
		// frames and posted tasks run.
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get().gameView;
		idle(20);
	}

	/**
	 * Advances at most 10 ms per step, so every 10 ms frame gets its turn. It runs at least once,
	 * so idle(0) still runs due tasks. For example, idle(25) steps 10, 10, then 5 ms.
	 */
	static void idle(long ms) {
		do {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(ms, 10)));
			ms -= 10;
		} while (ms > 0);
	}

	static void tap(View v) {
		int[] at = new int[2];
		v.getLocationInWindow(at);
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		View root = v.getRootView();
		// The events go to the root at window coordinates, so hit-testing and any parent's touch
		// handling take part, as with a finger.
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}

	// Start on the menu: the menu shrinks, the start image pops in and out, the board is dealt and
	// previewed.
	private void startRound() {
		tap(game.menuLayout.startButton);
		// 1600 ms covers the menu shrinking and the start image popping in and out. The first test
		// sees the start image gone 1800 ms after the tap.
		idle(1600);
		// A further 2500 ms for dealing and the preview, after which every card is closed and
		// clickable.
		idle(2500);
	}

	// Flips the ten pairs; the clock reads roundMillis at the last one.
	private void playRound(int roundMillis) {
		FlipCardView[] cards = game.gamePanel.cards;
		List<FlipCardView> order = new ArrayList<FlipCardView>();
		// Orders the 20 cards by value 1 to 5. Each value then fills four consecutive places, so
		// every even index and the one after it form a pair.
		for (int value = 1; value <= 5; value++)
			for (FlipCardView card : cards)
				if (card.getValue() == value) order.add(card);
		long start = 0;
		for (int i = 0; i < 20; i += 2) {
			if (i == 18) {
				// Waits until roundMillis have passed since the first tap, less the time the first
				// nine pairs already used. For 12040 that tops the clock up to 12040 before the
				// last pair.
				idle(roundMillis - (SystemClock.uptimeMillis() - start));
				// Draws the panel into an off-screen 100×100 bitmap at that moment, before the
				// last pair is tapped.
				game.gamePanel.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
			}
			tap(order.get(i));
			// The round's clock is taken from the first tap, not from the end of the preview.
			if (i == 0) start = SystemClock.uptimeMillis();
			tap(order.get(i + 1));
			// Gives the matched pair's vanishing animation 600 ms before the next tap.
			idle(600);
		}
	}

	private Intent nextStarted() {
		return shadowOf(app).getNextStartedActivity();
	}

	private static String started(Intent intent) {
		// Gives the short class name for explicit intents, with a leading dot inside this app's
		// package, and otherwise the action.
		return intent.getComponent() != null ? intent.getComponent().getShortClassName() : intent.getAction();
	}

	private void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	private static Object interstitial() throws Exception {
		// Reads the private interstitialAd field so a test can tell whether a close replaced the
		// ad object.
		Field field = AdTracker.class.getDeclaredField("interstitialAd");
		field.setAccessible(true);
		return field.get(AdTracker.instance);
	}

	@Test
	public void startTapPlaysARoundToTheResult() {
		launch();
		// With nothing stored, the best time loads as 99999, the same value MyProvider returns as
		// its default best.
		assertEquals(99999, PululuGameView.bestTime);
		tap(game.menuLayout.startButton);
		idle(700);
		assertEquals(View.GONE, game.menuLayout.getVisibility());
		assertEquals(View.VISIBLE, game.startButton.getVisibility());
		idle(1100);
		assertEquals(View.GONE, game.startButton.getVisibility());
		assertEquals(View.VISIBLE, game.gamePanel.getVisibility());
		assertEquals(20, game.gamePanel.cards.length);
		idle(2500);
		for (FlipCardView card : game.gamePanel.cards)
			assertTrue(!card.flipped && card.isClickable() && card.isShown());
		playRound(12040);
		assertEquals(View.INVISIBLE, game.gamePanel.cards[0].getVisibility());
		assertEquals(View.VISIBLE, game.resultView.getVisibility());
		assertEquals(12040, PululuGameView.lastTime);
		assertEquals(12040, PululuGameView.bestTime);
		ScoreView score = game.resultView.scorePanel;
		// The score shows seconds with two decimals: 12040 ms reads "12.04s".
		assertEquals("12.04s", score.scoreText.getText().toString());
		assertEquals(View.VISIBLE, score.bestRoundView.getVisibility());
		// A 12040 ms round earns +400 coins and +30 exp. The 25000 ms round in the coin test earns
		// 300 coins and 20 exp.
		assertEquals("+400", score.coinText.getText().toString());
		assertEquals("+30", score.expText.getText().toString());
		assertEquals(View.GONE, game.gamePanel.getVisibility());
	}

	@Test
	public void endScreenButtonsShareReplayHomeAndPululu() {
		launch();
		startRound();
		playRound(12040);
		tap(game.resultView.shareButton);
		Intent share = nextStarted();
		// no picture folder: the text goes alone
		Robolectric.buildActivity(ShareActivity.class, share).setup().pause().stop().destroy();
		assertNull(nextStarted().getParcelableExtra(Intent.EXTRA_STREAM));
		// With a DCIM folder present, the second share attaches a picture stream.
		new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM).mkdirs();
		ActivityController<ShareActivity> sharing = Robolectric.buildActivity(ShareActivity.class, share).setup();
		Intent send = nextStarted();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String text = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains(" in 12.04s!"));
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
		// ShareActivity finishes itself once it has started the send.
		assertTrue(sharing.get().isFinishing());
		sharing.pause().stop().destroy();

		tap(game.resultView.pululuButton);
		// Without the other app, the Pululu button opens the download prompt. Once it is
		// installed, the button launches its MainActivity.
		assertEquals(".view.NewDownLoadPululuActivity", started(nextStarted()));
		install(EGG);
		tap(game.resultView.pululuButton);
		assertEquals(EGG + ".MainActivity", started(nextStarted()));

		tap(game.resultView.replayButton);
		// Replay skips the menu: the result and the menu are both gone and the start image shows
		// within 500 ms.
		assertEquals(View.GONE, game.resultView.getVisibility());
		assertEquals(View.GONE, game.menuLayout.getVisibility());
		idle(500);
		assertEquals(View.VISIBLE, game.startButton.getVisibility());
		idle(3600);
		playRound(20500);
		// A slower round leaves the best at 12040, and the result shows that old best next to the
		// new 20.50s.
		assertEquals(12040, PululuGameView.bestTime);
		ScoreView score = game.resultView.scorePanel;
		assertEquals("20.50s", score.scoreText.getText().toString());
		assertEquals("12.04s", score.bestScoreText.getText().toString());
		assertEquals(View.VISIBLE, score.bestScoreText.getVisibility());

		tap(game.resultView.homeButton);
		assertEquals(View.GONE, game.resultView.getVisibility());
		assertEquals(View.VISIBLE, game.menuLayout.getVisibility());
	}

	@Test
	public void closeButtonReturnsToMenuWithAdsDownloadAndTips() throws Exception {
		launch();
		startRound();
		Object ad = interstitial();
		tap(game.closeButton);
		// Closing mid-round leaves the static state at 2 and goes back to the menu.
		assertEquals(2, PululuGameView.state);
		assertEquals(View.VISIBLE, game.menuLayout.getVisibility());
		assertEquals(".view.NewDownLoadPululuActivity", started(nextStarted()));
		// The first close keeps the same interstitial object. The second close, below, replaces it
		// and starts no activity.
		assertSame(ad, interstitial());
		idle(600);
		assertEquals(View.GONE, game.closeButton.getVisibility());
		assertEquals(View.GONE, game.gamePanel.getVisibility());

		startRound();
		tap(game.closeButton);
		assertNotSame(ad, interstitial());
		assertNull(nextStarted());

		install(EGG);
		startRound();
		playRound(15000);
		tap(game.closeButton);
		// With the app installed and a finished round, this third close opens the tips screen, and
		// times_x then reads 3.
		assertEquals(".view.NewGoToPululuTipsActivity", started(nextStarted()));
		assertEquals(View.GONE, game.resultView.getVisibility());
		assertEquals(View.VISIBLE, game.menuLayout.getVisibility());
		assertEquals(3, ThemeHelper.getThemeInt(app, "times_x"));
	}

	@Test
	public void backAsksBeforeLeaving() {
		launch();
		controller.get().onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button dismisses the dialog and keeps the game open. A second back press
		// shows it again, and the positive button finishes the activity.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(20);
		assertFalse(dialog.isShowing());
		assertFalse(controller.get().isFinishing());
		controller.get().onBackPressed();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(20);
		assertTrue(controller.get().isFinishing());

		// Opened again in the same process: the next closed ad leaves the process alive.
		controller.pause().stop().destroy();
		launch();
		// times_x is set to 1 before the round whose close is checked.
		ThemeHelper.setThemeInt(app, "times_x", 1);
		startRound();
		tap(game.closeButton);
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void scoresSurviveARestart() {
		launch();
		PululuGameView.lastTime = 15000;
		PululuGameView.bestTime = 12040;
		controller.pause().stop().destroy();
		// The statics are cleared, so the relaunch can only restore these values from what it
		// saved on destroy.
		PululuGameView.lastTime = PululuGameView.bestTime = 0;
		launch();
		assertEquals(15000, PululuGameView.lastTime);
		assertEquals(12040, PululuGameView.bestTime);
	}

	@Test
	public void withoutLockerTheGuideOpensOnTheFirstRunOnly() {
		ThemeHelper.setThemeBoolean(app, "game_first_x", true);
		launch();
		assertEquals(app.getString(R.string.gaga_install_golocker_tips), ShadowToast.getTextOfLatestToast());
		// 20 ms from launch plus 2900 ms is too early for the guide. The next 100 ms, reaching
		// 3020 ms, opens it.
		idle(2900);
		assertNull(nextStarted());
		idle(100);
		assertEquals(".guide.ViewPageActivity", started(nextStarted()));
		controller.pause().stop().destroy();
		launch();
		// On the second launch the first-run flag no longer opens the guide.
		idle(3000);
		assertNull(nextStarted());
	}

	@Test
	public void roundEndHandsExpAndCoinsToTheCoinService() {
		Intent bind = new Intent("com.gau.go.dynamicscreen.egg.game.gaga.IGagaService").setPackage(app.getPackageName());
		GameCoinService coins = Robolectric.setupService(GameCoinService.class);
		// Makes a bind with the service's action in this package return the real service's binder,
		// so the rewards land in its maps.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(app, GameCoinService.class), coins.onBind(bind));
		launch();
		// Launch starts the coin service before binding to it.
		assertEquals(GameCoinService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		startRound();
		playRound(25000);
		assertEquals(20, (int) coins.expRewards.get(app.getPackageName()));
		assertEquals(300, (int) coins.coinRewards.get(app.getPackageName()));
		controller.pause().stop().destroy();
		controller = null;
		// Destroying the activity leaves no service connection bound.
		assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
	}

	@Test
	public void bannerOnMenuAndResultNotInARound() {
		launch();
		View banner = null;
		for (int i = 0; i < game.getChildCount(); i++)
			if (game.getChildAt(i) instanceof AdView) banner = game.getChildAt(i);
		assertEquals(View.VISIBLE, banner.getVisibility());
		startRound();
		assertEquals(View.GONE, banner.getVisibility());
		playRound(30000);
		assertEquals(View.VISIBLE, banner.getVisibility());
	}

	@Test
	public void downloadPromptAndTipsButtons() {
		Activity prompt = Robolectric.buildActivity(NewDownLoadPululuActivity.class).setup().get();
		idle(20);
		tap(((DownloadPromptView) content(prompt)).downloadButton);
		Intent market = nextStarted();
		assertEquals("com.android.vending", market.getPackage());
		// The download goes to the Play Store app with a market details link for the other game,
		// followed by further query parameters.
		assertTrue(market.getDataString().startsWith("market://details?id=" + EGG + "&"));
		assertTrue(prompt.isFinishing());
		prompt = Robolectric.buildActivity(NewDownLoadPululuActivity.class).setup().get();
		idle(20);
		// The prompt's second child closes it without starting anything.
		tap(((ViewGroup) content(prompt)).getChildAt(1));
		assertTrue(prompt.isFinishing());
		assertNull(nextStarted());

		NewGoToPululuTipsActivity tips = Robolectric.buildActivity(NewGoToPululuTipsActivity.class).setup().get();
		idle(20);
		tap(tips.goButton);
		assertEquals(EGG + ".MainActivity", started(nextStarted()));
		assertTrue(tips.isFinishing());
		tips = Robolectric.buildActivity(NewGoToPululuTipsActivity.class).setup().get();
		idle(20);
		tap(tips.stayButton);
		assertTrue(tips.isFinishing());
		assertNull(nextStarted());
		// Without that app, the go button only closes.
		shadowOf(app).checkActivities(true);
		tips = Robolectric.buildActivity(NewGoToPululuTipsActivity.class).setup().get();
		idle(20);
		tap(tips.goButton);
		assertTrue(tips.isFinishing());
	}

	private static View content(Activity activity) {
		// The first child of the content frame is the view given to setContentView.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}
}
