/*
 * Creates one banner ad per process, adds it to the given FrameLayout centred at the bottom and
 * keeps it hidden until show() is called. getInstance builds the banner only on its first call;
 * later calls return the same object and ignore their layout argument. show and hide toggle
 * visibility, and both do nothing after release(), which also clears the singleton.
 */
package com.evrotia.goscreenlock.theme.pululuflip.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class GameEventTracker {
    public static GameEventTracker instance = null;
    private AdView adView;

    private GameEventTracker(FrameLayout layout) {
        BannerAdListener listener = new BannerAdListener(this);
        AdRequest.Builder builder = new AdRequest.Builder();
        this.adView = new AdView(layout.getContext());
        this.adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdListener(listener);
        this.adView.loadAd(builder.build());
        layout.addView(this.adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The ad request is sent before hiding, so loading proceeds while the banner is invisible.
        this.adView.setVisibility(View.GONE);
    }

    public static synchronized GameEventTracker getInstance(FrameLayout layout) {
        if (instance == null) {
            instance = new GameEventTracker(layout);
        }
        return instance;
    }

    public final void release() {
        instance = null;
        this.adView = null;
    }

    public final void show() {
        if (this.adView != null) {
            this.adView.setVisibility(View.VISIBLE);
            // Raises the banner above sibling views in the same layout, including ones added after
            // it.
            this.adView.bringToFront();
        }
    }

    public final void hide() {
        if (this.adView != null) {
            this.adView.setVisibility(View.GONE);
        }
    }
}
