package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.util.Log;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.Leaderboards;

import java.util.Iterator;

/**
 * Handles the result of a leaderboard score load: logs each entry, then passes the whole buffer to
 * the activity's leaderboard view under the requested category.
 */
final class ScoresLoadedCallback
  implements ResultCallback
{
  final GoogleGameActivity activity;
  private final String category;

  ScoresLoadedCallback(GoogleGameActivity paramGoogleGameActivity, String paramString)
  {
    this.activity = paramGoogleGameActivity;
    this.category = paramString;
  }

  @Override
  public final void onResult(Result paramResult)
  {
    // This is only valid when registered on a score-loading call; any other result type makes this
    // cast throw ClassCastException.
    Leaderboards.LoadScoresResult localLoadScoresResult = (Leaderboards.LoadScoresResult)paramResult;
    LeaderboardScoreBuffer localLeaderboardScoreBuffer = localLoadScoresResult.getScores();
    Iterator localIterator = localLeaderboardScoreBuffer.iterator();
    while (localIterator.hasNext())
    {
      LeaderboardScore localLeaderboardScore = (LeaderboardScore)localIterator.next();
      String str = String.valueOf(localLeaderboardScore.getDisplayRank()) + "]\n[" + localLeaderboardScore.getDisplayScore() + "]\n[" + localLeaderboardScore.getScoreHolderDisplayName() + "]\n[" + localLeaderboardScore.getScoreHolderIconImageUri();
      Log.d("GoogleGameActivity", str);
      Log.d("GoogleGameActivity", "mTopScores:full log:" + localLeaderboardScore.toString());
    }
    // The category travels with the buffer because setScores rebuilds rows only for the score
    // board category.
    GoogleGameActivity localGoogleGameActivity = this.activity;
    String str = this.category;
    localGoogleGameActivity.gameView.setScores(localLeaderboardScoreBuffer, str);
  }
}
