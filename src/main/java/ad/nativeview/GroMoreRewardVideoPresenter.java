/*
 * Loads and plays a muted reward video for one slot in a fixed activity and passes its events to a
 * NativeAdCallback. loadAd creates a fresh GMRewardAd and reports onAdLoaded or onAdLoadFailed.
 * showAd needs loadAd to have run so that rewardAd is set; it attaches the listener and shows the
 * ad. configCallback offers a way to start loadAd from the SDK's config callback.
 */
package ad.nativeview;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/**
 * Loads and shows a reward video; onRewarded is reported only when the SDK verifies the reward.
 */
public class GroMoreRewardVideoPresenter {
    public final Activity activity;
    public final String slotId;
    public final NativeAdCallback callback;
    public GMRewardAd rewardAd;
    /**
     * Loads once the mediation SDK reports its config, for pages opened before that.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            loadAd();
        }
    };

    public GroMoreRewardVideoPresenter(Activity activity, String slotId, NativeAdCallback callback) {
        this.activity = activity;
        this.slotId = slotId;
        this.callback = callback;
    }

    public void loadAd() {
        // Each call builds a new GMRewardAd, so showAd always uses the most recently loaded one.
        rewardAd = new GMRewardAd(activity, slotId);
        rewardAd.loadAd(new GMAdSlotRewardVideo.Builder().setMuted(true).build(), new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
                callback.onAdLoaded();
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                callback.onAdLoadFailed();
            }
        });
    }

    public void showAd() {
        // rewardAd must be non-null, which means loadAd must have run first; otherwise this line
        // throws a NullPointerException.
        rewardAd.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                callback.onAdShowFailed();
            }

            @Override
            public void onRewardClick() {
                callback.onAdClick();
            }

            @Override
            public void onRewardedAdClosed() {
                callback.onAdClose();
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // An unverified reward produces no callback at all; the callback gets no separate
                // event for that case.
                if (rewardItem != null && rewardItem.rewardVerify()) {
                    callback.onRewarded();
                }
            }
        });
        // The events of this showing reach the callback through the listener set just above.
        rewardAd.showRewardAd(activity);
    }
}
