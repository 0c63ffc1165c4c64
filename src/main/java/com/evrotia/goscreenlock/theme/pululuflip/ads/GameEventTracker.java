package com.evrotia.goscreenlock.theme.pululuflip.ads;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class GameEventTracker {
    public static GameEventTracker instance = null;
    private AdView adView;

    private GameEventTracker(FrameLayout layout) {
        BannerAdListener listener = new BannerAdListener(this, (byte) 0);
        AdRequest.Builder builder = new AdRequest.Builder();
        this.adView = new AdView(layout.getContext());
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdListener(listener);
        this.adView.loadAd(builder.build());
        layout.addView(this.adView, new FrameLayout.LayoutParams(-2, -2, 81));
        this.adView.setVisibility(8);
    }

    public static synchronized GameEventTracker getInstance(FrameLayout layout) {
        GameEventTracker gameEventTracker;
        synchronized (GameEventTracker.class) {
            if (instance == null) {
                instance = new GameEventTracker(layout);
            }
            gameEventTracker = instance;
        }
        return gameEventTracker;
    }

    public final void release() {
        instance = null;
        this.adView = null;
    }

    public final void show() {
        if (this.adView != null) {
            this.adView.setVisibility(0);
            this.adView.bringToFront();
        }
    }

    public final void hide() {
        if (this.adView != null) {
            this.adView.setVisibility(8);
        }
    }
}
