package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class GameFragmentTest {
    private GameFragment fragment;
    private ViewGroup frame;

    @Before
    public void start() {
        // Frames then come as the clock moves, not all at once in idle().
        ShadowChoreographer.setPaused(true);
        GameActivity activity = Robolectric.setupActivity(GameActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (GameFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.custom);
        // support-v4 wraps the fragment's own view in a frame of its own.
        frame = (ViewGroup) ((ViewGroup) fragment.getView()).getChildAt(0);
    }

    /** A paused Choreographer draws one frame per clock step, so the clock moves in frames. */
    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private String text() {
        return ((TextView) frame.getChildAt(0)).getText().toString();
    }

    private AnimatedImageView newest() {
        return (AnimatedImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    @Test
    public void playsARoundToTheScore() {
        assertEquals("Score 0   Lives 3", text());
        idle(1050);
        AnimatedImageView target = newest();
        assertTrue(target.isPrimary());
        // Tapped while rising, it explodes where it was.
        float tapX = target.getX(), tapY = target.getY();
        target.performClick();
        assertEquals(tapX, target.getX(), 0f);
        assertEquals(tapY, target.getY(), 0f);
        idle(2000);
        AnimatedImageView wrong = newest();
        assertTrue(wrong.isSecondary());
        wrong.performClick();
        assertEquals("Score 1   Lives 2", text());
        // The targets from 2 s and 4 s land unsmashed.
        idle(5000);
        assertEquals("Game over\nScore 1", text());
        AnimatedImageView left = newest();
        int count = frame.getChildCount();
        float y = left.getY();
        float rotation = left.getRotation();
        idle(2000);
        assertEquals(count, frame.getChildCount());
        assertEquals(y, left.getY(), 0f);
        assertEquals(rotation, left.getRotation(), 0f);
        left.performClick();
        assertEquals("Game over\nScore 1", text());
    }

    @Test
    public void scoreAndLifeRules() {
        // A wrong sprite that lands costs nothing; a smashed target scores once, its cancelled
        // flight costs no life and it leaves the screen when the explosion ends.
        fragment.addSprite(false);
        AnimatedImageView wrong = newest();
        fragment.addSprite(true);
        AnimatedImageView target = newest();
        target.performClick();
        target.performClick();
        idle(3500);
        assertEquals("Score 1   Lives 3", text());
        assertFalse(frame.indexOfChild(wrong) >= 0);
        assertFalse(frame.indexOfChild(target) >= 0);
    }
}
