// Stand-in for the analytics library's service manager (obfuscated name w): c() dispatches the
// kept hits, of which there are none to send here.
package com.google.analytics.tracking.android;

public final class w {
	private static final w manager = new w();

	public static w a() {
		return manager;
	}

	public void c() {
	}
}
