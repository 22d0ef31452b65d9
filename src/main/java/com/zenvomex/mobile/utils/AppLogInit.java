/*
 * Starts the AppLog SDK with an app id and ChannelConfig's base channel. Encrypted, compressed
 * upload is switched on before init runs, and tracking auto-starts.
 */
package com.zenvomex.mobile.utils;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.InitConfig;

import org.litepal.LitePalApplication;

import channel.ChannelConfig;

public class AppLogInit {

    public static void initAppLog() {
        InitConfig config = new InitConfig("YOUR_APPLOG_APP_ID", ChannelConfig.getBaseChannel());
        config.setUriConfig(0);
        AppLog.setEncryptAndCompress(true);
        config.setAutoStart(true);
        AppLog.init(LitePalApplication.getContext(), config);
    }
}
