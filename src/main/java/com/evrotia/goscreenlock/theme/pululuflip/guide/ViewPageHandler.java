/*
 * Handler that turns message 4, sent by PageRotationRunnable every 1500 ms, into a call to
 * ViewPageActivity.showNextPage; other message codes are ignored.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.os.Handler;
import android.os.Message;

final class ViewPageHandler extends Handler {
	final ViewPageActivity viewPageActivity;

	ViewPageHandler(ViewPageActivity activity) {
		this.viewPageActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			ViewPageActivity.showNextPage(this.viewPageActivity);
			break;
		}
	}
}
