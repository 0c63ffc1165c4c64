/*
 * Click handler that calls GOScreenLockInstallDialog.show with ViewPageActivity and then finishes
 * the activity, so show runs while the activity is still live.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pululuflip.GOScreenLockInstallDialog;

final class InstallDialogFinishListener implements View.OnClickListener {
	final ViewPageActivity viewPageActivity;

	InstallDialogFinishListener(ViewPageActivity activity) {
		this.viewPageActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(this.viewPageActivity);
		this.viewPageActivity.finish();
	}
}
