// Stand-in for Umeng's MobclickAgent: sends nothing, keeps every event it is told in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public static final List<String> eventIds = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Map<String, String>> eventParams = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        synchronized (eventIds) {
            eventIds.add(eventId);
            eventParams.add(params == null ? null : new HashMap<>(params));
        }
    }
}
