/*
 * Forwards every broadcast that has an action to the analytics library's AnalyticsReceiver, then
 * calls w.a().c(). Before that, an install-referrer broadcast has data from its URI passed to
 * p.b(). Any exception is printed instead of rethrown.
 */
package com.evrotia.goscreenlock.theme.pululuflip.googleanalytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.analytics.tracking.android.AnalyticsReceiver;
import com.google.analytics.tracking.android.p;
import com.google.analytics.tracking.android.w;

public class TrackerReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getAction() == null) {
			return;
		}
		try {
			if ("com.android.vending.INSTALL_REFERRER".equals(intent
					.getAction())) {
				Uri uri = intent.getData();
				if (uri != null) {
					// utm_source takes precedence: when it is present the URI path is passed on,
					// and the referrer parameter is used only when utm_source is absent.
					if (uri.getQueryParameter("utm_source") != null) {
						p.b().f(uri.getPath());
					} else if (uri.getQueryParameter("referrer") != null) {
						p.b().e(
								uri.getQueryParameter("referrer"));
					}
				}
			}
			(new AnalyticsReceiver()).onReceive(context, intent);
			w.a().c();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
