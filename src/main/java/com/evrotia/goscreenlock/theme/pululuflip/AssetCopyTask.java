/*
 * Rebuilds an APK from parts stored as assets on a background thread, then either installs it or
 * records that the copy has finished. onPreExecute removes any earlier output, doInBackground
 * reads the part names from the package_files string array and joins those parts into
 * DownloadGLManager.savePath + "golocker.apk", and onPostExecute acts on the Boolean result. On
 * success, the install runs only if the owner's copyOrTapDone flag is already set; otherwise this
 * task sets the flag and stops.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

final class AssetCopyTask extends AsyncTask {
    /**
     * Supplies the context, the shared copyOrTapDone flag and install(); read on both the
     * background and UI threads.
     */
    final DownloadGLManager owner;

    @Override // android.os.AsyncTask
    protected final Object doInBackground(Object[] params) {
        Log.d("DownLoadGLManager", "doInBackground");
        // The order of entries in this array is the order in which the parts are appended, so
        // reordering it corrupts the output.
        String[] fileList = this.owner.context.getApplicationContext().getResources().getStringArray(R.array.package_files);
        return copyAssets(this.owner.context.getApplicationContext().getAssets(), DownloadGLManager.savePath, "golocker.apk", fileList);
    }

    @Override // android.os.AsyncTask
    protected final void onPostExecute(Object value) {
        // copyAssets always returns a boolean, so this cast cannot fail.
        Boolean result = (Boolean) value;
        super.onPostExecute(result);
        Log.d("DownLoadGLManager", "pnPost:" + result);
        if (result) {
            // Install happens only on the second of the two events that touch this flag; the first
            // one just sets it.
            if (this.owner.copyOrTapDone) {
                this.owner.install(DownloadGLManager.savePath + "golocker.apk");
            } else {
                this.owner.copyOrTapDone = true;
            }
        } else {
            // A failed copy clears the owner's static state instead of installing.
            DownloadGLManager.resetState();
        }
    }

    AssetCopyTask(DownloadGLManager owner) {
        this.owner = owner;
    }

    @Override // android.os.AsyncTask
    protected final void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before the copy starts; copyAssets deletes the same file again, so
        // either deletion alone would clear a stale APK.
        File target = new File(DownloadGLManager.savePath + "golocker.apk");
        if (target.exists()) {
            try {
                target.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Joins the listed asset parts, in order, into one file at dirPath + fileName
    private static boolean copyAssets(AssetManager assets, String dirPath, String fileName, String[] assetNames) {
        // Starts false so every early return below reports failure.
        boolean success = false;
        File dir = new File(dirPath);
        if (!dir.exists()) {
            try {
                dir.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
        }
        File target = new File(dirPath + fileName);
        if (target.exists()) {
            try {
                target.delete();
            } catch (Exception e) {
                e.printStackTrace();
                return success;
            }
        }
        FileOutputStream out;
        try {
            target.createNewFile();
            out = new FileOutputStream(target);
        } catch (Exception e) {
            e.printStackTrace();
            return success;
        }
        // success is set before the loop so the loop condition lets it run, and stops at the first
        // part that fails to copy.
        byte[] buffer = new byte[8192];
        success = true;
        for (int i = 0; i < assetNames.length && success; i++) {
            InputStream in = null;
            try {
                in = assets.open(assetNames[i]);
                while (true) {
                    int read = in.read(buffer);
                    // A read of 0 or -1 is taken as the end of the current part.
                    if (read <= 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                }
            } catch (Exception e) {
                // One unreadable or missing part fails the whole copy.
                success = false;
            } finally {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The stream is closed on both outcomes, before any delete below.
        try {
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A partly written APK is removed, so the target exists only after every part was copied.
        if (!success) {
            try {
                target.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return success;
    }
}
