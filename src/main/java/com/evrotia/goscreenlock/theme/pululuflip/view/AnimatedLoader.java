package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Bundle;

/**
 * Lifecycle hooks mirroring an activity, plus calls to start and stop a loading animation.
 */
public abstract interface AnimatedLoader
{
  public abstract void onCreate(Bundle paramBundle);

  public abstract void onSaveInstanceState(Bundle paramBundle);

  public abstract void startLoading();

  public abstract void stopLoading();

  public abstract void onPause();

  public abstract void onResume();
}
