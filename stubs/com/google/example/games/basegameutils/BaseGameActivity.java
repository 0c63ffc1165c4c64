// Stand-in for the games base-utils BaseGameActivity, under the obfuscated names the app calls: the sign-in helper
// signs in one local player and answers on the main thread through f(), or through e() when a test set failSignIn.
package com.google.example.games.basegameutils;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends FragmentActivity {
	/** Set only by tests: sign-in then fails. */
	public static boolean failSignIn = false;
	private GoogleApiClient client;

	// The API client.
	protected GoogleApiClient a() {
		return client;
	}

	// Signed in.
	protected boolean b() {
		return client != null && client.player != null;
	}

	// Begins sign-in.
	protected void c() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (failSignIn) {
					e();
				} else {
					client.player = "Player";
					f();
				}
			}
		});
	}

	// Readies the helper; called before super.onCreate.
	protected void d() {
		client = new GoogleApiClient();
	}

	// Sign-in failed.
	public abstract void e();

	// Sign-in succeeded.
	public abstract void f();

	// Shows an alert.
	protected void a(String message) {
		new AlertDialog.Builder(this).setMessage(message).setNeutralButton(android.R.string.ok, null).create().show();
	}
}
