/*
 * Hosts a ChallengeFragment through SingleFragmentActivity and logs a switch's checked state when
 * it is clicked.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

/**
 * Activity for challenge
 */
public class ChallengeActivity extends SingleFragmentActivity {
    private static final String tag = ChallengeActivity.class.getSimpleName();

    @Override
    protected final Fragment createFragment() {
        return new ChallengeFragment();
    }

    /**
     * Casts the clicked view to Switch, so it must only receive a Switch; it only logs "on!" or
     * "off :(" and changes no state.
     */
    public void onSwitchClicked(View view) {
        Switch switchView = (Switch)view;
        if (switchView.isChecked()) {
            Log.d(tag, "on!");
        } else {
            Log.d(tag, "off :(");
        }
    }

}
