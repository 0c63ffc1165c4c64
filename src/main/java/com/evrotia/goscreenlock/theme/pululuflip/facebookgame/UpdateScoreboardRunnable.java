/*
 * Posted by ScoresCallback to the fragment's handler; when run, it redraws the scoreboard of the
 * fragment that the callback belongs to.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

final class UpdateScoreboardRunnable implements Runnable {
    final ScoresCallback callback;

    UpdateScoreboardRunnable(final ScoresCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.callback.fragment.displayScoreboard();
    }
}
