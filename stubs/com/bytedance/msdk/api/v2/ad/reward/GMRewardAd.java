// Stand-in for the GroMore mediation SDK (not the real SDK): a reward video that loads at once on
// the main looper; showing it reports shown, then closed. It never verifies a reward.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.v2.ad.GMBaseAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd extends GMBaseAd {
    public GMRewardedAdListener listener;

    public GMRewardAd(Activity activity, String adUnitId) {
        super(adUnitId);
    }

    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        post(callback::onRewardVideoAdLoad);
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        post(() -> listener.onRewardedAdShow());
        post(() -> listener.onRewardedAdClosed());
    }
}
