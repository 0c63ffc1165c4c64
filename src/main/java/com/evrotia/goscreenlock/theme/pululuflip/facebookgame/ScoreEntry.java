/*
 * Immutable scoreboard row holding a user id, a name and an integer score. compareTo looks at the
 * score alone, so a sort puts the smallest score first and ignores the user.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

/**
 * One scoreboard row: a user and his posted time. Entries order by score.
 */
public final class ScoreEntry implements Comparable<ScoreEntry> {
    private final String userId;
    private final String userName;
    private final int score;

    public ScoreEntry(final String userId, final String userName, final int score) {
        this.userId = userId;
        this.userName = userName;
        this.score = score;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final int getScore() {
        return score;
    }

    @Override
    public final int compareTo(final ScoreEntry another) {
        // Compares instead of subtracting, so scores far apart cannot overflow. Two entries with
        // equal scores compare as 0 even for different users.
        return score < another.score ? -1 : (score == another.score ? 0 : 1);
    }
}
