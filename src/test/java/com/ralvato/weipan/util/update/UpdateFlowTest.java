/*
 * Runs the update check from UpdateChecker.startCheck through the prompt screen, the download and
 * the install decision. The local server is given a release and an APK file to serve. Robolectric
 * starts no services by itself, so check and prompt build each service and the
 * Activity_Auto_Update screen from the Intent the app sent. The tests then click the dialog's
 * buttons. After the download they check the file, the progress, the notification and whether an
 * install Intent went out. start writes the served file and gives the installed app a signature;
 * stop deletes both files.
 */
package com.ralvato.weipan.util.update;

import static com.ralvato.weipan.LocalHosts.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvato.weipan.LocalHosts;
import com.ralvato.weipan.R;
import com.ralvato.weipan.util.update.activity.Activity_Auto_Update;
import com.ralvato.weipan.util.update.manager.UpdateChecker;
import com.ralvato.weipan.util.update.service.Service_CheckUpdate;
import com.ralvato.weipan.util.update.service.Service_Update;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

/**
 * The update check as the splash's UpdateCheckTask starts it (UpdateChecker.startCheck), against a
 * stand-in that holds a newer version with its APK file.
 *
 * What the install step can prove here: Robolectric's PackageManager parses no archive.
 * getPackageArchiveInfo answers null for any file, even an APK built by aapt and signed by
 * jarsigner, and the installed app has no signatures. So the tests serve plain bytes as the APK,
 * register what a parser would report for the downloaded file (ShadowPackageManager
 * .setPackageArchiveInfo) and give the installed app a signature; they prove the decision the app
 * makes on that report (install, or delete the file), not the parsing or the signature check of an
 * archive.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    /**
     * APP is the installed app's signature, set in start; archiveSignedBy reports either APP or
     * OTHER for the download, and that choice decides between install and delete.
     */
    static final Signature APP = new Signature("0a0b0c0d");
    static final Signature OTHER = new Signature("01020304");

    StandInServer server;
    final Application app = RuntimeEnvironment.getApplication();
    File served;
    File downloaded;

    @Before
    public void start() throws Exception {
        server = LocalHosts.startServer(null, 0);
        // Its path is what release hands the server as apk_file.
        served = File.createTempFile("weipan-2.0", ".apk");
        // 1536 × 1024 = 1,572,864 bytes, exactly 1.50 MiB, which is why the finished progress
        // reads 1.50M/1.50M; the fixed seed 8 gives the same content every run.
        byte[] bytes = new byte[1536 * 1024];
        new Random(8).nextBytes(bytes);
        Files.write(served.toPath(), bytes);
        // The tests expect the app to write its download here, named after app_name;
        // archiveSignedBy and the install Intent check both use this path.
        downloaded = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + ".apk");
        // Makes sure the external storage directory exists before the download writes into it.
        downloaded.getParentFile().mkdirs();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{APP};
    }

    @After
    public void stop() throws Exception {
        LocalHosts.stop(server, null);
        // Both files go, so no test finds an earlier test's download or file.
        served.delete();
        downloaded.delete();
    }

    @Test
    public void optionalUpdateDownloadsWithProgressAndRefusesAnApkSignedByAnother() throws Exception {
        release("0");
        Activity_Auto_Update screen = prompt().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 v2.0", text(dialog, R.id.title));
        // The <br/> that release puts in update_text arrives as a line break; trim drops the
        // surrounding whitespace.
        assertEquals("修复问题\n提升速度", text(dialog, R.id.message).trim());
        assertEquals("马上升级", text(dialog, R.id.positiveButton));
        assertEquals("残忍拒绝", text(dialog, R.id.negativeButton));
        // Registered before the click so the report is there when the finished download is
        // checked.
        archiveSignedBy(OTHER);

        dialog.findViewById(R.id.positiveButton).performClick();
        // The click replaces the prompt with a progress dialog, which is now the latest one.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("后台下载", text(progress, R.id.negativeButton));
        // The screen finishes once the download has ended and the archive has been refused.
        await(screen::isFinishing);
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.pb)).getProgress());
        assertEquals("1.50M/1.50M", text(progress, R.id.downloading_kb));
        // the download was complete, then refused: deleted, nothing installed
        assertFalse(downloaded.exists());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backgroundDownloadShowsItsNotificationInstallsAMatchingApkAndStops() throws Exception {
        release("0");
        Activity_Auto_Update screen = prompt().get();
        archiveSignedBy(APP);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.pb);
        // half the download shown, then to the background
        await(() -> {
            // Runs main-looper tasks one at a time until half the progress shows or nothing is
            // queued, so the switch to the background happens mid-download rather than after it.
            while (bar.getProgress() < 50 && !shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            return bar.getProgress() >= 50;
        });
        progress.findViewById(R.id.negativeButton).performClick();
        assertTrue(screen.isFinishing());
        // The click finished the screen and recorded a start of Service_Update; building it from
        // that Intent and calling create is what posts the notification.
        ServiceController<Service_Update> service = Robolectric.buildService(Service_Update.class,
                shadowOf(app).getNextStartedService()).create();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 0 must be ongoing, and tapping it must target a service.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(shadowOf(shown.contentIntent).isServiceIntent());

        // The install Intent arrives only after the download completes, carrying the file's Uri
        // and the APK MIME type.
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(downloaded), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Equal bytes show the download finished whole even though it went to the background
        // halfway.
        assertArrayEquals(Files.readAllBytes(served.toPath()), Files.readAllBytes(downloaded.toPath()));
        // the notification goes and the service stops once the download is done
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(notifications).getNotification(0));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void refusingAForcedUpdateQuitsTheApp() throws Exception {
        // "1" forces the update, so the negative button quits instead of declining.
        release("1");
        Activity_Auto_Update screen = prompt().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("忍痛退出", text(dialog, R.id.negativeButton));
        dialog.findViewById(R.id.negativeButton).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        // ShadowProcess records the kill of the app's own pid instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aMissingApkIsReportedAndClosesTheScreen() throws Exception {
        release("0");
        Activity_Auto_Update screen = prompt().get();
        // Deleted after the prompt is open but before the click, so the file behind apk_file is
        // gone when the download starts.
        served.delete();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        await(screen::isFinishing);
        assertEquals("下载地址不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPromptWithoutANewerVersion() throws Exception {
        // First check with no release registered, second with version 1.0, which the test treats
        // as not newer.
        check();
        LocalHosts.call(server, "stand-in/release", "{\"version_name\":\"1.0\",\"apk_file\":\"" + served + "\"}");
        check();
        // The check answers asynchronously, so the test waits 1.5 seconds of wall time before
        // asserting that nothing was started.
        long until = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    void release(String force) throws Exception {
        LocalHosts.call(server, "stand-in/release", "{\"version_name\":\"2.0\",\"apk_file\":\"" + served
                + "\",\"update_force\":\"" + force + "\",\"update_text\":\"修复问题<br/>提升速度\"}");
    }

    /** The check service's answer opens the update screen, with the Intent it sends. */
    ActivityController<Activity_Auto_Update> prompt() throws Exception {
        check();
        Intent started = awaitStarted();
        assertEquals(Activity_Auto_Update.class.getName(), started.getComponent().getClassName());
        // The check service marks the prompt with command 100.
        assertEquals(100, started.getIntExtra("command", 0));
        // setup runs create, start and resume, so the prompt dialog is showing when this returns.
        return Robolectric.buildActivity(Activity_Auto_Update.class, started).setup();
    }

    void check() {
        // startCheck only records a start of Service_CheckUpdate; the test builds the service from
        // that Intent and delivers one command (flags 0, startId 1) itself.
        UpdateChecker.startCheck(app, false);
        Robolectric.buildService(Service_CheckUpdate.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }

    /** What a parser would report for the downloaded file: this app's package, signed by signer. */
    void archiveSignedBy(Signature signer) {
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{signer};
        // Keyed by the download's absolute path, so the report applies only to the file written at
        // downloaded.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(downloaded.getAbsolutePath(), archive);
    }

    Intent awaitStarted() throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array carries the Intent out of the lambda; each Intent is consumed by
        // the call that returns it.
        await(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
