/*
 * Lifecycle and loading hooks for a loading view; AnimatedGuiView uses only startLoading and
 * stopLoading and leaves the other four empty.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.os.Bundle;

public abstract interface AnimatedLoader
{
  public abstract void onCreate(Bundle savedInstanceState);

  public abstract void onSaveInstanceState(Bundle outState);

  public abstract void startLoading();

  public abstract void stopLoading();

  public abstract void onPause();

  public abstract void onResume();
}
