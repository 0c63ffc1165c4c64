// Stand-in for Google Play games services' LeaderboardScoreBuffer: the scores of one load, best first.
package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

public final class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
	private final List<LeaderboardScore> scores;

	LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
		this.scores = scores;
	}

	public Iterator<LeaderboardScore> iterator() {
		return scores.iterator();
	}
}
