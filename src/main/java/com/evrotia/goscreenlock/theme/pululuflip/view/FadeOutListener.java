package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the status bar once a fade-out ends, so it does not pop back at full alpha.
 */
final class FadeOutListener implements Animation.AnimationListener {
    final StatusBarView statusBar;

    FadeOutListener(StatusBarView statusBarView) {
        statusBar = statusBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        statusBar.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
