/*
 * Runnable whose only work is to call spawn() on its GameFragment each time it runs.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

final class SpawnRunnable implements Runnable {
    final GameFragment fragment;

    SpawnRunnable(final GameFragment owner) {
        this.fragment = owner;
    }

    @Override
    public final void run() {
        fragment.spawn();
    }
}
