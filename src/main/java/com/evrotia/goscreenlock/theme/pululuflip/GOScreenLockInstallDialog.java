/*
 * Shows the install prompt for the locker host as an activity of its own. Building
 * DownloadGLManager in onCreate starts the bundled copy while the user reads the message. The
 * positive button reaches onInstallClicked, which passes the tap to the manager and then closes
 * the activity.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evrotia.goscreenlock.theme.pululuflip.view.DialogActivity;

// Asks to install the locker host; the bundled copy starts as it opens
public class GOScreenLockInstallDialog extends DialogActivity {
    private DownloadGLManager manager;

    public static void show(Context context) {
        Intent intent = new Intent(context, GOScreenLockInstallDialog.class);
        // Needed because show can be handed a context that is not an activity, such as a service
        // or the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.manager = new DownloadGLManager(this);
        KeyDismissDialog dialog = new KeyDismissDialog(this, this);
        dialog.setMessage(getString(R.string.gaga_install_golocker_tips));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.golocker_install), new InstallDialogClickListener(this));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    // The install button
    static void onInstallClicked(GOScreenLockInstallDialog activity) {
        activity.manager.request();
        activity.finish();
    }
}
