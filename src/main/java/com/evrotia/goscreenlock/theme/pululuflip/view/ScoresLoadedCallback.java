/*
 * Handles the result of a Play Games score load for one category. It logs each score and then
 * hands the whole buffer and category to the activity's LeaderboardView, which refills its list
 * only for the leaderboard_score category.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Iterator;

final class ScoresLoadedCallback
  implements ResultCallback
{
  final GoogleGameActivity activity;
  /**
   * Kept from construction so that setScores can decide whether this result belongs to the shown
   * leaderboard.
   */
  private final String category;

  ScoresLoadedCallback(GoogleGameActivity activity, String category)
  {
    this.activity = activity;
    this.category = category;
  }

  @Override
  public final void onResult(Result result)
  {
    // The cast assumes the callback was registered for a score load; any other result type throws
    // here.
    Leaderboards.LoadScoresResult scoresResult = (Leaderboards.LoadScoresResult)result;
    LeaderboardScoreBuffer buffer = scoresResult.getScores();
    Iterator iterator = buffer.iterator();
    while (iterator.hasNext())
    {
      LeaderboardScore score = (LeaderboardScore)iterator.next();
      // Rank, score, holder name and icon URI are joined into one bracket-separated log entry.
      String summary = score.getDisplayRank() + "]\n[" + score.getDisplayScore() + "]\n[" + score.getScoreHolderDisplayName() + "]\n[" + score.getScoreHolderIconImageUri();
      Log.d("GoogleGameActivity", summary);
      Log.d("GoogleGameActivity", "mTopScores:full log:" + score.toString());
    }
    // The same buffer is then read a second time by setScores to build the list rows.
    this.activity.gameView.setScores(buffer, this.category);
  }
}
