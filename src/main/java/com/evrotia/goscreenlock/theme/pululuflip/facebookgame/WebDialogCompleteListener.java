/*
 * Handles the end of a Facebook web dialog. A real failure shows the network_error string through
 * HomeActivity.showError, and a user cancel, which arrives as FacebookOperationCanceledException,
 * stays silent. In every case the fragment is then reset, its friends reloaded and its view
 * refreshed, in that order.
 */
package com.evrotia.goscreenlock.theme.pululuflip.facebookgame;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;
import com.evrotia.goscreenlock.theme.pululuflip.R;

final class WebDialogCompleteListener implements WebDialog.OnCompleteListener {
	final HomeFragment homeFragment;

	WebDialogCompleteListener(HomeFragment fragment) {
		this.homeFragment = fragment;
	}

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if ((error != null)
				&& (!(error instanceof FacebookOperationCanceledException))) {
			((HomeActivity) this.homeFragment.getActivity()).showError(
					this.homeFragment.getResources().getString(
							R.string.network_error), false);
		}
		HomeFragment.resetStateOf(homeFragment);
		HomeFragment.reloadFriends(homeFragment);
		HomeFragment.refreshViewOf(homeFragment);
	}
}
