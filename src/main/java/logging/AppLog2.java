/*
 * Thin static wrappers over android.util.Log. log(msg) writes at debug level under the fixed tag.
 * log(tag, msg), debug and logDebug write at debug level, info and logInfo at info level, and
 * print at verbose level, all under the caller's tag.
 */
package logging;

import android.util.Log;

/**
 * The app's one logger, writing to android.util.Log.
 */
public class AppLog2 {
    private static final String TAG = "AppLog2";

    /**
     * Asks only about the fixed tag, so the answer says nothing about calls made with other tags.
     */
    public static boolean isLoggable(int level) {
        return Log.isLoggable(TAG, level);
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.v(tag, msg);
    }
}
