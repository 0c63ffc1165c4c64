/*
 * Shows a LeaderboardView in a window that passes outside touches through, and on top of
 * BaseGameActivity flushes pending game results when f runs. The GameState in achievements
 * collects unlock flags, bored steps and a score; f sends each pending item through the Games API
 * only when b() returns true, clearing flags and steps once sent so the next call does not repeat
 * them, then loads the top scores into a ScoresLoadedCallback.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.google.analytics.tracking.android.p;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;
import com.evrotia.goscreenlock.theme.pululuflip.R;

public class GoogleGameActivity extends BaseGameActivity{
	LeaderboardView gameView;
    private boolean signInPending = false;
    GameState achievements = new GameState(this);
	@Override
	public void onCreate(Bundle savedInstanceState){
		d();
		super.onCreate(savedInstanceState);
		// Same window flags as DialogActivity: touches outside the window reach what lies behind
		// it.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		gameView = new LeaderboardView(this, getApplicationContext());
		setContentView(gameView);
		c();
	}
	@Override
	protected void onStart() {
		super.onStart();
		p.a().a(this);
	}
	@Override
	protected void onStop() {
		super.onStop();
		p.a().b(this);
	}
	public final void showLeaderboards(){
		if (b()) {
            // 5001 is the request code the result for this intent returns with.
            startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(a()), 5001);
        } else {
            a(getString(R.string.leaderboards_not_available));
        }
	}
	@Override
	public final void e() {
		 Log.d("GoogleGameActivity", "onSignInFailed");
		 // e and f toggle the more button: hidden here, shown again in f.
		 gameView.setMoreButtonHidden(true);
	}

	@Override
	public final void f() {
		Log.d("GoogleGameActivity", "onSignInSucceeded");
		gameView.setMoreButtonHidden(false);

        // The uploaded score is bestTime divided by 10, rounded down: 1234 gives 123. Anything
        // under 10 gives 0, which skips the submit below.
        achievements.leaderboardScore =  PululuGameView.bestTime / 10;
        if (b()) {
            // Each flag is cleared right after its unlock is sent, so a flag set once produces one
            // unlock per successful pass.
            if (achievements.unlockPrime) {
                Games.Achievements.unlock(a(), getString(R.string.achievement_prime));
                achievements.unlockPrime = false;
            }
            if (achievements.unlockArrogant) {
                Games.Achievements.unlock(a(), getString(R.string.achievement_arrogant));
                achievements.unlockArrogant = false;
            }
            if (achievements.unlockHumble) {
                Games.Achievements.unlock(a(), getString(R.string.achievement_humble));
                achievements.unlockHumble = false;
            }
            if (achievements.unlockLeet) {
                Games.Achievements.unlock(a(), getString(R.string.achievement_leet));
                achievements.unlockLeet = false;
            }
            // boredSteps is cleared too, so a later call does not increment by it again.
            if (achievements.boredSteps > 0) {
                // Both achievements advance by the same count; 3 steps adds 3 to each.
                Games.Achievements.increment(a(), getString(R.string.achievement_really_bored), achievements.boredSteps);
                Games.Achievements.increment(a(), getString(R.string.achievement_bored), achievements.boredSteps);
                achievements.boredSteps = 0;
            }
            if (achievements.leaderboardScore > 0) {
                Games.Leaderboards.submitScore(a(), getString(R.string.leaderboard_score),achievements.leaderboardScore);
            }
        }
        String leaderBoardId = getResources().getString(R.string.leaderboard_score);
        // Loads the top 10 scores of the leaderboard, whether signed in or not
        Games.Leaderboards.loadTopScores(a(), leaderBoardId, 2, 0, 10).setResultCallback(new ScoresLoadedCallback(this, leaderBoardId));
	}
}
