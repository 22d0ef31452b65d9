/*
 * Keeps two running ad statistics in shared preferences: an impression count and a sum of reported
 * ecpm values. It also sets two flags that stay set once a single ecpm reaches 12000 or 30000.
 * Each static counter starts at -1 and is loaded from preferences on first use, then kept in
 * memory and written back after every update.
 */
package com.zenvomex.mobile.utils;

import logging.AppLog2;

public class AdsImpressTracker {
    /**
     * -1 means not yet loaded; recordEcpm reads "ads_impress_total" on its first call and uses
     * that instead.
     */
    public static float totalEcpm = -1;
    public static int impressCount = -1;

    /**
     * 每次广告展示次数从本地读取，自增，再保存入本地
     */
    public static synchronized void onAdImpress() {
        // The stored count is loaded once per process; for example, a stored 5 becomes 6 after
        // this call, and 6 is saved.
        if (impressCount == -1) {
            impressCount = PrefsHelper.preferences.getInt("ads_impress_num", 0);
        }

        impressCount++;
        PrefsHelper.preferences.edit().putInt("ads_impress_num", impressCount).apply();

        AppLog2.log("GroMore", "OnAdsImpress: " + impressCount);
    }

    /**
     * 评估当前ecpm，
     * 大于12000 就更新 ads_ecpm
     * 大于30000 就更新 ads_ecpm_1
     * 所有ecpm加总之后更新到ads_impress_total
     * @param ecpm 当前ecpm
     */
    public static void recordEcpm(String ecpm) {
        try {
            // A null or non-numeric string throws here and is only logged by the catch below, so
            // no flag or total changes. For example, "35000" sets both flags and adds 35000 to the
            // total, while "15000" sets only "ads_ecpm".
            float ecpmValue = Float.valueOf(ecpm);
            if (ecpmValue >= 12000) {
                PrefsHelper.preferences.edit().putBoolean("ads_ecpm", true).apply();
                AppLog2.log("GroMore", "onAdsEcpm bigger than 12000: " + ecpmValue);
            } else {
                AppLog2.log("GroMore", "onAdsEcpm smaller than 12000: " + ecpmValue);
            }

            if (ecpmValue >= 30000) {
                PrefsHelper.preferences.edit().putBoolean("ads_ecpm_1", true).apply();
                AppLog2.log("GroMore", "onAdsEcpm bigger than 30000: " + ecpmValue);
            } else {
                AppLog2.log("GroMore", "onAdsEcpm smaller than 30000: " + ecpmValue);
            }

            if (totalEcpm == -1) { // 初始值
                totalEcpm = PrefsHelper.preferences.getFloat("ads_impress_total", 0);
            }

            totalEcpm += ecpmValue;
            PrefsHelper.preferences.edit().putFloat("ads_impress_total", totalEcpm).apply();
            AppLog2.log("GroMore", "ads cpm total: " + totalEcpm);
        } catch (Exception e) {
            AppLog2.log("GroMore", "onAdsEcpm exception: " + ecpm);
        }
    }
}
