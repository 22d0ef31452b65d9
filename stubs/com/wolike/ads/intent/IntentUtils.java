// Stand-in for the wolike helper library's IntentUtils: starts an activity without letting a failed start throw.
package com.wolike.ads.intent;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class IntentUtils {

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK; viaPendingIntent sends the start through a PendingIntent
     * first and falls back to a direct start. Returns whether a start was made.
     */
    public static boolean startActivitySafe(Context context, Intent intent, boolean newTask, boolean viaPendingIntent) {
        if (context == null || intent == null) {
            return false;
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (viaPendingIntent) {
            try {
                PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE).send();
                return true;
            } catch (Exception ignored) {
            }
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
