/*
 * Runs a timed card-matching board: twenty cards holding values 1 to 5, four of each, are shuffled
 * onto a 5-by-4 grid under a stopwatch display. A caller shows the board with showBoard, which
 * animates it in and deals the cards. start stamps the start time and sets the shared
 * PululuGameView.state to 1, and while that state holds, each draw pass rewrites the elapsed time.
 * finish copies the elapsed time into PululuGameView.lastTime, sets state 3 and sends message 3 to
 * the handler given at construction. Card views share this view's handler, and lifecycle calls are
 * passed on to child views that implement AnimatedLoader.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.util.ArrayList;
import java.util.Random;

public final class LiveGameView extends FrameLayout implements AnimatedLoader {
	private TextView timeView;
	private TextView bestView;
	private FrameLayout boardLayout;
	private FrameLayout.LayoutParams boardParams;
	private Handler resultHandler;
	private Typeface typeface;

	/**
	 * Sizes below are written for a 720x1280 reference and scaled by these screen dimensions, as
	 * in 150 * height / 1280; field initializers run in textual order, so these must stay above
	 * boardHeight, cardSize and cardBitmaps.
	 */
	private int baseWidth = ThemeConstants.screenWidth;
	private int baseHeight = ThemeConstants.screenHeight;

	private long startTime;
	private long elapsedMillis;

	int countdown = 20;
	int previewStep = 0;
	int flippedCount = 0;

	int[] openPositions = new int[2];

	/**
	 * Passed to every FlipCardView and sent message 0 after each deal, so the cards and the deal
	 * share one message queue.
	 */
	Handler handler = new BoardHandler(this);

	/**
	 * With a 1280-pixel height these give a 1050-pixel board and 150-pixel square cards; at 1920
	 * they become 1575 and 225.
	 */
	private int boardHeight = 1050 * baseHeight / 1280;
	private int cardSize = 150 * baseHeight / 1280;

	/**
	 * Index 0 is the card back and indices 1 to 5 the faces, matching the values fillDeck puts in
	 * the deck; each is decoded and scaled to cardSize during construction, which is why cardSize
	 * is declared first.
	 */
	private Bitmap[] cardBitmaps = new Bitmap[] {
			loadScaledBitmap(R.drawable.mrturki_game_card_bg, cardSize, cardSize),
			loadScaledBitmap(R.drawable.mrturki_game_card1, cardSize, cardSize),
			loadScaledBitmap(R.drawable.mrturki_game_card2, cardSize, cardSize),
			loadScaledBitmap(R.drawable.mrturki_game_card3, cardSize, cardSize),
			loadScaledBitmap(R.drawable.mrturki_game_card4, cardSize, cardSize),
			loadScaledBitmap(R.drawable.mrturki_game_card5, cardSize, cardSize), };

	/**
	 * Deck of values drawn without replacement; each draw removes by index, so after twenty draws
	 * from a full deck it is empty.
	 */
	private ArrayList<Integer> cardValues = new ArrayList<Integer>();
	private Random random = new Random();

	FlipCardView[] cards = null;

	public LiveGameView(Context context, Handler parentHandler, Typeface font) {
		super(context);
		resultHandler = parentHandler;
		typeface = font;

		timeView = new TextView(getContext());
		timeView.setWillNotDraw(false);
		timeView.setGravity(Gravity.CENTER);
		timeView.setTypeface(typeface);
		// Text size and box are scaled from the 720-wide reference; at 1080 wide the text is 105
		// pixels.
		timeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 70 * baseWidth / 720);
		timeView.setTextColor(ThemeConstants.highlightColor);
		timeView.setText("00.00");
		timeView.setBackgroundResource(R.drawable.mrturki_game_scoreboard);
		timeView.setPadding(20 * baseWidth / 720, 0, 0, 30 * baseWidth / 720);
		LayoutParams timeParams = new LayoutParams(376 * baseWidth / 720, 129 * baseWidth / 720,
				Gravity.CENTER_HORIZONTAL | Gravity.TOP);
		timeParams.topMargin = 50 * baseHeight / 1280;
		addView(timeView, timeParams);

		boardLayout = new FrameLayout(getContext());
		// The board is full width and anchored to the bottom, so the space above its 1050/1280
		// share holds the stopwatch.
		boardParams = new LayoutParams(baseWidth, boardHeight, Gravity.BOTTOM);
		addView(boardLayout, boardParams);

		bestView = new TextView(getContext());
		bestView.setBackgroundResource(R.drawable.best_record_bg);
		bestView.setGravity(Gravity.CENTER);
		bestView.setTypeface(typeface);
		bestView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 35 * baseWidth / 720);
		bestView.setTextColor(Color.WHITE);
		bestView.setText("00.00");

		LayoutParams bestParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);

		bestParams.topMargin = 10 * baseHeight / 1280;
		// bestView sits inside boardLayout, so it slides in and out with the cards.
		boardLayout.addView(bestView, bestParams);

		setupCards();
	}

	public final void start() {
		// State 1 must be set before invalidate, because dispatchDraw only updates the clock when
		// it sees state 1.
		PululuGameView.state = 1;
		startTime = System.currentTimeMillis();
		countdown = 20;
		flippedCount = 0;
		invalidate();
	}

	public final void finish() {
		// elapsedMillis holds the value from the last draw pass, not a fresh reading, so the
		// stored time can lag this call by the time since that pass.
		PululuGameView.lastTime = (int)elapsedMillis;
		PululuGameView.state = 3;
		resultHandler.sendEmptyMessage(3);
	}

	public final void showBoard() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);

		// Shows the last finished time and the best time before the fade starts, both through
		// formatTime.
		timeView.setText(formatTime(PululuGameView.lastTime));
		bestView.setText(formatTime(PululuGameView.bestTime));

		setVisibility(VISIBLE);
		startAnimation(animation);

		// Starts the board one board-height below its place and slides it up over 500 ms,
		// decelerating, while the whole view fades in.
		TranslateAnimation transAnim = new TranslateAnimation(0, 0, boardParams.height, 0);
		transAnim.setDuration(500);
		transAnim.setInterpolator(new DecelerateInterpolator());
		boardLayout.startAnimation(transAnim);

		dealCards();
	}

	private void dealCards() {
		fillDeck();

		// deal all the cards back onto the table
		for (FlipCardView card : cards) {
			// random.nextInt gives an int, so remove(int) takes by index and returns the value;
			// with 20 cards and 20 values, every value is used exactly once.
			card.setValue(cardValues.remove(random.nextInt(cardValues.size())));
			card.reset();
			// Cards are left unclickable here; message 0 on handler is what follows the deal.
			card.setClickable(false);
		}

		handler.sendEmptyMessage(0);
	}

	public final void hideBoard() {
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		// HideAnimationListener receives this view and is notified of the fade's progress while
		// the board slides down by its own height alongside.
		animation.setAnimationListener(new HideAnimationListener(this));
		startAnimation(animation);

		TranslateAnimation transAnim = new TranslateAnimation(0, 0, 0, boardParams.height);
		transAnim.setDuration(500);
		transAnim.setInterpolator(new DecelerateInterpolator());
		boardLayout.startAnimation(transAnim);
	}

	@Override
	protected final void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// While state is 1, each pass recomputes the elapsed time and requests another
		// invalidation, so the stopwatch keeps refreshing; any other state leaves the last text in
		// place.
		if (PululuGameView.state == 1) {
			elapsedMillis = System.currentTimeMillis() - startTime;
			timeView.setText(formatTime((int)elapsedMillis));
			invalidate(0, 0, 0, 0);
		}
	}

	/**
	 * Example: 7345 ms gives 7 s and 34 hundredths, shown as "07.34s"; 125000 ms gives "125.00s",
	 * since only values under 10 are padded. Hundredths are truncated, not rounded.
	 */
	private static String formatTime(int elapsed) {
		int seconds = elapsed / 1000;
		int centis = (elapsed % 1000) / 10;

		return (seconds < 10 ? "0" + seconds : seconds) + "." + (centis < 10 ? "0" + centis : centis)
				+ "s";
	}

	private void setupCards() {
		fillDeck();

		// Cards are built and placed only once; later deals reuse them through dealCards.
		if (cards == null) {
			// Each board numbers its cards from 0, whatever another board left in the counter.
			FlipCardView.instanceCount = 0;
			cards = new FlipCardView[] {
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),

					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),

					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),

					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),

					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))),
					new FlipCardView(getContext(), handler, cardBitmaps, cardValues
							.remove(random.nextInt(cardValues.size()))) };

			// work out where the cards go

			for (int i = 0; i < 5; i++)
				for (int j = 0; j < 4; j++) {
					LayoutParams cardParams = new LayoutParams(cardSize, cardSize,
							Gravity.LEFT | Gravity.TOP);

					// With scaleX 1 on a 720x1280 screen: margin 30, cellWidth (720-60)/4 = 165,
					// cellHeight (1050-90)/5 = 192.
					int boardMargin = (int)(30 * ThemeConstants.scaleX);
					int cellWidth = (baseWidth - 2 * boardMargin) / 4;
					int cellHeight = (boardHeight - 3 * boardMargin) / 5;

					// Centres each card in its cell; for row 0, column 0 that is leftMargin
					// 0+82+30-75 = 37 and topMargin 90+0+96-75 = 111, with the grid starting three
					// margins below the board top.
					cardParams.leftMargin = j * cellWidth + cellWidth / 2 + boardMargin - cardSize / 2;
					cardParams.topMargin = 3 * boardMargin + i * cellHeight + cellHeight / 2
							- cardSize / 2;
					// cards[i*4+j] fills the grid row by row, four per row.
					boardLayout.addView(cards[i * 4 + j], cardParams);
				}
		}
	}

	private void fillDeck() {
		// Clears first so repeated deals never grow the deck: values 1 to 5, four copies each,
		// twenty in all.
		cardValues.clear();

		for (int i = 1; i < 6; i++) {
			for (int j = 0; j < 4; j++)
				cardValues.add(i);

		}
	}

	@Override
	public final void startLoading() {
		// Only direct children are checked, so the cards inside boardLayout are not reached by
		// this forwarding; the same holds for the other forwarding methods.
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).startLoading();
			}
		}
	}

	@Override
	public final void onCreate(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).onCreate(bundle);
			}
		}
	}

	@Override
	public final void stopLoading() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).stopLoading();
			}
		}
	}

	@Override
	public final void onPause() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).onPause();
			}
		}
	}

	@Override
	public final void onResume() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).onResume();
			}
		}
		
		// After forwarding, the view drops its font, handler and view references, asks each card
		// to run its own onResume, and recycles every card bitmap not already recycled before
		// nulling the array.
		if (typeface != null) {
			typeface = null;
		}
		if (resultHandler != null) {
			resultHandler = null;
		}
		if (timeView != null) {
			timeView = null;
		}
		if (boardLayout != null) {
			boardLayout = null;
		}
		if (bestView != null) {
			bestView = null;
		}
		if (cards != null) {
			for (int i = 0; i < cards.length; i++) {
				if (cards[i] != null) {
					cards[i].onResume();
					cards[i] = null;
				}
			}
		}
		if (cardBitmaps != null) {
			for (int i = 0; i < cardBitmaps.length; i++) {
				if (cardBitmaps[i] != null) {
					if (cardBitmaps[i].isRecycled() == false) {
						cardBitmaps[i].recycle();
					}
					cardBitmaps[i] = null;
				}
			}
			cardBitmaps = null;
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle bundle) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View view = getChildAt(i);
			if (view instanceof AnimatedLoader) {
				((AnimatedLoader)view).onSaveInstanceState(bundle);
			}
		}
	}

	/**
	 * Decodes at full resource size, then scales to width by height with filtering.
	 */
	private final Bitmap loadScaledBitmap(int resId, int width, int height) {
		return Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), resId), width,
				height, true);
	}
}
