/*
 * Scoreboard screen: SingleFragmentActivity puts the ScoreboardFragment returned here into its
 * single container.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.support.v4.app.Fragment;

/**
 * Activity hosting the scoreboard fragment
 */
public final class ScoreboardActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        return new ScoreboardFragment();
    }
}
