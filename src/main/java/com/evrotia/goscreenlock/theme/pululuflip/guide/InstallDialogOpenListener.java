/*
 * Click handler that calls GOScreenLockInstallDialog.show with ViewPageActivity and leaves the
 * activity open, unlike the handlers that also finish it.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.view.View;

import com.evrotia.goscreenlock.theme.pululuflip.GOScreenLockInstallDialog;

final class InstallDialogOpenListener implements View.OnClickListener {
	final ViewPageActivity viewPageActivity;

	InstallDialogOpenListener(ViewPageActivity activity) {
		this.viewPageActivity = activity;
	}

	@Override
	public final void onClick(View v) {
		GOScreenLockInstallDialog.show(this.viewPageActivity);
	}
}
