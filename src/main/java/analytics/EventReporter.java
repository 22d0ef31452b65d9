/*
 * Sends analytics events to Umeng's MobclickAgent with the application context. report,
 * reportEvent and send all delegate to onEvent. onEvent sends a bare event when params is null,
 * and otherwise converts every value with String.valueOf, because the agent takes string values.
 */
package analytics;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

/**
 * The app's one event reporter: every event goes to the Umeng analytics agent.
 */
public class EventReporter {

    public static void onEvent(String event, Map<String, ?> params) {
        if (params == null) {
            MobclickAgent.onEvent(LitePalApplication.getContext(), event);
            return;
        }
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            // For example, {count: 3, ok: true} becomes {count: "3", ok: "true"}, and a null value
            // becomes the string "null".
            values.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        MobclickAgent.onEvent(LitePalApplication.getContext(), event, values);
    }

    public static void report(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public static void reportEvent(String event, Map<String, ?> params) {
        onEvent(event, params);
    }

    public static void send(String event, Map<String, ?> params) {
        onEvent(event, params);
    }
}
