package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.pululuflip.R;

/**
 * The smash mini-game. Sprites fly up one a second; every third is a wrong one. Smashing a target
 * scores, tapping a wrong sprite or letting a target land costs a life.
 */
public class GameFragment extends Fragment {

    private static final long SPAWN_DELAY = 1000L;
    private final Handler handler = new Handler();
    private final SpawnRunnable spawner = new SpawnRunnable(this);
    private FrameLayout gameFrame;
    private TextView scoreText;
    private int spawned = 0;
    private int score = 0;
    private int lives = 3;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        gameFrame = new FrameLayout(getActivity());
        scoreText = new TextView(getActivity());
        gameFrame.addView(scoreText);
        showScore();
        handler.postDelayed(spawner, SPAWN_DELAY);
        return gameFrame;
    }

    @Override
    public void onDestroyView() {
        // The spin repeats forever and the spawner reposts itself, so both are stopped here.
        endRound();
        super.onDestroyView();
    }

    final void spawn() {
        addSprite(spawned++ % 3 != 2);
        handler.postDelayed(spawner, SPAWN_DELAY);
    }

    final void addSprite(final boolean target) {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        final int size = metrics.widthPixels / 5;
        final AnimatedImageView sprite = new AnimatedImageView(getActivity(), target, !target);
        sprite.setImageResource(target ? R.drawable.mrturki_game_card1 : R.drawable.mrturki_game_card5);
        sprite.setOnClickListener(new SmashClickListener(this));
        gameFrame.addView(sprite, new FrameLayout.LayoutParams(size, size));
        sprite.animateFlight(size, size, metrics.widthPixels, metrics.heightPixels,
                new LandingListener(this, sprite));
    }

    final void smash(final AnimatedImageView sprite) {
        // Exploding sprites and those stopped at the round's end are finished and take no taps.
        if (sprite.isFinished()) {
            return;
        }
        sprite.finish();
        sprite.cancelAnimations();
        sprite.cancelSpin();
        if (sprite.isSecondary()) {
            gameFrame.removeView(sprite);
            loseLife();
        } else {
            sprite.animateExplode(new ExplodeEndListener(this, sprite));
            score++;
            showScore();
        }
    }

    /** Called when a flight ends, on landing or after a cancel; a finished sprite was cancelled. */
    final void land(final AnimatedImageView sprite) {
        if (sprite.isFinished()) {
            return;
        }
        sprite.finish();
        sprite.cancelSpin();
        gameFrame.removeView(sprite);
        if (sprite.isPrimary()) {
            loseLife();
        }
    }

    final void removeSprite(final AnimatedImageView sprite) {
        gameFrame.removeView(sprite);
    }

    private void loseLife() {
        if (--lives == 0) {
            endRound();
        }
        showScore();
    }

    private void endRound() {
        handler.removeCallbacks(spawner);
        for (int i = 0; i < gameFrame.getChildCount(); i++) {
            final View child = gameFrame.getChildAt(i);
            if (child instanceof AnimatedImageView && !((AnimatedImageView) child).isFinished()) {
                final AnimatedImageView sprite = (AnimatedImageView) child;
                sprite.finish();
                sprite.cancelAnimations();
                sprite.cancelSpin();
            }
        }
    }

    private void showScore() {
        scoreText.setText(lives > 0 ? "Score " + score + "   Lives " + lives : "Game over\nScore " + score);
    }
}
