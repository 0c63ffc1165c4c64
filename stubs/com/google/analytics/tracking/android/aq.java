// Stand-in for the analytics library's per-context instance (obfuscated name aq): a() starts it,
// which needs nothing here.
package com.google.analytics.tracking.android;

import android.content.Context;

public final class aq {
	private static aq instance;

	public static aq a(Context context) {
		if (instance == null) {
			instance = new aq();
		}
		return instance;
	}

	public void a() {
	}
}
