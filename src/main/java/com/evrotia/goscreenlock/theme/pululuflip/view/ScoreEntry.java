/*
 * One leaderboard row filled by LeaderboardView.setScores from a Play Games score: rank, holder
 * name, shown score and holder icon.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.net.Uri;

public final class ScoreEntry
{
  public Uri iconUri;
  public String displayName;
  public String displayScore;
  public int rank;
  final LeaderboardView owner;

  public ScoreEntry(LeaderboardView owner)
  {
    this.owner = owner;
  }
}
