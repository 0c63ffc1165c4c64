package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

// Installs the locker host from the bundled parts, or downloads it when they can't be copied
final class DownloadGLManager {
    // Folder the parts are joined into, ending in a separator
    static String savePath;
    // True while a copy runs or has succeeded; resetState clears it
    private static boolean copying = false;
    final Context context;
    // Meeting point: the copy's end or the user's tap, whichever comes second installs
    boolean copyOrTapDone = false;

    // The copy starts at once
    DownloadGLManager(Context context) {
        this.context = context;
        savePath = GolockerChecker.getStoragePath();
        copying = savePath != null;
        if (copying) {
            new AssetCopyTask(this).execute();
        }
    }

    // The user's install tap
    final void request() {
        if (!copying) {
            Intent intent = new Intent(this.context, GoDownloadService.class);
            intent.putExtra("url", this.context.getString(R.string.golocker_download_url));
            intent.putExtra("name", "golocker");
            this.context.startService(intent);
        } else if (this.copyOrTapDone) {
            install(savePath + "golocker.apk");
        } else {
            this.copyOrTapDone = true;
        }
    }

    // Opens the system package installer for the file
    final void install(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        this.context.startActivity(intent);
    }

    // A failed copy: taps download instead until a new manager copies again
    static void resetState() {
        copying = false;
    }
}
