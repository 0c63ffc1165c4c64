/*
 * Runs a two-stage reminder notification driven by broadcasts, using NotificationInfo.txt under
 * the storage path as shared state. Stage one shows notification 1 and writes the file. It then
 * schedules stage two ten days later, and it runs only while GolockerChecker reports the checked
 * app neither installed nor active. Stage two runs on its own action or on a system time change.
 * It shows notification 2 once ten days have passed since the file was last modified and the file
 * content equals this package name.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evrotia.goscreenlock.theme.pululuflip.GolockerChecker;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.http.util.EncodingUtils;

public class LauncherReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		String packageName = context.getApplicationInfo().packageName;
		String action = intent.getAction();

		/*** 判断是否为首次广告广播 ***/
		if (action.equals(packageName + ".action.launcher_ad_first")) {

			String path = GolockerChecker.getStoragePath();
			Log.d("launcher", "path : " + path);

			/*
			 * 如果不存在txt文件 创建文件
			 */
			if (path != null) {
				if (!GolockerChecker.isGoLockerInstalled(context)
						&& !GolockerChecker.isGoLockerActive(context)) {
					File file = new File(path + "NotificationInfo.txt");
					// The file marks that stage one already ran, so stage one fires at most once
					// per storage path.
					if (!file.exists()) {
						// 发出通知
						String info = context.getResources().getString(
								R.string.app_name);
						GolockerChecker.showNotification(context, info, 1);
						GolockerChecker.writeNotificationInfo(path, context);
						// 1000 * 60 * 60 * 24 * 10 = 864,000,000 ms, ten days; the long literal
						// keeps the product from overflowing int.
						GolockerChecker.scheduleAlarm(context, 1000L * 60 * 60 * 24 * 10,
								".action.launcher_ad_second");
						android.os.Process.killProcess(android.os.Process.myPid());
					}
				}
			}

		} else if (action.equals(packageName + ".action.launcher_ad_second")
				|| action.equals(Intent.ACTION_TIME_CHANGED)) {

			String path = GolockerChecker.getStoragePath();
			if (path != null) {
				File file = new File(path + "NotificationInfo.txt");
				if (file.exists()) {
					long lastTime = file.lastModified();
					Log.d("launcher", "receiver get time : " + lastTime);
					// The same ten days as the alarm: for example, a file modified at time T
					// becomes due at T + 864,000,000.
					long remindInterval = 864000000L;
					boolean checkFlag = false;
					if (System.currentTimeMillis() >= lastTime
							+ remindInterval) {
						checkFlag = true;
					} else {
						checkFlag = false;
					}

					checkFlag = checkFlag
							&& !GolockerChecker.isGoLockerInstalled(context)
							&& !GolockerChecker.isGoLockerActive(context);

					if (checkFlag) {
						// 读取txt
						String result = null;
						try {
							FileInputStream fin = new FileInputStream(path
									+ "NotificationInfo.txt");
							// available() is taken as the file length, so the small file is read
							// in a single call.
							int length = fin.available();
							byte[] buffer = new byte[length];
							fin.read(buffer);
							result = EncodingUtils.getString(buffer, "UTF-8");
							fin.close();
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}

						// 判断内容是否为该包名
						if (result != null && result.trim().equals(packageName)) {
							String info = context.getResources().getString(
									R.string.app_name);
							GolockerChecker.showNotification(context, info, 2);
						}

						android.os.Process.killProcess(android.os.Process
								.myPid());
					}
				}
			}
		}

	}

}
