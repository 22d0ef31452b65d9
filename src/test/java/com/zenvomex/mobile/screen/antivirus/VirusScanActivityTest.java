/*
 * Runs the antivirus screen end to end under Robolectric. Fake packages are installed, and their
 * APK files either hold the EICAR test text or do not. The test opens the screen from the main
 * activity, waits for the background scan, then checks the listed threat, the stored clean count
 * and the hidden scanning view. A second run after white-listing the flagged package must find
 * nothing and go straight to the result screen with a count of 0. Last, PACKAGE_ADDED is delivered
 * by hand to check the install notice for a flagged and a clean package; the static helpers
 * installApp, waitFor and packageAdded are also used by other test classes.
 */
package com.zenvomex.mobile.screen.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.VirusListAdapter;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VirusScanActivityTest {
    /**
     * Robolectric's application for the current test; every install, preference and notification
     * in this class goes through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a zero-filled file of apkSize bytes into the app's files directory and registers a
     * package whose sourceDir and publicSourceDir point at it, so code reading that app's APK
     * reads this file. apkSize must be at least 1 because byte 0 is written, and flags go straight
     * into ApplicationInfo.flags, e.g. FLAG_SYSTEM for a system app. The file is returned so a
     * caller can overwrite its content.
     */
    public static File installApp(Context ctx, String pkg, String label, int apkSize, int flags) throws Exception {
        File apk = new File(ctx.getFilesDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            byte[] bytes = new byte[apkSize];
            // The first byte takes the low 8 bits of the package name's hash, so same-size files
            // of different packages can differ; every other byte stays zero.
            bytes[0] = (byte) pkg.hashCode();
            out.write(bytes);
        }
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = ai.publicSourceDir = apk.getPath();
        ai.flags = flags;
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(ctx.getPackageManager()).installPackage(pi);
        return apk;
    }

    /**
     * Polls done every 20 ms and runs pending main-looper tasks between polls, so UI updates
     * posted by background work get applied; once 10 seconds of wall-clock time pass with done
     * still false, the assertion fails with "timed out".
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    // Android's part: hand PACKAGE_ADDED to the receivers the manifest registered for it
    // (Robolectric drops the filter's data scheme, so sendBroadcast would not match)
    public static void packageAdded(Context ctx, String pkg) {
        // Built the way the system sends it, with the package name carried in a package: URI as
        // the intent data.
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg));
        // Each matching receiver's onReceive runs directly on this thread, so whatever it posts
        // synchronously is visible as soon as this loop ends.
        for (BroadcastReceiver receiver : shadowOf((Application) ctx).getReceiversForIntent(added)) {
            receiver.onReceive(ctx, added);
        }
    }

    // The standard antivirus test file, the one signature the app ships
    private static final String EICAR = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    /**
     * Returns the text of the first posted notification whose title equals the given title, or
     * null if none matches; the install check uses the app label as the title.
     */
    private String installNotice(String title) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            // Calling equals on the argument keeps notifications that have no title from throwing.
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
        return null;
    }

    /**
     * Opens the antivirus function from the main screen and builds the activity from the Intent it
     * fired. Asserting the component first makes a wrong route fail here instead of as a null or
     * cast error later; setup() runs create, start and resume, so the scan begins.
     */
    private VirusScanActivity openAntivirus(MainActivity main) {
        main.openScreenFunction(Config.FUNCTION.ANTIVIRUS);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VirusScanActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VirusScanActivity.class, next).setup().get();
    }

    @Test
    public void flaggedAppIsListedWhiteListHonouredAndInstallNotified() throws Exception {
        // Both are set before MainActivity is built, so its startup already sees the privacy
        // choice and the storage permissions.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("agree_privacy", true).commit();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Bad App's file holds only the EICAR text. System App has the same content but
        // FLAG_SYSTEM, and the single hit asserted below shows that system apps are left out of
        // the scan.
        Files.write(installApp(app, "com.test.bad", "Bad App", 1, 0).toPath(), EICAR.getBytes(StandardCharsets.US_ASCII));
        Files.write(installApp(app, "com.test.sys", "System App", 1, ApplicationInfo.FLAG_SYSTEM).toPath(), EICAR.getBytes(StandardCharsets.US_ASCII));
        installApp(app, "com.test.good", "Good App", 68, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VirusScanActivity scan = openAntivirus(main);
        RecyclerView list = scan.findViewById(R.id.rcv_virus);
        VirusListAdapter adapter = (VirusListAdapter) list.getAdapter();
        TextView count = scan.findViewById(R.id.tv_virus_count);
        // Either the count text being set or the screen finishing means the scan ended; waiting on
        // both keeps a run with no hits from timing out.
        waitFor(() -> count.getText().length() > 0 || scan.isFinishing());
        assertEquals(1, adapter.getItemCount());
        assertEquals("Bad App", adapter.items.get(0).getTitle());
        assertEquals("EICAR-Test-File", adapter.items.get(0).getVirusName());
        // The ANTIVIRUS clean count holds the number of flagged apps, 1 here.
        assertEquals(1, PrefsHelper.getCleanCount(Config.FUNCTION.ANTIVIRUS));
        // Moving the clock on by a second lets the delayed step that hides the scanning view run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, scan.findViewById(R.id.antivirus_scan_view).getVisibility());

        // White-listing the only flagged package leaves the second scan with nothing to list; that
        // run finishes itself and starts CompleteActivity.
        PrefsHelper.setListAppWhileVirus(Collections.singletonList("com.test.bad"));
        VirusScanActivity second = openAntivirus(main);
        waitFor(second::isFinishing);
        Intent result = shadowOf(second).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(0, ((VirusListAdapter) ((RecyclerView) second.findViewById(R.id.rcv_virus)).getAdapter()).getItemCount());
        // The stored count drops back to 0, so each scan overwrites it rather than adding to it.
        assertEquals(0, PrefsHelper.getCleanCount(Config.FUNCTION.ANTIVIRUS));
        CompleteActivity shown = Robolectric.buildActivity(CompleteActivity.class, result).setup().get();
        assertEquals("0", ((TextView) shown.findViewById(R.id.tv_count)).getText().toString());

        // The white list does not affect the install check: the flagged package still gets a
        // notice that names the signature, and the clean one gets the safe text.
        packageAdded(app, "com.test.bad");
        assertEquals(app.getString(R.string.virus_notify_found, "EICAR-Test-File"), installNotice("Bad App"));
        packageAdded(app, "com.test.good");
        assertEquals(app.getString(R.string.virus_notify_safe), installNotice("Good App"));
    }
}
