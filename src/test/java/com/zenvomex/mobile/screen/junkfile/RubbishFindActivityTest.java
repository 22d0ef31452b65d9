/*
 * Runs the junk scan on files the test writes to external storage, plus one app whose cache size
 * is faked through StorageStatsManager. It checks the scanned rows, ticks one unchecked download,
 * cleans, and compares the deleted files with the stored and shown cleaned size. The expected size
 * is summed from the adapter's own checked flags after the click, so it follows whatever the
 * screen checks by default. The files left on disk show which rows were deleted.
 */
package com.zenvomex.mobile.screen.junkfile;

import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.widget.AnimatedExpandableListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.manager.list.RubbishAdapter;
import bririnix.BririNixManager;
import junk.JunkFileItem;

@RunWith(RobolectricTestRunner.class)
public class RubbishFindActivityTest {

    /**
     * Makes any missing parent folders first so nested paths such as docs/report.pdf work, then
     * writes size zero bytes and replaces any existing content.
     */
    static File write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void scanListsMadeFilesAndCleanDeletesCheckedOnes() throws Exception {
        // Clearing the singleton makes this test build its own manager instead of reusing one an
        // earlier test left behind.
        BririNixManager.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PrefsHelper.preferences.edit().putBoolean("agree_privacy", true).apply();
        // The APK sits at the storage root with 2000 bytes; in Downloads the mp3 has 3000 and the
        // PDF, one folder down, has 5000, so the report row shows that the scan enters subfolders.
        File apk = write(new File(Environment.getExternalStorageDirectory(), "old.apk"), 2000);
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File song = write(new File(downloads, "song.mp3"), 3000);
        File report = write(new File(downloads, "docs/report.pdf"), 5000);

        // The package gets a launcher entry and StorageStats on the default volume reporting 500 *
        // 1024 = 512000 cache bytes, and its storageUuid matches the key those stats are stored
        // under, so it shows up as a row of that size.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.cached";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Cached App";
        info.applicationInfo.storageUuid = StorageManager.UUID_DEFAULT;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = info.packageName;
        launcher.activityInfo.name = "com.example.cached.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        StorageStats stats = new StorageStats();
        stats.cacheBytes = 500 * 1024;
        shadowOf(app.getSystemService(StorageStatsManager.class)).addStorageStats(
                StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle(), stats);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.openScreenFunction(Config.FUNCTION.JUNK_FILES);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(RubbishFindActivity.class.getName(), next.getComponent().getClassName());
        RubbishFindActivity screen = Robolectric.buildActivity(RubbishFindActivity.class, next).setup().get();
        // The clean button turns enabled only when the scan has finished.
        waitFor(() -> screen.findViewById(R.id.btnClean).isEnabled());

        AnimatedExpandableListView list = screen.findViewById(R.id.lvJunk);
        RubbishAdapter adapter = (RubbishAdapter) list.getExpandableListAdapter();
        Map<String, Long> found = new HashMap<>();
        // Flattens every group into a name to size map; the names here are unique, so no row
        // overwrites another.
        for (List<JunkFileItem> group : adapter.groups) {
            for (JunkFileItem item : group) {
                found.put(item.name, item.size);
            }
        }
        assertEquals(Long.valueOf(500 * 1024), found.get("Cached App"));
        assertEquals(Long.valueOf(2000), found.get("old.apk"));
        assertEquals(Long.valueOf(3000), found.get("song.mp3"));
        assertEquals(Long.valueOf(5000), found.get("report.pdf"));
        // Six rows: the cached app, the three files, and the log and cache rows checked below.
        assertEquals(6, found.size());
        // The log and cache rows show only what was measured, which here is nothing.
        assertEquals(Long.valueOf(0), found.get(screen.getString(R.string.log_file)));
        assertEquals(Long.valueOf(0), found.get(screen.getString(R.string.cache_file)));

        // Downloads start unchecked: tick the report only.
        int g = adapter.titles.indexOf(screen.getString(R.string.junk_group_download));
        // The two download rows can come in either order, so the report's index is picked by its
        // name.
        int c = adapter.groups.get(g).get(0).name.equals("report.pdf") ? 0 : 1;
        CheckBox box = adapter.getChildView(g, c, false, null, list).findViewById(R.id.checkBox);
        box.performClick();
        // Sums the sizes of all checked items; for example, a checked APK and report add 2000 +
        // 5000 = 7000, plus the size of any other row that is checked.
        long expected = 0L;
        for (List<JunkFileItem> group : adapter.groups) {
            for (JunkFileItem item : group) {
                expected += item.checked ? item.size : 0L;
            }
        }

        screen.findViewById(R.id.btnClean).performClick();
        // Cleaning runs in the background; a non-zero stored count marks it done, which needs at
        // least one checked row with a size above zero.
        waitFor(() -> PrefsHelper.getCleanCount(Config.FUNCTION.JUNK_FILES) != 0L);
        assertEquals(expected, PrefsHelper.getCleanCount(Config.FUNCTION.JUNK_FILES));
        // The APK is gone without being ticked, so its row was checked by default, while the
        // unticked song stays on disk.
        assertFalse(apk.exists());
        assertFalse(report.exists());
        assertTrue(song.exists());

        // Five seconds of looper time let the delayed move to the result screen happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(CompleteActivity.class.getName(), result.getComponent().getClassName());
        // The result intent carries the JUNK_FILES function id under "data open result screen".
        assertEquals(Config.FUNCTION.JUNK_FILES.id, result.getIntExtra("data open result screen", 0));
        CompleteActivity done = Robolectric.buildActivity(CompleteActivity.class, result).setup().get();
        // Formatting expected with the same showJunkSize into throwaway views keeps the comparison
        // independent of the unit rules.
        TextView count = new TextView(done);
        TextView unit = new TextView(done);
        FileSizeDisplay.showJunkSize(expected, count, unit);
        assertEquals(count.getText().toString(), ((TextView) done.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(unit.getText().toString(), ((TextView) done.findViewById(R.id.tv_type)).getText().toString());
    }
}
