/*
 * Keeps scan and clean timestamps in one lazily created shared instance. It loads the three saved
 * times from the default shared preferences only when the instance is built, and a missing key
 * reads as 0.
 */
package bririnix;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.litepal.LitePalApplication;

public class CleanTimestamps {
    public static CleanTimestamps instance;
    
    public long intervalMillis;
    public long intervalMinimal;
    public long lastCheckTime;
    public long lastCleanTime;
    public long lastCleanWechatJunkTime;
    public long lastScanTime;
    public SharedPreferences prefs;
    
    public CleanTimestamps() {
        prefs = PreferenceManager.getDefaultSharedPreferences(
                LitePalApplication.getContext()
        );
        lastScanTime = prefs.getLong("key_last_scan_time", 0L);
        lastCleanTime = prefs.getLong("key_last_clean_time", 0L);
        lastCleanWechatJunkTime = prefs.getLong("key_last_clean_wechat_junk_time", 0L);
    }
    
    public static CleanTimestamps getInstance() {
        if (instance == null) {
            instance = new CleanTimestamps();
        }
        return instance;
    }
    
    /**
     * A clean is due once more than intervalMillis milliseconds have passed since lastCleanTime;
     * for example, if lastCleanTime is still 0, the difference is the whole current time.
     */
    public boolean isCleanDue() {
        return System.currentTimeMillis() - lastCleanTime > intervalMillis;
    }
}
