// Stand-in for Google Play games services' LeaderboardScore: one ranked score, shown in seconds with two decimals.
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import java.util.Locale;

public final class LeaderboardScore {
	private final long rank;
	final String holder;
	final long rawScore;

	LeaderboardScore(long rank, String holder, long rawScore) {
		this.rank = rank;
		this.holder = holder;
		this.rawScore = rawScore;
	}

	public long getRank() {
		return rank;
	}

	public String getDisplayRank() {
		return String.valueOf(rank);
	}

	public String getDisplayScore() {
		return String.format(Locale.US, "%d.%02d", rawScore / 100, rawScore % 100);
	}

	public String getScoreHolderDisplayName() {
		return holder;
	}

	// The local player has no picture.
	public Uri getScoreHolderIconImageUri() {
		return null;
	}
}
