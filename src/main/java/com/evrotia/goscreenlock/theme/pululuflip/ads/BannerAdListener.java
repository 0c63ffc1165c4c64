/*
 * Listens for events of the banner ad that GameEventTracker creates. Every override only calls the
 * matching AdListener method, so load failures, opens, closes and leaving the app cause no action
 * of their own here; adding behaviour for a banner event means editing the matching method.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ads;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final GameEventTracker tracker;

    BannerAdListener(GameEventTracker tracker) {
        this.tracker = tracker;
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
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
