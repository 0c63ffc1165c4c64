// Stand-in for the analytics library's install-referrer receiver: hands the "referrer" extra to
// the tracker.
package com.google.analytics.tracking.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class AnalyticsReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			p.b().e(referrer);
		}
	}
}
