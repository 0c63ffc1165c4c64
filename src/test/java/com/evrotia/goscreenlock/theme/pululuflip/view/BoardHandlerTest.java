/*
 * Drives a LiveGameView board on the main looper's clock with the Choreographer paused, so
 * animations advance only as the test idles. It checks the timed preview of the cards, then a
 * mismatched pair that closes when a third card is flipped, then a matching pair that vanishes.
 * PululuGameView.state is static and is reset first.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BoardHandlerTest {

	private static boolean showsFace(FlipCardView card) {
		// A card shows its face when its drawable holds exactly the bitmap frames[value], compared
		// by identity.
		return ((BitmapDrawable) card.getDrawable()).getBitmap() == card.frames[card.value];
	}

	@Test
	public void previewThenAMismatchClosesOnTheNextFlipAndAPairVanishes() {
		ShadowChoreographer.setPaused(true);
		// With the Choreographer paused, frames come only every 10 ms of looper clock advanced by
		// idle.
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(10));
		PululuGameView.state = 0;
		// card numbers are static: begin as in a fresh process
		new FlipCardView(RuntimeEnvironment.getApplication(), null, new Bitmap[1], 0).onResume();
		LiveGameView board = new LiveGameView(RuntimeEnvironment.getApplication(),
				new Handler(Looper.getMainLooper()), Typeface.DEFAULT);
		FlipCardView[] cards = board.cards;
		try {
			board.showBoard();
			// preview steps at 0..500 ms: card k opens, card k - 2 closes
			GameActivityTest.idle(550);
			// The last preview step opens card 5 and closes card 3, so only cards 4 and 5 are
			// still open at 550 ms.
			for (int i = 0; i < 8; i++)
				assertEquals("card " + i, i == 4 || i == 5, cards[i].flipped);
			GameActivityTest.idle(2000);
			for (FlipCardView card : cards)
				assertTrue(!card.flipped && card.isClickable() && !showsFace(card));

			// b becomes the first card with a value different from a's. c becomes the last other
			// card with a's value, its partner.
			FlipCardView a = cards[0], b = null, c = null;
			for (FlipCardView card : cards) {
				if (card.value != a.value && b == null) b = card;
				if (card.value == a.value && card != a) c = card;
			}
			a.performClick();
			b.performClick();
			GameActivityTest.idle(300);
			// The first flips of the round move the static state from 0 to 1.
			assertEquals(1, PululuGameView.state);
			assertTrue(showsFace(a) && showsFace(b));
			// a third flip closes the unmatched two and starts a new pair
			c.performClick();
			GameActivityTest.idle(300);
			assertFalse(a.flipped || b.flipped || showsFace(a) || showsFace(b));
			// Only c is left open, as the first card of the new pair.
			assertEquals(1, board.flippedCount);
			// Reopening a against the open c completes a matching pair. After 600 ms both are
			// hidden and no longer clickable.
			a.performClick();
			GameActivityTest.idle(600);
			assertEquals(View.INVISIBLE, a.getVisibility());
			assertEquals(View.INVISIBLE, c.getVisibility());
			assertFalse(c.isClickable());
			// The countdown reads 18 after this one matched pair.
			assertEquals(18, board.countdown);
			assertEquals(0, board.flippedCount);
		} finally {
			// Called from finally, so the board's onResume runs even when an assertion fails.
			board.onResume();
		}
	}
}
