/*
 * Robolectric tests for installing the locker host app. They cover GOScreenLockInstallDialog,
 * which copies the asset parts into golocker.apk and, on a tap, either starts the package
 * installer or starts GoDownloadService. They also cover that service's HTTP download and its
 * ticker notifications. setUp makes the AsyncTask executor queue the copy work, and runCopies runs
 * it by hand, so each test decides whether the copy ends before or after the tap. Main-looper work
 * runs through idle, and a local HttpServer serves the download.
 */
package com.evrotia.goscreenlock.theme.pululuflip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * The test application, used to start activities and services and to read which ones were
     * started.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    // Copies wait here until runCopies
    private final List<Runnable> copies = new ArrayList<Runnable>();

    /**
     * Mounted storage lets the copy be written. The executor override queues each AsyncTask's work
     * in copies, so nothing is copied until runCopies.
     */
    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowPausedAsyncTask.overrideExecutor(copies::add);
    }

    /**
     * Runs every task now due on the main looper, such as posted results and click handling.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * show() only starts the activity. The started intent is taken and driven through setup(),
     * which creates, starts and resumes it and returns the live activity.
     */
    private GOScreenLockInstallDialog open() {
        GOScreenLockInstallDialog.show(app);
        return Robolectric.buildActivity(GOScreenLockInstallDialog.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    /**
     * Runs the queued work in order on the test thread, then idles so that anything it posted to
     * the main looper is handled.
     */
    private void runCopies() {
        for (Runnable copy : copies) {
            copy.run();
        }
        copies.clear();
        idle();
    }

    /**
     * Clicks the positive button of the latest dialog and lets the click's follow-up work run.
     */
    private static void tap() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * The file the copy writes and the installer intent must point to.
     */
    private File apk() {
        return new File(GolockerChecker.getStoragePath() + "golocker.apk");
    }

    /**
     * Consumes the next started activity and checks that it views an APK at the given file's path.
     */
    private void assertInstalls(File file) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("application/vnd.android.package-archive", intent.getType());
        assertEquals(file.getPath(), intent.getData().getPath());
    }

    private byte[] asset(String name) throws Exception {
        InputStream in = app.getAssets().open(name);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Test
    public void installDialogShowsAndAKeyClosesIt() {
        // The dialog must be a KeyDismissDialog, and BACK sent to it must finish the activity, not
        // only close the dialog.
        GOScreenLockInstallDialog activity = open();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog instanceof KeyDismissDialog);
        assertTrue(dialog.isShowing());
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void installTapInstallsThePartsJoinedInOrder() throws Exception {
        GOScreenLockInstallDialog activity = open();
        runCopies();
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (String part : app.getResources().getStringArray(R.array.package_files)) {
            joined.write(asset(part));
        }
        assertArrayEquals(joined.toByteArray(), Files.readAllBytes(apk().toPath()));
        // Checked before the tap, so a finished copy alone must not launch the installer.
        assertNull(shadowOf(app).getNextStartedActivity());
        tap();
        assertInstalls(apk());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapBeforeTheCopyEndsInstallsWhenItEnds() {
        open();
        tap();
        assertNull(shadowOf(app).getNextStartedActivity());
        runCopies();
        assertInstalls(apk());
    }

    @Test
    public void failedCopyDownloadsAndTheNextDialogCopiesAgain() throws Exception {
        // A folder in the copy's place makes the copy fail
        File blocker = new File(apk(), "x");
        // mkdirs creates golocker.apk as a directory that contains x, so writing the file fails.
        blocker.mkdirs();
        open();
        runCopies();
        tap();
        // After a failed copy, the tap starts GoDownloadService with the configured download URL
        // instead of the installer.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(GoDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(app.getString(R.string.golocker_download_url), download.getStringExtra("url"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The child goes first because delete only removes empty directories. A new dialog must
        // then copy again and install.
        blocker.delete();
        apk().delete();
        open();
        runCopies();
        tap();
        assertInstalls(apk());
    }

    // Waits up to 10 s for the download thread's message, then handles it
    private static void awaitDownload() throws Exception {
        // Up to 1000 sleeps of 10 ms, ending as soon as the looper has a pending task. If nothing
        // arrives, idle still runs and the later asserts fail.
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        idle();
    }

    /**
     * Counts posted notifications whose ticker matches the string resource, so a duplicate begin,
     * finish or fail notice shows up as more than one.
     */
    private int countTicker(NotificationManager nm, int resId) {
        int count = 0;
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (app.getString(resId).equals(n.tickerText)) {
                count++;
            }
        }
        return count;
    }

    /**
     * The 30 s limit covers both 10 s download waits.
     */
    @Test(timeout = 30000)
    public void downloadServiceFetchesOnceThenReportsSuccessAndFailure() throws Exception {
        byte[] body = "apk bytes".getBytes("UTF-8");
        // Port 0 lets the system pick a free port, read back through getAddress. Backlog 0 means
        // the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request on this path gets status 200 and the fixed body. A path with no context,
        // such as /missing.apk, gets the server's 404.
        server.createContext("/golocker.apk", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Intent start = new Intent(app, GoDownloadService.class).putExtra("url", base + "/golocker.apk").putExtra("name", "golocker");
            // create, then startCommand(0, 1) delivers the first start with start id 1, which
            // begins the download.
            GoDownloadService service = Robolectric.buildService(GoDownloadService.class, start).create().startCommand(0, 1).get();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // A second start while the first runs makes no second download
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            // Same intent again as start id 2, sent while download 1 still runs.
            service.onStartCommand(start, 0, 2);
            assertEquals(1, countTicker(nm, R.string.server_begin_download));
            awaitDownload();
            assertEquals(1, countTicker(nm, R.string.server_download_finish));
            File file = new File(service.downloadDir, "golocker.apk");
            // The file in the service's downloadDir must hold exactly the served bytes, and the
            // installer must have been started for it.
            assertArrayEquals(body, Files.readAllBytes(file.toPath()));
            assertInstalls(file);
            // The next start runs again; a missing file posts the failure
            service.onStartCommand(new Intent(start).putExtra("url", base + "/missing.apk"), 0, 3);
            awaitDownload();
            // Only the url differs from the first intent. The 404 must produce exactly one failure
            // ticker.
            assertEquals(1, countTicker(nm, R.string.server_download_fail));
        } finally {
            // Stops the server immediately, even after a failed assertion.
            server.stop(0);
        }
    }
}
