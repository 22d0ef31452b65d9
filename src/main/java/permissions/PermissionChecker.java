/*
 * needsRuntimeRequest requires both the device and the app's target SDK to be at API 23 (M) or
 * later. isNotifyGuideNeeded just mirrors AdSwitch.
 */
package permissions;

import android.content.Context;
import android.os.Build;

import settings.AdSwitch;

/**
 * Tells when runtime permissions must be asked and when the notification cleaner is gated.
 */
public class PermissionChecker {

    public static boolean needsRuntimeRequest(Context context) {
        // A device on API 22 gives false whatever the target. A device on API 30 with a target of
        // 22 also gives false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    // The notification cleaner is unlocked through a reward video, so the gate stands while ads are on.
    public static boolean isNotifyGuideNeeded() {
        return AdSwitch.isAdEnabled();
    }
}
