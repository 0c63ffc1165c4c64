/*
 * Click handler for the scoreboard's close button that finishes the activity hosting the fragment,
 * which must still be attached.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final ScoreboardFragment scoreboard;

    CloseClickListener(final ScoreboardFragment scoreboard) {
        this.scoreboard = scoreboard;
    }

    @Override
    public final void onClick(final View v) {
        scoreboard.getActivity().finish();
    }
}
