/*
 * Static helpers around the locker host: whether it is installed or running, and where its files
 * go on external storage. It also offers two ways to bring the user back to it later: a
 * notification that opens GOScreenLockInstallDialog, and an alarm broadcast to LauncherReceiver.
 * Each call reads the system services afresh.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.evrotia.goscreenlock.theme.pululuflip.guide.LauncherReceiver;
import com.evrotia.goscreenlock.theme.pululuflip.util.ThemeHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class GolockerChecker {
    // Package of the locker host
    static final String GOLOCKER_PACKAGE = "com.evrotia.goscreenlock";

    // Folder for the reminder file and the copied host, null when no storage is mounted
    public static String getStoragePath() {
        // Any state other than mounted, read-only included, yields null, and DownloadGLManager
        // then falls back to downloading.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        // With storage at /sdcard this gives /sdcard/goscreenlock/, with the trailing separator so
        // callers can append file names directly.
        return Environment.getExternalStorageDirectory().getPath() + File.separator + "goscreenlock" + File.separator;
    }

    public static boolean isGoLockerInstalled(Context context) {
        return ThemeHelper.isPackageInstalled(context, GOLOCKER_PACKAGE);
    }

    // The host counts as active while its process runs
    public static boolean isGoLockerActive(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, hence the check. Only exact process names match,
        // so a host running only in a suffixed process such as name:remote does not count.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (GOLOCKER_PACKAGE.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Reminder titled info; a tap opens the install dialog
    public static void showNotification(Context context, String info, int id) {
        Intent intent = new Intent(context, GOScreenLockInstallDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, so reminders with different ids keep
        // separate pending intents.
        PendingIntent contentIntent = PendingIntent.getActivity(context, id, intent, 0);
        String text = context.getResources().getString(R.string.gaga_install_golocker_tips);
        Notification notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());
        notification.setLatestEventInfo(context, info, text, contentIntent);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    // Writes this package's name to path + "NotificationInfo.txt"
    public static void writeNotificationInfo(String path, Context context) {
        try {
            // Any failure, a folder that can't be made included, ends in the catch and is only
            // printed.
            new File(path).mkdirs();
            FileOutputStream out = new FileOutputStream(path + "NotificationInfo.txt");
            out.write(context.getPackageName().getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Sends packageName + action to LauncherReceiver after delay ms
    public static void scheduleAlarm(Context context, long delay, String action) {
        // The action is the package name followed by action, so each theme's alarms carry their
        // own action string.
        Intent intent = new Intent(context.getPackageName() + action);
        intent.setClass(context, LauncherReceiver.class);
        // Request code 0 and no flags: a second call with the same action matches the existing
        // pending intent, and set replaces the earlier alarm.
        PendingIntent operation = PendingIntent.getBroadcast(context, 0, intent, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, operation);
    }
}
