/*
 * Downloads one APK over HTTP on a worker thread while showing progress in an ongoing
 * notification, then reports the outcome to the service's handler. The constructor posts a 0%
 * notification, run() prepares the target file in service.downloadDir and calls download(), and
 * the handler receives a Message whose obj is this task and whose what is 0 for success or 1 for
 * failure. The handler reads apkFile, appName, notificationId and pendingIntent from this object,
 * so all of them must be set before the message is sent.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Message;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

final class DownloadTask implements Runnable {
    final GoDownloadService service;
    String url = null;
    String appName = null;
    File apkFile = null;
    /**
     * Taken from elapsedRealtime and cast to int; two tasks created in the same millisecond would
     * share one notification.
     */
    int notificationId = ((int) SystemClock.elapsedRealtime());
    Notification notification = null;
    Intent intent = null;
    PendingIntent pendingIntent = null;

    public DownloadTask(GoDownloadService service, String url, String name) {
        this.service = service;
        this.url = url;
        this.appName = name;
        this.intent = new Intent();
        // Wraps an empty Intent, so tapping the progress notification opens nothing specific.
        this.pendingIntent = PendingIntent.getActivity(service, 0, this.intent, 0);
        String notificationTicker = service.getResources().getString(R.string.server_begin_download);
        this.notification = new Notification(R.drawable.icon, notificationTicker, System.currentTimeMillis());
        this.notification.setLatestEventInfo(service, name, "0%", this.pendingIntent);
        // Flags are assigned rather than combined, leaving the notification ongoing so it cannot
        // be swiped away during the download.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        service.notificationManager.notify(this.notificationId, this.notification);
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The message is obtained before any file work so the catch below can still send a failure
        // with this task attached.
        Message msg = this.service.handler.obtainMessage();
        msg.obj = this;
        try {
            this.apkFile = new File(this.service.downloadDir, this.appName + ".apk");
            if (!this.apkFile.exists()) {
                this.apkFile.createNewFile();
            } else {
                try {
                    // If the old file cannot be deleted, the id is appended to the name: appName
                    // "Foo" with id 12345 gives "Foo12345.apk".
                    if (!this.apkFile.delete()) {
                        this.apkFile = new File(this.service.downloadDir, this.appName + this.notificationId + ".apk");
                    }
                    this.apkFile.createNewFile();
                } catch (SecurityException e) {
                    e.printStackTrace();
                    this.apkFile = new File(this.service.downloadDir, this.appName + this.notificationId + ".apk");
                    this.apkFile.createNewFile();
                }
            }
            // An empty download is reported as a failure.
            msg.what = download(this.url, this.apkFile) > 0 ? 0 : 1;
            this.service.handler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
            msg.what = 1;
            this.service.handler.sendMessage(msg);
        }
    }

    private long download(String urlstr, File file) throws Exception {
        InputStream is = null;
        FileOutputStream fos = null;
        HttpURLConnection connection = null;
        long allLength = 0;
        try {
            URL url = new URL(urlstr);
            // Type -1 and any type other than 1 or 3 connect directly; 1 and 3 use a proxy.
            int type = NetworkUtil.getNetworkType(this.service.getApplicationContext());
            boolean useProxy = false;
            String proxyHost = "";
            // Some network types have to go through a fixed HTTP proxy
            if (1 == type) {
                useProxy = true;
                proxyHost = "10.0.0.172";
            } else if (3 == type) {
                useProxy = true;
                proxyHost = "10.0.0.200";
            }
            if (-1 == type || !useProxy) {
                connection = (HttpURLConnection) url.openConnection();
                // Direct connections wait 45 seconds to connect and 45 seconds per read.
                connection.setConnectTimeout(45000);
                connection.setReadTimeout(45000);
            } else {
                // Proxied connections go to port 80 of the chosen host with 60 second timeouts and
                // 4096-byte chunked streaming.
                connection = (HttpURLConnection) url.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, 80)));
                connection.setConnectTimeout(1000 * 60);
                connection.setReadTimeout(1000 * 60);
                connection.setChunkedStreamingMode(4096);
            }
            connection.setDoInput(true);
            // Any status other than 200 throws, which run() turns into a failure message.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("fail!");
            }
            is = connection.getInputStream();
            int max = connection.getContentLength();
            String base = this.service.getResources().getString(R.string.server_downloading);
            int lastStep = 0;
            byte[] buf = new byte[4096];
            // The file is opened without append, so any earlier contents are overwritten.
            fos = new FileOutputStream(file, false);
            while (true) {
                int numread = is.read(buf);
                if (numread <= 0) {
                    break;
                }
                fos.write(buf, 0, numread);
                allLength += numread;
                int percent = (int) (allLength * 100 / max);
                // Refresh the progress notification in steps of 5%
                if (percent > lastStep || lastStep >= 100) {
                    lastStep += 5;
                    this.notification.setLatestEventInfo(this.service, base + " - " + this.appName, percent + "%", this.pendingIntent);
                    this.service.notificationManager.notify(this.notificationId, this.notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Rethrown so run() sends what 1; the finally block still releases the connection and
            // both streams.
            throw e;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // The number of bytes written; run() treats 0 as failure.
        return allLength;
    }
}
