// Stand-in for Google Play services' GooglePlayServicesUtil: the availability check answers SUCCESS, or the
// code a test put in status.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
	/** Set only by tests (1 is SERVICE_MISSING). */
	public static int status = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context) {
		return status;
	}
}
