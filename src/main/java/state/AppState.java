/*
 * Reads the static MainMobileMasterApp.appInitialized on every call, so the answer changes as soon
 * as that flag does.
 */
package state;

import com.zenvomex.mobile.MainMobileMasterApp;

/**
 * Whether the app has finished its start (privacy agreed, SDKs initialised).
 */
public class AppState {
    public static boolean isReady() {
        return MainMobileMasterApp.appInitialized;
    }
}
