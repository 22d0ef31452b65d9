/*
 * Answers questions about the current install: buy-channel attribution, time since install, the
 * OAID device identifier and the A/B test type. The install-age checks all read
 * PrefsHelper.getTimeInstallApp and compare it with the current clock. The A/B type is read from
 * preferences in the main process and through GetABTestTypeProvider elsewhere.
 */
package com.zenvomex.mobile.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.wolike.ads.ProcessHolder;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import logging.AppLog2;

import org.litepal.LitePalApplication;

public class UsersUtil {

    /**
     * An empty buy channel also counts as organic.
     */
    public static boolean isOrganic() {
        String buyChannel = PrefsHelper.getBuyChannel();
        if (TextUtils.isEmpty(buyChannel) || buyChannel.equals("organic")) {
            return true;
        }
        return false;
    }

    public static String oaidCache = "";

    /**
     * Returns the current oaid at once. The SDK callback may fill it later, so an early call can
     * return "" while later calls return the value. An empty or all-zero id triggers another SDK
     * request.
     */
    public static String getOaid() {
        if (TextUtils.isEmpty(oaid) || isZeroString(oaid)) {
            try {
                MdidSdkHelper.InitSdk(LitePalApplication.getContext(), true, new IIdentifierListener() {
                    @Override
                    public void OnSupport(boolean supported, IdSupplier idSupplier) {
                        if (idSupplier != null) {
                            oaid = idSupplier.getOAID();
                        }
                    }
                });
            } catch (Throwable ignored) {
            }
        }
        return oaid;
    }

    public static String abTestTypeCache = "";

    /**
     * A null or empty stored value returns "".
     */
    public static synchronized String getCachedAbTestType() {
        String type = PrefsHelper.preferences.getString("ab_test_user_type", null);
        if (!TextUtils.isEmpty(type)) {
            AppLog2.print("ABTest", "ABTest type not empty: " + type);
            return type;

        }
        return "";
    }

    public static void initOaidSdk() {
        try {
            MdidSdkHelper.InitSdk(LitePalApplication.getContext(), true, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier idSupplier) {
                    if (idSupplier != null) {
                        oaid = idSupplier.getOAID();
                    }
                }
            });
        } catch (Throwable ignored) {
        }
    }

    public static String oaid = "";

    /**
     * The comparison is strictly greater: with hours 24, 25 hours since install gives true and
     * exactly 24 gives false. Negative hours always give false.
     */
    public static boolean isOlderThanHours(int hours) {
        if (hours < 0) {
            return false;
        }
        long timeInstallApp = PrefsHelper.getTimeInstallApp();
        long passed = System.currentTimeMillis() - timeInstallApp;
        if (passed > TimeUnit.HOURS.toMillis(hours)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Compares calendar dates in the default time zone, not elapsed time. An app installed at
     * 23:50 and checked at 00:10 gives false after only 20 minutes, unlike isWithinOneDay.
     */
    public static boolean isSameDay() {
        long timeInstallApp = PrefsHelper.getTimeInstallApp();
        long curTime = System.currentTimeMillis();
        Date d1 = new Date(timeInstallApp);
        Date d2 = new Date(curTime);
        if (d1.getYear() == d2.getYear()
                && d1.getMonth() == d2.getMonth()
                && d1.getDate() == d2.getDate()) {
            return true;
        }
        return false;
    }

    /**
     * True only for a non-empty string made solely of '0' and '-', such as "0000-0000"; "00-01"
     * and "" are false.
     */
    public static boolean isZeroString(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        int length = value.length();
        for (int i = 0; i < length; i++) {
            char c = value.charAt(i);
            if (c != '-' && c != '0') {
                return false;
            }
        }
        return true;
    }

    public static String getAbTestType() {
        // The main process reads preferences directly; other processes go through the provider.
        if (ProcessHolder.IS_MAIN) {
            return getCachedAbTestType();
        }
        try {
            ContentResolver resolver = LitePalApplication.getContext().getContentResolver();
            Cursor cursor = resolver.query(GetABTestTypeProvider.TYPE_URI, null, null,
                    null, null);

            // A null cursor, an empty cursor or any exception all yield "". Once a cursor is
            // obtained, it is closed in finally on every path.
            if (cursor == null) {
                return "";
            } else {
                try {
                    if (cursor.moveToFirst()) {
                        String typeInProvider = cursor.getString(0);
                        AppLog2.log("ABTest", "ab test type: " + typeInProvider);
                        return typeInProvider;

                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return "";
    }

    public static boolean isWithinOneDay() {
        long installTime = PrefsHelper.getTimeInstallApp();
        // Uses a rolling 24 hours since install, regardless of calendar date.
        return System.currentTimeMillis() - installTime < DateUtils.DAY_IN_MILLIS;
    }
}
