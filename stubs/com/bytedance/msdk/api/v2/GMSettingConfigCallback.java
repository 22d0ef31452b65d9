// Stand-in for the GroMore mediation SDK (not the real SDK): told when the SDK config has loaded.
package com.bytedance.msdk.api.v2;

public interface GMSettingConfigCallback {
    void configLoad();
}
