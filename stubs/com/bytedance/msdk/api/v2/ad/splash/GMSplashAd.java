// Stand-in for the GroMore mediation SDK (not the real SDK): a splash ad that loads at once on the
// main looper; showing it reports shown, then dismissed.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

import java.util.ArrayList;
import java.util.List;

public class GMSplashAd extends GMBaseAd {
    public GMSplashAdListener listener;
    public ViewGroup container;

    public GMSplashAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo info, GMSplashAdLoadCallback callback) {
        post(callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup container) {
        this.container = container;
        post(() -> listener.onAdShow());
        post(() -> listener.onAdDismiss());
    }

    /**
     * Always a new empty list, whereas the real SDK lists how each network's load went.
     */
    public List<Object> getAdLoadInfoList() {
        return new ArrayList<>();
    }
}
