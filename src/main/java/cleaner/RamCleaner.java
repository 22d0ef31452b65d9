/*
 * Kills the background processes of every installed non-system app except this one, through a
 * lazily created shared instance.
 */
package cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

// Frees memory by killing the background processes of the other user apps
public class RamCleaner {
    private static RamCleaner instance;

    /**
     * Synchronized so two threads calling it first cannot both see null and build two instances.
     */
    public static synchronized RamCleaner getInstance() {
        if (instance == null) {
            instance = new RamCleaner();
        }
        return instance;
    }

    // Returns how many apps were asked to stop
    public int clean(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int count = 0;
        for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
            // Skips apps with FLAG_SYSTEM set and this app's own package; count rises once per
            // package asked, whether or not that package had a process running.
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !app.packageName.equals(context.getPackageName())) {
                am.killBackgroundProcesses(app.packageName);
                count++;
            }
        }
        return count;
    }
}
