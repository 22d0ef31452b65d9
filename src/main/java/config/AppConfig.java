/*
 * One static switch that starts true, can be changed at run time and is read back through
 * isAdActionEnabled().
 */
package config;

/**
 * App switches read by the ad views.
 */
public class AppConfig {
    /** Native ad buttons may name the ad's action (open, download, call). */
    public static boolean adActionEnabled = true;

    public static boolean isAdActionEnabled() {
        return adActionEnabled;
    }
}
