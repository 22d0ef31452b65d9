/*
 * Compares the stored last-shown time with the current time against a fixed 30-minute gap.
 */
package config;

import com.zenvomex.mobile.utils.PrefsHelper;

// When the RAM clean tip may be shown again
public class RamCleanConfig {
    public static final long TIP_INTERVAL = 30 * 60 * 1000L;

    public static boolean isRamCleanEnabled() {
        // The test is strict: if the tip was last shown at 10,000 ms, this is true only from
        // 1,810,001 ms on.
        return System.currentTimeMillis() - PrefsHelper.getShowCleanRamTime() > TIP_INTERVAL;
    }
}
