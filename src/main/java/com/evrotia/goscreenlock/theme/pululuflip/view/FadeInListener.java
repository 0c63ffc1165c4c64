/*
 * Animation listener that makes the status bar visible as soon as its fade-in starts, so the alpha
 * animation plays on a shown view; the end and repeat callbacks do nothing.
 */
package com.evrotia.goscreenlock.theme.pululuflip.view;

import android.view.View;
import android.view.animation.Animation;

final class FadeInListener implements Animation.AnimationListener {
    final StatusBarView statusBar;

    FadeInListener(StatusBarView statusBarView) {
        statusBar = statusBarView;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        statusBar.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
