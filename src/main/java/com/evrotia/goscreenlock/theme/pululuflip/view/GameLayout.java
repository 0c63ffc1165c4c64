/*
 * Game screen for the lock screen. It is a FrameLayout that first stacks a status bar, unread
 * counts, a centred start button and slide-unlock controls, then adds the live board, timer text,
 * share button and best badge the first time each is needed. The start button's listener leads to
 * startRound, which shows the board. GameHandler, which the board is given, calls showResult on
 * message 3 to display the round time and share button. The static fields phase, elapsedMillis and
 * bestScore are shared across instances: onCreate loads the time and best from MyProvider, and
 * stopLoading writes them back and resets the screen to phase 2. Each AnimatedLoader callback is
 * also forwarded to every child view that implements AnimatedLoader.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;
import com.evrotia.goscreenlock.theme.pululuflip.ads.GameEventTracker;
import com.evrotia.goscreenlock.theme.pululuflip.util.MyProvider;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

public final class GameLayout extends FrameLayout implements AnimatedLoader {

	/**
	 * Static and shared by every instance: stopLoading sets it to 2 and showResult sets it to 3.
	 */
	public static int phase;
	/**
	 * elapsedMillis is the last round's time in ms, loaded by onCreate or copied from
	 * PululuGameView.lastTime in showResult; bestScore is loaded by onCreate and handed to the
	 * board by startRound; stopLoading saves both.
	 */
	public static int elapsedMillis = 0, bestScore = 0;
	/**
	 * Set in the constructor; showResult calls show on it.
	 */
	static GameEventTracker sessionTracker = null;

	private StatusBarView header;
	private UnreadCountView footer;
	private ImageView startButton;
	private SlideUnlockView controls;
	public Typeface timerFont, labelFont;
	LiveGameView overlay;
	private ImageView panelView;
	TextView timerView;
	ImageView shareButton, bestView;
	private ImageView effectView;
	private AnimatedGuiView previewView;
	/**
	 * Read once at construction; every size below is scaled from a 720-px-wide or 1280-px-tall
	 * design, multiplying before dividing so integer division keeps precision.
	 */
	int screenWidth = ThemeConstants.screenWidth;
	private int screenHeight = ThemeConstants.screenHeight;

	private Handler handler;
	private boolean buttonShown = true;
	/**
	 * Set by startLoading and cleared by stopLoading; onSaveInstanceState uses it to start a
	 * preview view that is added after loading has begun.
	 */
	private boolean loading = false;

	private static int sessionCounter = 0;

	public GameLayout(Context context)
	{
		super(context);
		// The handler must exist before the first round, because startRound passes it to the
		// LiveGameView it creates.
		handler = new GameHandler(this);
		// Static, so each newly built layout replaces the tracker of the previous one.
		sessionTracker = GameEventTracker.getInstance(this);

		timerFont = Typeface
				.createFromAsset(getResources().getAssets(), "font/black_carrot.ttf");
		labelFont = Typeface.createFromAsset(getResources().getAssets(), "font/fzhljw.ttf");

		header = new StatusBarView(getContext(), labelFont);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		// For example, a 1920-px-tall screen gives 1920 * 50 / 1280 = 75 px.
		lp.topMargin = screenHeight * 50 / 1280;
		addView(header, lp);

		footer = new UnreadCountView(getContext(), labelFont);
		lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		lp.bottomMargin = screenHeight * 50 / 1280;
		addView(footer, lp);

		if (startButton == null)
		{
			startButton = new ImageView(getContext());
			startButton.setImageResource(R.drawable.mrturki_game_button);
			startButton.setOnClickListener(new StartRoundClickListener(this));
			// On a 1280-px-tall screen the button is 691 x 689 px; on a 1920-px one it is 1036 x
			// 1033.
			int width = screenHeight * 691 / 1280;
			int height = screenHeight * 689 / 1280;
			lp = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);

			addView(startButton, lp);
		}

		// Added after the start button, so FrameLayout draws the controls above it where they
		// overlap.
		controls = new SlideUnlockView(getContext());
		lp = new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM);
		lp.bottomMargin = screenHeight * 150 / 1280;
		addView(controls, lp);

	}

	/**
	 * Hides the start button and deals a round on the live board, built once with this layout's
	 * handler and timer font.
	 */
	final void startRound()
	{
		startButton.setVisibility(View.GONE);
		// The round hides the status bar and the unread counts; stopLoading shows them again.
		header.startAnimation(header.fadeOut);
		footer.setVisibility(View.GONE);
		// The board is built on the first round only and reused afterwards; being added after the
		// views above, it draws over them.
		if (overlay == null)
		{
			overlay = new LiveGameView(getContext(), handler, timerFont);
			addView(overlay, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		}
		// The board's best label reads bestTime, which only the app loads: hand it the lock screen's best.
		PululuGameView.bestTime = bestScore;
		overlay.showBoard();
	}

	/**
	 * Static helper that builds the best badge on first use and replays its pop-in on every call.
	 * With centre gravity, FrameLayout shifts the child left by rightMargin and up by
	 * bottomMargin. On a 720-px-wide screen the 215 x 103 badge therefore sits 140 px left of and
	 * 180 px above centre.
	 */
	static void showBestImage(GameLayout layout)
	{
		if (layout.bestView == null)
		{
			layout.bestView = new ImageView(layout.getContext());
			layout.bestView.setImageResource(R.drawable.mrturki_game_best);
			FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
					layout.screenWidth * 215 / 720, layout.screenWidth * 103 / 720, Gravity.CENTER);
			layoutparams.bottomMargin = layout.screenWidth * 180 / 720;
			layoutparams.rightMargin = layout.screenWidth * 140 / 720;
			layout.addView(layout.bestView, layoutparams);
		}
		AnimationSet animationset = new AnimationSet(true);
		// The pivot is relative to the badge itself, so at 1.0 it grows out of its bottom-right
		// corner.
		animationset.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 1.0F));
		animationset.addAnimation(new AlphaAnimation(0.0F, 1.0F));
		// With the 500 ms offset the pop-in plays from 0.5 s to 1 s after start, and the overshoot
		// briefly scales past full size.
		animationset.setDuration(500L);
		animationset.setStartOffset(500L);
		animationset.setInterpolator(new OvershootInterpolator());
		// The badge must be made visible before animating, because stopLoading leaves it GONE.
		layout.bestView.setVisibility(View.VISIBLE);
		layout.bestView.startAnimation(animationset);
	}

	/**
	 * Broadcasts the round's time in milliseconds as "game_time", which ShareActivity reads.
	 */
	public final void shareScore()
	{
		Intent intent = new Intent("com.evrotia.goscreenlock.theme.pululuflip.share");
		intent.putExtra("game_time", elapsedMillis);
		ThemeHelper.sendUnlockBroadcast(getContext(), null, null, null, intent);
	}

	/**
	 * Shows the end screen: sets phase 3, hides the live overlay, shows the formatted time and the
	 * share button, then shows the ad banner. GameHandler calls it for message 3.
	 */
	static void showResult(GameLayout layout)
	{
		phase = 3;
		if (layout.header != null) {
			layout.header.startAnimation(layout.header.fadeIn);
		}
		if (layout.overlay != null) {
			// A NullPointerException thrown inside hideBoard is only printed, so the end screen is
			// still shown.
			try {
				layout.overlay.hideBoard();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		FrameLayout.LayoutParams layoutparams;
		// The timer is built on the first result only; later results just reset its text and
		// replay its animation.
		if (layout.timerView == null)
		{
			layout.timerView = new TextView(layout.getContext());
			layout.timerView.setGravity(Gravity.CENTER);
			layout.timerView.setTypeface(layout.timerFont);
			layout.timerView.setSingleLine();
			// The size is in raw pixels: 40 px on a 720-wide screen.
			layout.timerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layout.screenWidth * 40 / 720);
			layout.timerView.setTextColor(Color.WHITE);
			layout.timerView.setPadding(layout.screenWidth * 20 / 720, 0, 0, layout.screenWidth * 30 / 720);
			// A bottom margin of half the height lifts the timer above centre, while the share
			// button uses topMargin = height to sit below it.
			layoutparams = new FrameLayout.LayoutParams(layout.screenWidth * 422 / 720,
					layout.screenWidth * 182 / 720, Gravity.CENTER);
			// On a 720-px-wide screen the box is 422 x 182, so the timer's centre moves up 91 px
			// and the share button's centre moves down 182 px.
			layoutparams.bottomMargin = layoutparams.height / 2;
			layout.addView(layout.timerView, layoutparams);
		}
		// the round's time, written by LiveGameView.finish(), shown as mm:ss.hh
		int millis = elapsedMillis = PululuGameView.lastTime;
		// Example: 83456 ms gives minutes 1, seconds 23456 / 1000 = 23 and hundredths 456 / 10 =
		// 45, shown as "01:23.45". Each part is padded to two digits only below 10, so 100 or more
		// minutes print three digits.
		int minutes = millis / 60000;
		int seconds = (millis - minutes * 60000) / 1000;
		int hundredths = (millis - minutes * 60000 - seconds * 1000) / 10;
		layout.timerView.setText((new StringBuilder())
				.append(minutes < 10 ? "0" + minutes : String.valueOf(minutes)).append(":")
				.append(seconds < 10 ? "0" + seconds : String.valueOf(seconds)).append(".")
				.append(hundredths < 10 ? "0" + hundredths : String.valueOf(hundredths))
				.toString());
		AnimationSet timerAnimation = new AnimationSet(true);
		timerAnimation.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
		timerAnimation.addAnimation(new AlphaAnimation(0.0F, 1.0F));
		timerAnimation.setDuration(500L);
		timerAnimation.setStartOffset(500L);
		timerAnimation.setInterpolator(new OvershootInterpolator());
		timerAnimation.setAnimationListener(new TimerAnimationListener(layout));
		layout.timerView.setVisibility(View.VISIBLE);
		layout.timerView.startAnimation(timerAnimation);
		// Built once and reused, like the timer.
		if (layout.shareButton == null)
		{
			layout.shareButton = new ShareButton(layout, layout.getContext());
			layout.shareButton.setWillNotDraw(false);
			layoutparams = new FrameLayout.LayoutParams(layout.screenWidth * 422 / 720,
					layout.screenWidth * 182 / 720, Gravity.CENTER);
			layoutparams.topMargin = layoutparams.height;
			layout.addView(layout.shareButton, layoutparams);
		}
		AnimationSet shareAnimation = new AnimationSet(true);
		shareAnimation.addAnimation(new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F));
		shareAnimation.addAnimation(new AlphaAnimation(0.0F, 1.0F));
		shareAnimation.setDuration(500L);
		shareAnimation.setStartOffset(500L);
		shareAnimation.setInterpolator(new OvershootInterpolator());
		layout.shareButton.setVisibility(View.VISIBLE);
		layout.shareButton.startAnimation(shareAnimation);
		// sessionTracker must be non-null here; onResume sets it to null, and only the constructor
		// assigns it again.
		sessionTracker.show();
	}

	@Override
	public final void startLoading()
	{
		loading = true;
		// Only direct children are visited; a child that is not an AnimatedLoader is skipped.
		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).startLoading();
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The bundle must be non-null, since it is dereferenced before anything else.
		savedInstanceState.getBoolean("isquake");
		// Only the first row is read, and its COLUMNS[0] and COLUMNS[1] strings are parsed as
		// ints. With no row the statics keep their values. A missing column or a non-numeric value
		// throws, which is caught and printed; if only the second parse fails, elapsedMillis is
		// already updated but bestScore is not.
		Cursor cursor = getContext().getContentResolver().query(MyProvider.CONTENT_URI, null, null,
				null, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				elapsedMillis = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex(MyProvider.COLUMNS[0])));
				bestScore = Integer.parseInt(cursor
						.getString(cursor.getColumnIndex(MyProvider.COLUMNS[1])));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The cursor is closed on every path, including after a parse failure.
			if (cursor != null) {
				cursor.close();
			}
		}
		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).onCreate(savedInstanceState);
			}
		}
	}

	@Override
	public final void stopLoading()
	{
		// Returns the screen to its pre-round state: header, footer and start button are shown,
		// the controls are reset, and every round view is hidden. Each animation is cleared before
		// its visibility is set, so an unfinished fade or scale does not carry over.
		loading = false;
		phase = 2;
		if (header != null) {
			header.clearAnimation();
			header.setVisibility(View.VISIBLE);
		}
		if (footer != null) {
			footer.clearAnimation();
			footer.setVisibility(View.VISIBLE);
		}
		if (controls != null) {
			controls.reset();
		}
		if (startButton != null)
		{
			startButton.clearAnimation();
			buttonShown = true;
			startButton.setVisibility(View.VISIBLE);
		}
		if (effectView != null) {
			effectView.clearAnimation();
			effectView.setVisibility(View.GONE);
		}
		if (overlay != null) {
			overlay.clearAnimation();
			overlay.setVisibility(View.GONE);
		}
		if (panelView != null) {
			panelView.clearAnimation();
			panelView.setVisibility(View.GONE);
		}
		if (timerView != null) {
			timerView.clearAnimation();
			timerView.setVisibility(View.GONE);
		}
		if (bestView != null) {
			bestView.clearAnimation();
			bestView.setVisibility(View.GONE);
		}
		if (shareButton != null) {
			shareButton.clearAnimation();
			shareButton.setVisibility(View.GONE);
		}

		// Stored as ints here, while onCreate reads the same columns back as strings and parses
		// them.
		ContentValues values = new ContentValues();
		values.put(MyProvider.COLUMNS[0], elapsedMillis);
		values.put(MyProvider.COLUMNS[1], bestScore);
		getContext().getContentResolver().insert(MyProvider.CONTENT_URI, values);

		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).stopLoading();
			}
		}
	}

	@Override
	public final void onPause()
	{
		// Only forwards the pause to the AnimatedLoader children.
		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).onPause();
			}
		}
	}

	@Override
	public final void onResume()
	{
		// Children are notified first, before this layout drops its references below.
		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).onResume();
			}
		}
		if (timerFont != null) {
			timerFont = null;
		}
		if (labelFont != null) {
			labelFont = null;
		}
		if (header != null) {
			header = null;
		}
		if (footer != null) {
			footer = null;
		}
		if (controls != null) {
			controls = null;
		}
		if (startButton != null) {
			startButton = null;
		}
		if (overlay != null) {
			overlay = null;
		}
		if (panelView != null) {
			panelView = null;
		}
		if (timerView != null) {
			timerView = null;
		}
		if (bestView != null) {
			bestView = null;
		}
		if (shareButton != null) {
			shareButton = null;
		}
		if (effectView != null) {
			effectView = null;
		}
		if (previewView != null) {
			previewView = null;
		}
		if (sessionTracker != null) {
			sessionTracker.release();
			sessionTracker = null;
		}
    }

	@Override
	public final void onSaveInstanceState(Bundle outState)
	{
		// A non-null bundle must carry a "type" string, because equals is called on it directly.
		// For "themepreview" with a non-zero param, a preview view is added once: 100 x 100 px on
		// a 720-px-wide screen, with margins of 30 and 150 scaled by ThemeConstants.scaleX.
		if ((outState != null) && outState.getString("type").equals("themepreview")
				&& (outState.getInt("param") != 0))
		{
			if (previewView == null)
			{
				previewView = new AnimatedGuiView(getContext());
				FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
						screenWidth * 100 / 720, screenWidth * 100 / 720, Gravity.LEFT | Gravity.TOP);
				lp.leftMargin = (int) (30 * ThemeConstants.scaleX);
				lp.topMargin = (int) (150 * ThemeConstants.scaleX);
				addView(previewView, lp);
				// The preview is added after startLoading has already been forwarded, so it is
				// started here if loading is under way.
				if (loading)
				{
					previewView.startLoading();
				}
				// Added last, the preview would otherwise draw over the board, so the board is
				// raised back on top.
				if (overlay != null) {
					overlay.bringToFront();
				}
			}
		}
		int children = this.getChildCount();
		for (int i = 0; i < children; i++)
		{
			View v = this.getChildAt(i);
			if (v instanceof AnimatedLoader)
			{
				((AnimatedLoader)v).onSaveInstanceState(outState);
			}
		}
	}
}
