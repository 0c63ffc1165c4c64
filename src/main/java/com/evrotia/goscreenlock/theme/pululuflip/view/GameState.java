package com.evrotia.goscreenlock.theme.pululuflip.view;

/**
 * Sign-in flags and codes for the activity; all start cleared except errorCode, which starts at
 * -1.
 */
final class GameState
{
  final GoogleGameActivity activity;
  boolean loaded = false;
  boolean pendingSignIn = false;
  boolean resolving = false;
  boolean signInClicked = false;
  int requestCode = 0;

  GameState(GoogleGameActivity paramGoogleGameActivity)
  {
    this.activity = paramGoogleGameActivity;
    this.errorCode = -1;
  }

  int errorCode;
}
