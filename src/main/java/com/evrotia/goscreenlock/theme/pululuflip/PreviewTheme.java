package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.view.WindowManager;

import com.evrotia.goscreenlock.theme.pululuflip.view.RootView;

/**
 * Shows the lock screen the way the locker does: RootView gets the locker's bundle, this
 * activity's lifecycle, and battery, call and SMS changes through onMonitor. Any unlock
 * broadcast from the theme closes the preview.
 */
public class PreviewTheme extends Activity {
	RootView rootView;
	private PreviewReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		rootView = new RootView(this);
		setContentView(rootView);

		receiver = new PreviewReceiver(this);
		IntentFilter filter = new IntentFilter(PreviewReceiver.UNLOCK);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		filter.addAction(PreviewReceiver.SMS_RECEIVED);
		// The battery broadcast is sticky, so registering returns the current state.
		Intent battery = registerReceiver(receiver, filter);

		Bundle bundle = new Bundle();
		bundle.putBoolean("isdisplaydate", true);
		// Null when the device has no date format set; the status bar then uses its default.
		bundle.putString("dateformat", Settings.System.getString(getContentResolver(), Settings.System.DATE_FORMAT));
		bundle.putInt("istime24", DateFormat.is24HourFormat(this) ? 1 : 0);
		bundle.putInt("call", 0);
		bundle.putInt("sms", 0);
		if (battery != null) {
			bundle.putInt("batterystate", battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
			bundle.putInt("batterylevel", PreviewReceiver.batteryLevel(battery));
		}
		bundle.putInt("lockbg", 0);
		bundle.putBoolean("isfullscreen", true);
		bundle.putBoolean("isquake", false);
		rootView.onStart(bundle);
		monitor("themepreview", 1);
	}

	final void monitor(String type, int param) {
		Bundle bundle = new Bundle();
		bundle.putString("type", type);
		bundle.putInt("param", param);
		rootView.onMonitor(bundle);
	}

	@Override
	protected void onResume() {
		super.onResume();
		rootView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		rootView.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		rootView.onStop();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		rootView.onDestroy();
		super.onDestroy();
	}
}
