/*
 * Wraps the default SharedPreferences in static getters and setters for flags, counters,
 * timestamps and package lists. init must run first, because nearly every method goes through the
 * static preferences field, which is null until then. The putLong and putString overloads are the
 * exception, since they write to preferences they are given or name. Writes use apply, so the
 * in-memory value changes at once and the disk write happens in the background. Package lists are
 * stored as a JSON string of LstPkgNameTaskInfo and parsed back into a List on read.
 */
package com.zenvomex.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenvomex.mobile.model.LstPkgNameTaskInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.litepal.LitePalApplication;

public class PrefsHelper {
    /**
     * Also read directly by SettingsChecker; null until init runs.
     */
    public static SharedPreferences preferences;
    public static Gson gson;


    /**
     * The key is built from function.id, so each function has its own flag. It stays true until
     * markFunctionOpened writes false under the same key.
     */
    public static boolean isFunctionFirstOpen(Config.FUNCTION function){
        return preferences.getBoolean("first open function" + function.id, true);
    }

    public static void setBuyChannel(String value){
        preferences.edit().putString("buy_channel",value).apply();
    }

    /**
     * A key that was never written reads as true, so a fresh install counts as a first activation
     * until setFirstActivate(false) is called.
     */
    public static boolean isFirstActivate(){
        return preferences.getBoolean("first_activate",true);
    }

    public static void setFirstActivate(boolean value){
        preferences.edit().putBoolean("first_activate",value).apply();
    }

    /**
     * Reads false when the key was never stored.
     */
    public static boolean isPowerConnected(){
        return preferences.getBoolean("power connected",false);
    }



    /**
     * Defaults to true until setSplashAdFirst stores a value.
     */
    public static boolean isSplashAdFirst(){
        return preferences.getBoolean("splash_ad_first", true);
    }

    public static void markFunctionOpened(Config.FUNCTION function){
        preferences.edit().putBoolean("first open function" + function.id, false).apply();
    }

    /**
     * Each listed function has its own key. For any other FUNCTION value nothing is written, and
     * getCleanCount then returns 0 for it. A null function throws NullPointerException at the
     * switch.
     */
    public static void setCleanCount(Config.FUNCTION function,long cleanCount){
        switch (function){
            case JUNK_FILES:
                preferences.edit().putLong("clean_junk_count",cleanCount).apply();
                break;
            case CPU_COOLER:
                preferences.edit().putLong("clean_cool_count",cleanCount).apply();
                break;
            case POWER_SAVING:
                preferences.edit().putLong("clean_battery_count",cleanCount).apply();
                break;
            case PHONE_BOOST:
                preferences.edit().putLong("clean_speed_count",cleanCount).apply();
                break;
            case ANTIVIRUS:
                preferences.edit().putLong("scan_anti_virus",cleanCount).apply();
                break;
            case WE_CHAT_CLEAN:
                preferences.edit().putLong("clean_wechat_count",cleanCount).apply();
                break;
        }
    }

    /**
     * Reads the same keys that setCleanCount writes, and returns 0 when nothing was stored.
     */
    public static long getCleanCount(Config.FUNCTION function){
        switch (function){
            case ANTIVIRUS:
                return preferences.getLong("scan_anti_virus",0);
            case CPU_COOLER:
                return preferences.getLong("clean_cool_count",0);
            case JUNK_FILES:
                return preferences.getLong("clean_junk_count",0);
            case POWER_SAVING:
                return preferences.getLong("clean_battery_count",0);
            case WE_CHAT_CLEAN:
                return preferences.getLong("clean_wechat_count",0);
            case PHONE_BOOST:
                return preferences.getLong("clean_speed_count",0);
        }
        // Reached for any function without a case above.
        return 0;
    }

    public static void setSplashAdFirst(boolean value){
        preferences.edit().putBoolean("splash_ad_first", value).apply();
    }

    /**
     * Sets the field every other accessor depends on; calling it again replaces both fields.
     */
    public static void init(Context context){
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        gson = new Gson();
    }

