// Stand-in for the GroMore mediation SDK (not the real SDK): what every stand-in ad shares. Its
// callbacks run on the main looper and stop once the ad is destroyed; it never grants a reward.
package com.bytedance.msdk.api.v2.ad;

import android.os.Handler;
import android.os.Looper;

public class GMBaseAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** eCPM every stand-in ad reports (a plain ad: "0"). */
    public static String preEcpm = "0";
    public final String adUnitId;
    public boolean destroyed;

    public GMBaseAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void post(Runnable runnable) {
        MAIN.post(() -> {
            if (!destroyed) {
                runnable.run();
            }
        });
    }

    public String getPreEcpm() {
        return preEcpm;
    }

    /**
     * Fixed 1 for every ad, whereas the real mediation SDK reports the network that actually
     * served the ad.
     */
    public int getAdNetworkPlatformId() {
        return 1;
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public void destroy() {
        destroyed = true;
    }
}
