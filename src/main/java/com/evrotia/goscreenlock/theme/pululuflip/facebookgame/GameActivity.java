/*
 * Activity whose single fragment, supplied to SingleFragmentActivity through createFragment, is a
 * new GameFragment.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.support.v4.app.Fragment;

/**
 * Activity hosting the game fragment
 */
public class GameActivity extends SingleFragmentActivity {
    @Override
    protected final Fragment createFragment() {
        return new GameFragment();
    }
}
