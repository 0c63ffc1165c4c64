/*
 * Application object holding three shared values, with plain getters and setters and no loading of
 * its own. HomeFragment casts getActivity().getApplication() to this class, so the manifest must
 * name it as the application.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.app.Application;

import com.facebook.model.GraphUser;

import java.util.List;

/**
 * The application. Holds what the Facebook screens share: the signed-in user, his friends and the
 * scoreboard entries (null until fetched).
 */
public final class FriendSmashApplication extends Application {
    private GraphUser currentUser;
    private List<GraphUser> friends;
    /**
     * Set to null by the scores button, so the scoreboard fetches the scores again.
     */
    private List<ScoreEntry> scoreboardEntries;

    public final GraphUser getCurrentUser() {
        return currentUser;
    }

    public final void setCurrentUser(final GraphUser currentUser) {
        this.currentUser = currentUser;
    }

    public final List<GraphUser> getFriends() {
        return friends;
    }

    public final void setFriends(final List<GraphUser> friends) {
        this.friends = friends;
    }

    public final List<ScoreEntry> getScoreboardEntries() {
        return scoreboardEntries;
    }

    public final void setScoreboardEntries(final List<ScoreEntry> scoreboardEntries) {
        this.scoreboardEntries = scoreboardEntries;
    }
}
