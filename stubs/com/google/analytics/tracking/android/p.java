// Stand-in for the analytics library's activity tracker (obfuscated name p): a() and b() give the
// one tracker; it counts started activities and keeps the campaign in memory; no network.
package com.google.analytics.tracking.android;

import android.app.Activity;

public final class p {
	private static final p tracker = new p();
	private int started;
	private String campaign;

	public static p a() {
		return tracker;
	}

	public static p b() {
		return tracker;
	}

	// activity start
	public void a(Activity activity) {
		started++;
	}

	// activity stop
	public void b(Activity activity) {
		started--;
	}

	// referrer of an install
	public void e(String referrer) {
		campaign = referrer;
	}

	// campaign path of an install
	public void f(String path) {
		campaign = path;
	}
}