    public static void setBooleanValue(String key, boolean value){
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Generic read paired with setBooleanValue; a key that was never written reads false.
     */
    public static boolean isFlagSet(String key){
        return preferences.getBoolean(key, false);
    }

    public static boolean isAgreePrivacy(){
        return preferences.getBoolean("agree_privacy", false);
    }

    /**
     * Returns an empty string when no buy channel was stored.
     */
    public static String getBuyChannel(){
        return preferences.getString("buy_channel", "");
    }

    /**
     * Stores the count and, under the key getLastTimeUsed reads, the time of this clean.
     */
    public static void saveCleanedCount(Config.FUNCTION function, long cleanCount){
        setCleanCount(function, cleanCount);
        // This is a second, separate edit, so a reader in between can see the new count together
        // with the previous time.
        preferences.edit().putLong("last time used function" + function.id, System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 when saveCleanedCount was never called for this function.
     */
    public static long getLastTimeUsed(Config.FUNCTION function){
        return preferences.getLong("last time used function" + function.id, 0);
    }

    public static boolean isFunctionTimeout(Config.FUNCTION function){
        // 5 * 60 * 1000 = 300000 ms, five minutes. A function never saved has a stored time of 0,
        // so the difference is the whole current epoch time and the result is true.
        return System.currentTimeMillis() - getLastTimeUsed(function) > 5 * 60 * 1000;
    }


    public static boolean isWechatUnlocked(){
        return preferences.getBoolean("wechat_unlocked", false);
    }


    public static boolean isCleanNotificationOn(){
        return preferences.getBoolean("turn on clean notification", false);
    }

    public static List<String> getListAppSkip(){
        String strValue = preferences.getString("list app skip", "");
        // With nothing stored the string is empty and Gson returns null, so the fallback below
        // hands back a new empty list.
        LstPkgNameTaskInfo value = new Gson().fromJson(strValue, LstPkgNameTaskInfo.class);
        if (Objects.nonNull(value))
            return value.getLst();
        return new ArrayList<String>();
    }

    public static void setListAppSkip(List<String> listAppSkip){
        // Wrapping the list in LstPkgNameTaskInfo gives the stored JSON the shape that
        // getListAppSkip parses back.
        String strValue = new Gson().toJson(new LstPkgNameTaskInfo(listAppSkip));
        preferences.edit().putString("list app skip", strValue).apply();
    }

    public static void setListAppCleanNotification(List<String> listAppCleanNotification){
        String strValue = new Gson().toJson(new LstPkgNameTaskInfo(listAppCleanNotification));
        preferences.edit().putString("list app clean notification", strValue).apply();
    }

    /**
     * Same JSON round trip as getListAppSkip, under the key that setListAppCleanNotification
     * writes.
     */
    public static List<String> getListAppCleanNotification(){
        String strValue = preferences.getString("list app clean notification", "");
        LstPkgNameTaskInfo value = new Gson().fromJson(strValue, LstPkgNameTaskInfo.class);
        if (Objects.nonNull(value))
            return value.getLst();
        return new ArrayList<String>();
    }

    public static long getTimeInstallApp(){
        return preferences.getLong("time install app", 0);
    }

    public static void setTimeInstallApp(long time){
        preferences.edit().putLong("time install app", time).apply();
    }

    /**
     * Same JSON round trip as getListAppSkip, under the key that setListAppWhileVirus writes.
     */
    public static List<String> getListAppWhileVirus(){
        String strValue = preferences.getString("list app while virus", "");
        LstPkgNameTaskInfo value = new Gson().fromJson(strValue, LstPkgNameTaskInfo.class);
        if (Objects.nonNull(value))
            return value.getLst();
        return new ArrayList<String>();
    }

    public static void setListAppWhileVirus(List<String> listAppWhileVirus){
        String strValue = new Gson().toJson(new LstPkgNameTaskInfo(listAppWhileVirus));
        preferences.edit().putString("list app while virus", strValue).apply();
    }

    public static void setAlarmPhoneBoostTime(long time){
        preferences.edit().putLong("time alarm phone boost", time).apply();
    }

    /**
     * synchronized locks on the PrefsHelper class. It only orders these calls against the other
     * synchronized methods here, and apply still writes to disk asynchronously.
     */
    public synchronized static void setCleanRamSuccess(boolean isSuccess) {
        preferences.edit().putBoolean("clean_ram_success", isSuccess).apply();
    }

    public synchronized static void setShowCleanRamSuccess(boolean isShowSuccess) {
        preferences.edit().putBoolean("show_clean_ram_success", isShowSuccess).apply();
    }

    public static synchronized boolean isShowCleanRamSuccess() {
        return preferences.getBoolean("show_clean_ram_success", false);
    }

    public synchronized static void setClickCleanRamSuccess(boolean isClickSuccess) {
        preferences.edit().putBoolean("click_clean_ram_success", isClickSuccess).apply();
    }

    public static synchronized boolean isClickCleanRamSuccess() {
        return preferences.getBoolean("click_clean_ram_success", false);
    }

    public synchronized static void setCloseCleanRamSuccess(boolean isSuccess) {
        preferences.edit().putBoolean("close_clean_ram_success", isSuccess).apply();
    }

    public static synchronized boolean isCloseCleanRamSuccess() {
        return preferences.getBoolean("close_clean_ram_success", false);
    }

    public static boolean isPackageCleanCacheDue(String pkgName){
        // The key is "package clean cache_" plus the package name. A package with no stored time
        // reads 0, so elapsed is the whole current time and the result is true.
        long elapsed = System.currentTimeMillis() - preferences.getLong("package clean cache_" + pkgName, 0);
        // nextInt(30) gives 0..29, so delta is 10..39 minutes, drawn again on every call. For
        // example, with 20 minutes elapsed the result is true only when delta falls in 10..19, so
        // repeated calls can disagree.
        int delta = new Random().nextInt(30) + 10;
        // The largest threshold is 39 * 60 * 1000 = 2340000 ms, which fits in an int.
        return elapsed > delta * 60 * 1000;
    }

    public static long getShowCleanRamTime() {
        return preferences.getLong("show_clean_ram_time", 0);
    }

    /**
     * Writes to the preferences passed in rather than the shared field, so it does not depend on
     * init.
     */
    public static void putLong(SharedPreferences prefs, String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /**
     * Opens the named private preferences file through LitePal's application context, then
     * delegates to the overload above.
     */
    public static void putLong(String prefsName, String key, long value) {
        putLong(LitePalApplication.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE), key, value);
    }

    public static void putString(SharedPreferences prefs, String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Reads the "list app game boost" key, which setListAppZalmeNia writes, using the same parsing
     * and empty-list fallback as getListAppSkip.
     */
    public static List<String> getListAppZalmeNia(){
        String strValue = preferences.getString("list app game boost", "");
        LstPkgNameTaskInfo value = new Gson().fromJson(strValue, LstPkgNameTaskInfo.class);
        if (Objects.nonNull(value))
            return value.getLst();
        return new ArrayList<String>();
    }

    public static void setListAppZalmeNia(List<String> listAppZalmeNia){
        String strValue = new Gson().toJson(new LstPkgNameTaskInfo(listAppZalmeNia));
        preferences.edit().putString("list app game boost", strValue).apply();
    }
}
