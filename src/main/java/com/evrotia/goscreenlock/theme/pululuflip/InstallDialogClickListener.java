/*
 * Forwards a click on the install dialog's button to the static onInstallClicked of its owning
 * activity; which button was pressed is not checked.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.DialogInterface;

final class InstallDialogClickListener implements DialogInterface.OnClickListener {
    final GOScreenLockInstallDialog dialog;

    InstallDialogClickListener(GOScreenLockInstallDialog activity) {
        this.dialog = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        GOScreenLockInstallDialog.onInstallClicked(this.dialog);
    }
}
