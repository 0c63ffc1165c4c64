/*
 * Turns the result message that a DownloadTask posts from its worker thread into notifications
 * and, on success, an install prompt. what 0 means success: the progress notification is replaced
 * by a finished one whose tap opens the APK in the package installer, and the installer is also
 * launched at once. what 1 means failure: a failure notification is shown using the task's own
 * pending intent. After any message that carries a task, the service stops itself and its process
 * is killed.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class DownloadHandler extends Handler {
    /**
     * Provides notificationManager, resources and the context used to start activities.
     */
    final GoDownloadService service;

    DownloadHandler(GoDownloadService service) {
        this.service = service;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A message without a task is ignored completely, so the service is neither stopped nor
        // killed.
        DownloadTask task = (DownloadTask) msg.obj;
        if (task != null) {
            switch (msg.what) {
                case 0:
                    GoDownloadService.downloadFinished(this.service);
                    Intent notificationIntent = new Intent();
                    notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    notificationIntent.setAction("android.intent.action.VIEW");
                    notificationIntent.setDataAndType(Uri.fromFile(task.apkFile), "application/vnd.android.package-archive");
                    PendingIntent contentIntent = PendingIntent.getActivity(this.service.getApplicationContext(), 0, notificationIntent, 0);
                    // The progress notification was posted as ongoing under the same id, so it is
                    // cancelled before the finished one reuses that id.
                    this.service.notificationManager.cancel(task.notificationId);
                    String notificationTicker = this.service.getResources().getString(R.string.server_download_finish);
                    Notification notification = new Notification(R.drawable.icon, notificationTicker, System.currentTimeMillis());
                    notification.setLatestEventInfo(this.service, task.appName, this.service.getResources().getString(R.string.server_download_finish), contentIntent);
                    // The finished notification disappears once the user taps it.
                    notification.flags |= Notification.FLAG_AUTO_CANCEL;
                    this.service.notificationManager.notify(task.notificationId, notification);
                    Intent apkIntent = new Intent();
                    apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    apkIntent.setAction("android.intent.action.VIEW");
                    apkIntent.setDataAndType(Uri.fromFile(task.apkFile), "application/vnd.android.package-archive");
                    // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, which was
                    // added to this intent above.
                    this.service.startActivity(apkIntent);
                    break;
                case 1:
                    GoDownloadService.downloadFinished(this.service);
                    this.service.notificationManager.cancel(task.notificationId);
                    String failTicker = this.service.getResources().getString(R.string.server_download_fail);
                    Notification failNotification = new Notification(R.drawable.icon, failTicker, System.currentTimeMillis());
                    // task.pendingIntent wraps the empty Intent built in the task's constructor,
                    // not the APK.
                    failNotification.setLatestEventInfo(this.service, task.appName, this.service.getResources().getString(R.string.server_download_fail), task.pendingIntent);
                    failNotification.flags |= Notification.FLAG_AUTO_CANCEL;
                    this.service.notificationManager.notify(task.notificationId, failNotification);
                    break;
            }
            // Any other what value with a task also reaches this point and ends the service and
            // its process.
            this.service.stopSelf();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }
}
