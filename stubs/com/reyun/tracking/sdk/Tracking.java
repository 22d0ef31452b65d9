// Stand-in for the Reyun tracking SDK (not the real SDK): keeps every call in memory, in order,
// so a run can read what the app reported.
package com.reyun.tracking.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracking {
    public static final List<String> calls = new ArrayList<>();

    private static synchronized void keep(String call) {
        calls.add(call);
    }

    public static void setAdShow(String platform, String adId, String success) {
        keep("setAdShow " + platform + " " + adId + " " + success);
    }

    public static void setAdClick(String platform, String adId) {
        keep("setAdClick " + platform + " " + adId);
    }

    public static void setEvent(String name) {
        keep("setEvent " + name);
    }

    public static void setEvent(String name, Map<String, Object> params) {
        keep("setEvent " + name + " " + params);
    }
}
