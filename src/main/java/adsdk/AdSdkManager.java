/*
 * Initializes the mediation SDK with the application context unless the SDK already reports a
 * loaded config; the method is synchronized, so callers run the check and the initialization one
 * at a time.
 */
package adsdk;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import org.litepal.LitePalApplication;

/**
 * Starts the mediation ad SDK the first time an ad screen needs it.
 */
public class AdSdkManager {
    public static synchronized void ensureInitialized() {
        if (!GMMediationAdSdk.configLoadSuccess()) {
            GMMediationAdSdk.initialize(LitePalApplication.getContext());
        }
    }
}
