// Stand-in for ByteDance AppLog's InitConfig: keeps the settings it is given.
package com.bytedance.applog;

public class InitConfig {

    public final String appId;
    public final String channel;
    public int uriConfig;
    public boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }
}
