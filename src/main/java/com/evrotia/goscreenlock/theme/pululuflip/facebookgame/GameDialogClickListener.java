/*
 * Dialog click handler that, for whichever button is pressed, resets and then redraws the
 * HomeFragment kept in slot 1 of the activity's fragments array.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.content.DialogInterface;

final class GameDialogClickListener implements DialogInterface.OnClickListener {
	final HomeActivity homeActivity;

	GameDialogClickListener(HomeActivity activity) {
		this.homeActivity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The slot may still be empty, in which case the click does nothing.
		if (this.homeActivity.fragments[1] != null) {
			((HomeFragment) this.homeActivity.fragments[1]).resetState();
			((HomeFragment) this.homeActivity.fragments[1]).refreshView();
		}
	}
}
