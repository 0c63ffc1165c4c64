/*
 * Keeps one process-wide interstitial ad, loaded as soon as the singleton is created and reloaded
 * by its listener after each close. showAd shows the ad only when one has finished loading; if
 * none is ready and GameActivity has been destroyed it kills the process instead. release clears
 * the singleton and the ad, so the next getInstance builds and loads a new one.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.evrotia.goscreenlock.theme.pululuflip.view.GameActivity;

public final class AdTracker {
    public static AdTracker instance = null;
    Context context = null;
    InterstitialAd interstitialAd;

    public static synchronized AdTracker getInstance(Context context) {
        if (instance == null) {
            instance = new AdTracker(context);
        }
        return instance;
    }

    private AdTracker(Context context) {
        // Kept so InterstitialAdListener can call loadAd again after a close.
        this.context = context;
        loadAd(context);
    }

    public final void loadAd(Context context) {
        InterstitialAdListener listener = new InterstitialAdListener(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        this.interstitialAd = new InterstitialAd(context);
        this.interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        this.interstitialAd.setAdListener(listener);
        this.interstitialAd.loadAd(builder.build());
    }

    public final void release() {
        instance = null;
        this.interstitialAd = null;
    }

    public final boolean showAd() {
        if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            return true;
        } else if (GameActivity.destroyed) {
            android.os.Process.killProcess(android.os.Process.myPid());
            return false;
        } else {
            return false;
        }
    }
}
