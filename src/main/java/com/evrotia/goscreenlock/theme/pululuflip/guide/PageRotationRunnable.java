/*
 * Loop that, until ViewPageActivity.isStopped is set or the thread is interrupted, sends message 4
 * to the activity's handler every 1500 ms.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.os.Message;

final class PageRotationRunnable implements Runnable {
	final ViewPageActivity viewPageActivity;

	PageRotationRunnable(ViewPageActivity activity) {
		this.viewPageActivity = activity;
	}

	@Override
	public final void run() {
		while (!this.viewPageActivity.isStopped) {
			try {
				if (Thread.currentThread().isInterrupted()) {
					return;
				}
				Message msg = new Message();
				msg.what = 4;
				this.viewPageActivity.handler.sendMessage(msg);
				Thread.sleep(1500L);
			} catch (InterruptedException e) {
				// Restoring the interrupt flag makes the check at the top of the loop return on
				// the next pass.
				Thread.currentThread().interrupt();
			}
		}
	}
}
