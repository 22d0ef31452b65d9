// Stand-in for the GroMore mediation SDK (not the real SDK): fallback Pangle app id and slot.
package com.bytedance.msdk.adapter.pangle;

public class PangleNetworkRequestInfo {
    public String appId;
    public String rit;

    public PangleNetworkRequestInfo(String appId, String rit) {
        this.appId = appId;
        this.rit = rit;
    }
}
