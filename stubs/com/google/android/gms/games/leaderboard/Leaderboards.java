// Stand-in for Google Play games services' Leaderboards: each leaderboard keeps the scores submitted to it in memory
// (one best score a player) and answers top scores from them. Like this game's board (times in hundredths of a second), lower is better.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Scores stay in memory, one per player, and a lower score replaces it; the real API sends them to
 * Play games services.
 */
public final class Leaderboards {
	public interface LoadScoresResult extends Result {
		LeaderboardScoreBuffer getScores();
	}

	private final Map<String, List<LeaderboardScore>> boards = new HashMap<String, List<LeaderboardScore>>();

	public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
		if (!boards.containsKey(leaderboardId)) {
			boards.put(leaderboardId, new ArrayList<LeaderboardScore>());
		}
		List<LeaderboardScore> board = boards.get(leaderboardId);
		for (LeaderboardScore kept : board) {
			if (kept.holder.equals(client.player)) {
				if (score < kept.rawScore) {
					board.set(board.indexOf(kept), new LeaderboardScore(0, client.player, score));
				}
				return;
			}
		}
		board.add(new LeaderboardScore(0, client.player, score));
	}

	/**
	 * Ignores span and collection, which the real API uses to filter scores by time span and
	 * social circle.
	 */
	public PendingResult<LoadScoresResult> loadTopScores(GoogleApiClient client, String leaderboardId, int span,
			int collection, int maxResults) {
		List<LeaderboardScore> board = new ArrayList<LeaderboardScore>();
		if (boards.containsKey(leaderboardId)) {
			board.addAll(boards.get(leaderboardId));
		}
		board.sort((x, y) -> Long.compare(x.rawScore, y.rawScore));
		final List<LeaderboardScore> top = new ArrayList<LeaderboardScore>();
		for (int i = 0; i < board.size() && i < maxResults; i++) {
			top.add(new LeaderboardScore(i + 1, board.get(i).holder, board.get(i).rawScore));
		}
		return new PendingResult<LoadScoresResult>(new LoadScoresResult() {
			public LeaderboardScoreBuffer getScores() {
				return new LeaderboardScoreBuffer(top);
			}
		});
	}

	public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
		return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
	}
}
