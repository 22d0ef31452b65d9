// Stand-in for Umeng's UMConfigure: sends nothing, records the app key and channel in memory.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static boolean isInit;
    public static String appKey;
    public static String channel;

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
        isInit = true;
    }
}
