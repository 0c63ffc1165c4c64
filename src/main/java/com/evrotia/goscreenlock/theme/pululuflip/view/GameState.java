package com.evrotia.goscreenlock.theme.pululuflip.view;

/**
 * Achievement unlocks, steps and the leaderboard score waiting to be sent once signed in; all start
 * cleared except leaderboardScore, which starts at -1.
 */
final class GameState
{
  final GoogleGameActivity activity;
  boolean unlockPrime = false;
  boolean unlockArrogant = false;
  boolean unlockHumble = false;
  boolean unlockLeet = false;
  int boredSteps = 0;

  GameState(GoogleGameActivity activity)
  {
    this.activity = activity;
    this.leaderboardScore = -1;
  }

  int leaderboardScore;
}
