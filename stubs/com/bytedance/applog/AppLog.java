// Stand-in for ByteDance AppLog: sends nothing, keeps its configuration in memory so a run can read it.
package com.bytedance.applog;

import android.content.Context;

public class AppLog {

    public static boolean encryptAndCompress;
    public static Context context;
    public static InitConfig config;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context ctx, InitConfig initConfig) {
        context = ctx;
        config = initConfig;
    }
}
