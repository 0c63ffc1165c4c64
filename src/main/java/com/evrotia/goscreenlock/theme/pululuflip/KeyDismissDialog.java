/*
 * Alert dialog that finishes its owning activity on any key press, after letting the standard
 * dialog key handling run and returning that result unchanged.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.AlertDialog;
import android.content.Context;
import android.view.KeyEvent;

final class KeyDismissDialog extends AlertDialog {
    final GOScreenLockInstallDialog dialog;

    public KeyDismissDialog(GOScreenLockInstallDialog activity, Context context) {
        super(context);
        this.dialog = activity;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = super.onKeyDown(keyCode, event);
        this.dialog.finish();
        return result;
    }
}
