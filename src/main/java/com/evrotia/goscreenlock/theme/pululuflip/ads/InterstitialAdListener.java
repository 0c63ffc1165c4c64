/*
 * Reacts to the interstitial ad that AdTracker manages: after each close it ends the process if
 * GameActivity has already been destroyed, and otherwise drops the shown ad and loads a new one so
 * showAd has one ready next time. The other overrides only call the superclass.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ads;

import com.google.android.gms.ads.AdListener;
import com.evrotia.goscreenlock.theme.pululuflip.view.GameActivity;

final class InterstitialAdListener extends AdListener {
    final AdTracker tracker;

    InterstitialAdListener(AdTracker tracker) {
        this.tracker = tracker;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
        if (GameActivity.destroyed) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        // Errors while reloading are caught so they do not propagate out of the ads library
        // callback.
        try {
            this.tracker.interstitialAd = null;
            this.tracker.loadAd(this.tracker.context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLoaded() {
        super.onAdLoaded();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdOpened() {
        super.onAdOpened();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
    }
}
