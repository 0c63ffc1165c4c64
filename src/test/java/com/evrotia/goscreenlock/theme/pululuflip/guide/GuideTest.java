/*
 * Robolectric tests for the install guide and its reminders. The first test turns the guide's
 * pages, checks that they turn on their own once the guide is started, and checks where its
 * preview, install and close buttons lead. The other two tests send the reminder broadcasts. They
 * read back notification ids 1 and 2, the NotificationInfo.txt file under GolockerChecker's
 * storage path, and the alarm that schedules the second reminder. Every test runs with external
 * storage set to mounted.
 */
package com.evrotia.goscreenlock.theme.pululuflip.guide;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.evrotia.goscreenlock.theme.pululuflip.GOScreenLockInstallDialog;
import com.evrotia.goscreenlock.theme.pululuflip.GolockerChecker;
import com.evrotia.goscreenlock.theme.pululuflip.PreviewTheme;
import com.evrotia.goscreenlock.theme.pululuflip.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
	/**
	 * Ten days in milliseconds: 10 × 86,400,000 = 864,000,000.
	 */
	private static final long TEN_DAYS = 864000000L;
	private final Application app = RuntimeEnvironment.getApplication();
	private final String pkg = app.getPackageName();

	@Before
	public void mount() {
		// Marks external storage as mounted, because the reminder reads and writes
		// NotificationInfo.txt under the storage path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static void idle() {
		// Runs every task queued on the main looper. This includes receivers reached by
		// sendBroadcast and handler messages, which do nothing until this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ScheduledAlarm alarm() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
	}

	private Notification notification(int id) {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
	}

	private void assertStarted(Class<?> cls) {
		// getNextStartedActivity takes the oldest started intent off the queue. Consecutive calls
		// therefore check consecutive starts.
		assertEquals(cls.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test(timeout = 20000)
	public void guideTurnsPagesAndItsButtonsOpenTheInstallDialog() throws Exception {
		// Only created, not started, so any page turn in the loop below comes from the handler
		// messages the test sends.
		ActivityController<ViewPageActivity> controller = Robolectric.buildActivity(ViewPageActivity.class).create();
		ViewPageActivity guide = controller.get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guide_pager);
		// Message 4 turns to the next page, from the last back to the first
		for (int page : new int[] { 1, 2, 0 }) {
			guide.handler.sendEmptyMessage(4);
			idle();
			assertEquals(page, pager.getCurrentItem());
		}
		// Started, the guide turns pages by itself; stopped, the rotation ends
		controller.start().resume().visible();
		// Sleeps in real time and drains the main looper between sleeps. It waits at most 500 × 10
		// ms, about 5 s, for the pager to leave page 0, well inside the test's 20 s timeout.
		for (int i = 0; i < 500 && pager.getCurrentItem() == 0; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(1, pager.getCurrentItem());
		controller.pause().stop();
		// Runs one rotation step directly on the test thread after the guide is stopped. The alarm
		// read on the next line must then be set.
		new PageRotationRunnable(guide).run();
		// The host is missing: the first reminder is due a day later
		assertEquals(pkg + ".action.launcher_ad_first", shadowOf(alarm().operation).getSavedIntent().getAction());

		guide.findViewById(R.id.guide_preview).performClick();
		assertStarted(PreviewTheme.class);
		// Install opens the dialog and leaves the guide open, while close, below, opens the same
		// dialog and finishes the guide.
		guide.findViewById(R.id.guide_install).performClick();
		assertStarted(GOScreenLockInstallDialog.class);
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.guide_close).performClick();
		assertStarted(GOScreenLockInstallDialog.class);
		assertTrue(guide.isFinishing());
	}

	@Test
	public void firstReminderNotifiesWritesThePackageAndSchedulesTheSecond() throws Exception {
		app.sendBroadcast(new Intent(pkg + ".action.launcher_ad_first"));
		idle();
		// The first reminder posts notification id 1, whose tap opens GOScreenLockInstallDialog.
		Notification n = notification(1);
		assertEquals(GOScreenLockInstallDialog.class.getName(),
				shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		File info = new File(GolockerChecker.getStoragePath() + "NotificationInfo.txt");
		// The file holds only this package's name, as UTF-8.
		assertEquals(pkg, new String(Files.readAllBytes(info.toPath()), "UTF-8"));
		ScheduledAlarm second = alarm();
		assertEquals(pkg + ".action.launcher_ad_second", shadowOf(second.operation).getSavedIntent().getAction());
		// The second alarm fires ten days from now, allowing 60,000 ms for the time the broadcast
		// took.
		assertEquals(TEN_DAYS, second.triggerAtTime - System.currentTimeMillis(), 60000);
	}

	// Writes the file as if age ms ago, then sends action
	private boolean remindsAgain(String fileContent, long age, String action) throws Exception {
		File info = new File(GolockerChecker.getStoragePath() + "NotificationInfo.txt");
		// Creates the storage folder in case no earlier write has made it.
		info.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(info);
		out.write(fileContent.getBytes("UTF-8"));
		out.close();
		// Backdates the file's modification time by age, so the receiver judges the file that old.
		info.setLastModified(System.currentTimeMillis() - age);
		((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
		app.sendBroadcast(new Intent(action));
		idle();
		return notification(2) != null;
	}

	@Test
	public void secondReminderNeedsTenDaysThisPackageAndNoHost() throws Exception {
		String second = pkg + ".action.launcher_ad_second";
		// One minute past ten days, so that only the condition under test decides the result.
		long due = TEN_DAYS + 60000;
		// One minute short of ten days: no second reminder.
		assertFalse(remindsAgain(pkg, TEN_DAYS - 60000, second));
		assertTrue(remindsAgain(pkg, due, second));
		// A time-change broadcast runs the same check as the second-reminder action.
		assertTrue(remindsAgain(pkg, due, Intent.ACTION_TIME_CHANGED));
		// A file naming another package blocks the reminder.
		assertFalse(remindsAgain("com.example.other", due, second));
		// Not while the host is installed or running
		PackageInfo host = new PackageInfo();
		host.packageName = "com.evrotia.goscreenlock";
		shadowOf(app.getPackageManager()).installPackage(host);
		assertFalse(remindsAgain(pkg, due, second));
		// Uninstalls the host again so the next check depends only on the running process.
		shadowOf(app.getPackageManager()).removePackage(host.packageName);
		ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
		process.processName = host.packageName;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
		assertFalse(remindsAgain(pkg, due, second));
	}
}
