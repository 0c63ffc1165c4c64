package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadHandler extends Handler {
    final GoDownloadService service;

    private DownloadHandler(GoDownloadService goDownloadService) {
        this.service = goDownloadService;
    }

    DownloadHandler(GoDownloadService goDownloadService, byte b) {
        this(goDownloadService);
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        int type = msg.what;
        DownloadTask task = (DownloadTask) msg.obj;
        if (task != null) {
            switch (type) {
                case 0:
                    GoDownloadService.access$1400(this.service);
                    Intent i = new Intent();
                    i.addFlags(268435456);
                    i.setAction("android.intent.action.VIEW");
                    i.setDataAndType(Uri.fromFile(task.apkFile), "application/vnd.android.package-archive");
                    PendingIntent contentIntent = PendingIntent.getActivity(this.service.getApplicationContext(), 0, i, 0);
                    this.service.notificationManager.cancel(task.notificationId);
                    String notificationTicker = this.service.getResources().getString(R.string.server_download_finish);
                    Notification notification = new Notification(R.drawable.icon, notificationTicker, System.currentTimeMillis());
                    notification.setLatestEventInfo(this.service, task.appName, this.service.getResources().getString(R.string.server_download_finish), contentIntent);
                    notification.flags |= 16;
                    this.service.notificationManager.notify(task.notificationId, notification);
                    File apkFile = task.apkFile;
                    Intent apkIntent = new Intent();
                    apkIntent.addFlags(268435456);
                    apkIntent.setAction("android.intent.action.VIEW");
                    apkIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    this.service.startActivity(apkIntent);
                    break;
                case 1:
                    GoDownloadService.access$1400(this.service);
                    this.service.notificationManager.cancel(task.notificationId);
                    String notificationTicker2 = this.service.getResources().getString(R.string.server_download_fail);
                    Notification failNotification = new Notification(R.drawable.icon, notificationTicker2, System.currentTimeMillis());
                    failNotification.setLatestEventInfo(this.service, task.appName, this.service.getResources().getString(R.string.server_download_fail), task.pendingIntent);
                    failNotification.flags |= 16;
                    this.service.notificationManager.notify(task.notificationId, failNotification);
                    break;
            }
            this.service.stopSelf();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
