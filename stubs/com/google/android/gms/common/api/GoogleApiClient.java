// Stand-in for Google Play services' GoogleApiClient: names the player signed in through it, null while signed out.
package com.google.android.gms.common.api;

public final class GoogleApiClient {
	public String player;
}
