package com.evrotia.goscreenlock.theme.pululuflip.ads;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final GameEventTracker tracker;

    private BannerAdListener(GameEventTracker gameEventTracker) {
        this.tracker = gameEventTracker;
    }

    BannerAdListener(GameEventTracker gameEventTracker, byte b) {
        this(gameEventTracker);
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdClosed() {
        super.onAdClosed();
    }

    @Override // com.google.android.gms.ads.AdListener
    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        String message = "onAdFailedToLoad->" + errorCode;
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
