package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.DialogInterface;

final class InstallDialogClickListener implements DialogInterface.OnClickListener {
    final GOScreenLockInstallDialog dialog;

    InstallDialogClickListener(GOScreenLockInstallDialog gOScreenLockInstallDialog) {
        this.dialog = gOScreenLockInstallDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog2, int which) {
        GOScreenLockInstallDialog.access$1100(this.dialog);
    }
}
