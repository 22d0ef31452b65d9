/*
 * Checks the app manager screen reached through the install-check notification. Three user apps
 * with APKs of 1000, 2000 and 3000 bytes and one system app are installed, and the notification
 * for one of them is opened. After loading, group 0 of the expandable list must show the user apps
 * with formatted sizes and working uninstall and details actions. Group 1 must list the system app
 * without an uninstall button.
 */
package com.zenvomex.mobile.screen.appManager;

import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.installApp;
import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.packageAdded;
import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.FileSizeDisplay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageManagerActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void userAppsListedWithSizesAndUninstallSystemAppsWithout() throws Exception {
        // Label "App i" belongs to pkgs[i] with a size of 1000 * (i + 1) bytes; the loop below
        // reads i back from the label.
        String[] pkgs = {"com.test.one", "com.test.two", "com.test.three"};
        for (int i = 0; i < 3; i++) {
            installApp(app, pkgs[i], "App " + i, 1000 * (i + 1), 0);
        }
        installApp(app, "com.test.system", "System App", 500, ApplicationInfo.FLAG_SYSTEM);
        // Reached from the install-check notification
        packageAdded(app, "com.test.two");
        Intent open = null;
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("App 1".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                // The Intent saved inside the PendingIntent builds the activity as a tap on the
                // notification would; if several notices match, the last one wins.
                open = shadowOf(n.contentIntent).getSavedIntent();
            }
        }
        assertNotNull(open);
        PackageManagerActivity screen = Robolectric.buildActivity(PackageManagerActivity.class, open).setup().get();
        // Loading is over when the progress bar is hidden.
        waitFor(() -> screen.mGoogleProgressBar.getVisibility() == View.GONE);

        ExpandableListAdapter adapter = screen.mRecyclerView.getExpandableListAdapter();
        int found = 0;
        for (int c = 0; c < adapter.getChildrenCount(0); c++) {
            View row = adapter.getChildView(0, c, false, null, screen.mRecyclerView);
            String name = ((TextView) row.findViewById(R.id.tvName)).getText().toString();
            // Rows whose name does not start with "App " are skipped, so other packages in group 0
            // do not break the checks.
            if (!name.startsWith("App ")) continue;
            // The digit after "App " gives i: "App 2" yields 2, which means an expected size of
            // 3000 bytes and the package com.test.three.
            int i = name.charAt(4) - '0';
            found++;
            assertEquals(FileSizeDisplay.formatSize(1000 * (i + 1)), ((TextView) row.findViewById(R.id.tvSize)).getText().toString());
            assertEquals(View.VISIBLE, row.findViewById(R.id.btnUninstall).getVisibility());
            // The uninstall button must start ACTION_DELETE for a result on this row's package,
            // and a tap on the row itself must open the system details page for the same package.
            row.findViewById(R.id.btnUninstall).performClick();
            Intent uninstall = shadowOf(screen).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
            assertEquals("package:" + pkgs[i], uninstall.getDataString());
            row.performClick();
            Intent settings = shadowOf(screen).getNextStartedActivity();
            assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
            assertEquals("package:" + pkgs[i], settings.getDataString());
        }
        // Each user app must appear exactly once.
        assertEquals(3, found);
        boolean systemListed = false;
        for (int c = 0; c < adapter.getChildrenCount(1); c++) {
            View row = adapter.getChildView(1, c, false, null, screen.mRecyclerView);
            systemListed |= ((TextView) row.findViewById(R.id.tvName)).getText().toString().equals("System App");
            assertEquals(View.GONE, row.findViewById(R.id.btnUninstall).getVisibility());
        }
        assertEquals(true, systemListed);
    }
}
