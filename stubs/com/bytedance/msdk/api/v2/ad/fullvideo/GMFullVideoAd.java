// Stand-in for the GroMore mediation SDK (not the real SDK): a full-screen video that loads at
// once on the main looper; showing it reports shown, then closed.
package com.bytedance.msdk.api.v2.ad.fullvideo;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

public class GMFullVideoAd extends GMBaseAd {
    public GMFullVideoAdListener listener;
    public boolean ready;

    public GMFullVideoAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotFullVideo adSlot, GMFullVideoAdLoadCallback callback) {
        post(() -> {
            ready = true;
            callback.onFullVideoAdLoad();
        });
    }

    public boolean isReady() {
        return ready && !destroyed;
    }

    public void setFullVideoAdListener(GMFullVideoAdListener listener) {
        this.listener = listener;
    }

    public void showFullAd(Activity activity) {
        ready = false;
        post(() -> listener.onFullVideoAdShow());
        post(() -> listener.onFullVideoAdClosed());
    }
}
