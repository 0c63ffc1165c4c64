// Stand-in for Google Play games services' Achievements: unlocked ids and incremented steps, kept in memory.
package com.google.android.gms.games.achievement;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class Achievements {
	public final Set<String> unlocked = new HashSet<String>();
	public final Map<String, Integer> steps = new HashMap<String, Integer>();

	public void unlock(GoogleApiClient client, String id) {
		unlocked.add(id);
	}

	public void increment(GoogleApiClient client, String id, int numSteps) {
		Integer done = steps.get(id);
		steps.put(id, (done == null ? 0 : done) + numSteps);
	}
}
