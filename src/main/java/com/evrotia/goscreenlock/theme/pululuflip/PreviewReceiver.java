package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.telephony.TelephonyManager;

/**
 * The preview's part of the locker: closes it on the theme's unlock broadcast (starting a share
 * first), passes battery changes on, and counts missed calls (rang, then idle without being
 * answered) and received SMS.
 */
final class PreviewReceiver extends BroadcastReceiver {
	static final String UNLOCK = "com.evrotia.goscreenlock.unlock";
	static final String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";

	final PreviewTheme preview;
	private boolean ringing;
	private int calls, sms;

	PreviewReceiver(PreviewTheme previewTheme) {
		preview = previewTheme;
	}

	static int batteryLevel(Intent battery) {
		return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (UNLOCK.equals(action)) {
			// Type 3 is a share: the locker starts its intent once unlocked.
			if (intent.getIntExtra("type", 0) == 3) {
				preview.startActivity((Intent) intent.getBundleExtra("shareIntent").getParcelable("shareIntent"));
			}
			preview.finish();
		} else if (Intent.ACTION_BATTERY_CHANGED.equals(action)) {
			preview.monitor("batterystate", intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0));
			preview.monitor("batterylevel", batteryLevel(intent));
		} else if (SMS_RECEIVED.equals(action)) {
			preview.monitor("sms", ++sms);
		} else {
			String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
			if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && ringing) {
				preview.monitor("call", ++calls);
			}
			ringing = TelephonyManager.EXTRA_STATE_RINGING.equals(state);
		}
	}
}
