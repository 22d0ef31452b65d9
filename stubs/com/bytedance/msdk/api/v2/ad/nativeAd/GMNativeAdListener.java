// Stand-in for the GroMore mediation SDK (not the real SDK): native ad show and click.
package com.bytedance.msdk.api.v2.ad.nativeAd;

public interface GMNativeAdListener {
    void onAdClick();

    void onAdShow();
}
