/*
 * Runs one background download of an APK at a time. Each start command carries a url and a name,
 * and a new DownloadTask thread takes them. The downloading flag blocks further starts until
 * downloadFinished clears it. The handler, notification manager and download folder are set up
 * once in onCreate, before any start command arrives.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import java.io.File;

// Downloads the APK named by the extras "url" and "name", one at a time
public class GoDownloadService extends Service {
    DownloadHandler handler;
    NotificationManager notificationManager;
    File downloadDir;
    private boolean downloading = false;

    @Override
    public void onCreate() {
        super.onCreate();
        this.handler = new DownloadHandler(this);
        this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        this.downloadDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOWNLOADS);
        this.downloadDir.mkdirs();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start while a download runs is ignored
        if (!this.downloading) {
            this.downloading = true;
            new Thread(new DownloadTask(this, intent.getStringExtra("url"), intent.getStringExtra("name"))).start();
        }
        // Not sticky: if the process is killed, the system does not restart the service with a
        // null intent.
        return START_NOT_STICKY;
    }

    // The running download is over
    static void downloadFinished(GoDownloadService service) {
        service.downloading = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
