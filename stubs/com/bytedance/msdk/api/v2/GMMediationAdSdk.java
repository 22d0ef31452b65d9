// Stand-in for the GroMore mediation SDK (not the real SDK): initialize marks the config loaded
// and runs, on the main looper, the config callbacks registered before it.
package com.bytedance.msdk.api.v2;

import android.content.Context;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.ArrayList;
import java.util.List;

public class GMMediationAdSdk {
    private static boolean configLoaded;
    private static final List<GMSettingConfigCallback> callbacks = new ArrayList<>();

    public static synchronized void initialize(Context context) {
        configLoaded = true;
        for (GMSettingConfigCallback callback : callbacks) {
            GMBaseAd.MAIN.post(callback::configLoad);
        }
        callbacks.clear();
    }

    public static synchronized boolean configLoadSuccess() {
        return configLoaded;
    }

    public static synchronized void registerConfigCallback(GMSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    public static synchronized void unregisterConfigCallback(GMSettingConfigCallback callback) {
        callbacks.remove(callback);
    }
}
