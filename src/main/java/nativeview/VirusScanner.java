/*
 * A single eager instance whose one method finishes the given InfoLockerActivity. Passing 0, 0 to
 * overridePendingTransition closes it with no exit animation.
 */
package nativeview;

import com.zenvomex.mobile.screen.locker.InfoLockerActivity;

// Ends the lock screen once its unlock slide has settled.
public class VirusScanner {

    private static final VirusScanner instance = new VirusScanner();

    public static VirusScanner getInstance() {
        return instance;
    }

    public void onDelayedFinish(InfoLockerActivity activity) {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
