/*
 * Drives PreviewTheme with sticky and ordinary broadcasts for battery, phone state and SMS. It
 * checks that the lock screen shows the derived percentage and counters. It then checks that two
 * taps on its button send an unlock of type 1 with action themepreview and finish the activity.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import static com.evrotia.goscreenlock.theme.pululuflip.view.LockScreenTest.find;
import static com.evrotia.goscreenlock.theme.pululuflip.view.LockScreenTest.lastUnlock;
import static com.evrotia.goscreenlock.theme.pululuflip.view.LockScreenTest.texts;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.evrotia.goscreenlock.theme.pululuflip.ads.GameEventTracker;
import com.evrotia.goscreenlock.theme.pululuflip.view.AnimatedGuiView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PreviewThemeTest {
	// The ad tracker is a process-wide single instance: leave none bound to these screens.
	@After
	public void dropTracker() {
		GameEventTracker.instance = null;
	}

	/**
	 * A scale of 200 halves the level, so 114 reads as 57% and 60 reads as 30%.
	 */
	static Intent battery(int level) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
				.putExtra(BatteryManager.EXTRA_SCALE, 200);
	}

	static Intent phone(String state) {
		return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED).putExtra(TelephonyManager.EXTRA_STATE, state);
	}

	@Test
	public void previewShowsLockScreenFollowsDeviceAndClosesOnUnlock() {
		Application app = RuntimeEnvironment.getApplication();
		// Sent sticky before the activity exists, so its battery receiver gets this value as soon
		// as it registers.
		app.sendStickyBroadcast(battery(114));
		ActivityController<PreviewTheme> controller = Robolectric.buildActivity(PreviewTheme.class).setup();
		PreviewTheme preview = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(preview.rootView).contains("|57%|Missed calls: 0|Unread SMS: 0|"));

		// An answered call is not missed; a call that only rang is.
		Intent[] events = { phone(TelephonyManager.EXTRA_STATE_RINGING), phone(TelephonyManager.EXTRA_STATE_OFFHOOK),
				phone(TelephonyManager.EXTRA_STATE_IDLE), phone(TelephonyManager.EXTRA_STATE_RINGING),
				phone(TelephonyManager.EXTRA_STATE_IDLE), new Intent("android.provider.Telephony.SMS_RECEIVED"),
				battery(60) };
		// Order matters here. RINGING, OFFHOOK, IDLE is an answered call, and the later RINGING,
		// IDLE is a missed one, so the missed count ends at 1. The SMS raises the unread count to
		// 1.
		for (Intent i : events) app.sendBroadcast(i);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(preview.rootView).contains("|30%|Missed calls: 1|Unread SMS: 1|"));

		// The preview button: the first tap flips, the second unlocks with its action.
		AnimatedGuiView button = find(preview.rootView, AnimatedGuiView.class);
		button.performClick();
		button.performClick();
		assertEquals(1, lastUnlock().getIntExtra("type", -1));
		assertEquals("themepreview", lastUnlock().getStringExtra("action"));
		// Lets any work posted by the unlock run before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(preview.isFinishing());
		// Ends the activity's lifecycle so it does not outlive the test.
		controller.pause().stop().destroy();
	}
}
