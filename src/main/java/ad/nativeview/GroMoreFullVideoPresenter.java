/*
 * Drives one full-screen video ad for a fixed slot and forwards the SDK's events to a
 * NativeAdCallback. loadAd must run first: it drops any earlier ad and starts a muted load that
 * reports onAdLoaded or onAdFailed. showAd then attaches the show listener and plays the ad only
 * if it is ready, mapping show, show failure, click, close, completion and skip to the callback.
 * destroy releases the current ad.
 */
package ad.nativeview;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAd;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdListener;
import com.bytedance.msdk.api.v2.ad.fullvideo.GMFullVideoAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotFullVideo;

/**
 * Loads a full-screen video for one slot and shows it when asked, reporting to the callback.
 */
public class GroMoreFullVideoPresenter {
    public final String slotId;
    public final NativeAdCallback callback;
    public GMFullVideoAd fullVideoAd;

    public GroMoreFullVideoPresenter(String slotId, NativeAdCallback callback) {
        this.slotId = slotId;
        this.callback = callback;
    }

    public void loadAd(Activity activity) {
        // Destroying first means a repeated load never leaves the previous ad object alive before
        // fullVideoAd is replaced.
        destroy();
        fullVideoAd = new GMFullVideoAd(activity, slotId);
        fullVideoAd.loadAd(new GMAdSlotFullVideo.Builder().setMuted(true).build(), new GMFullVideoAdLoadCallback() {
            @Override
            public void onFullVideoAdLoad() {
                callback.onAdLoaded();
            }

            @Override
            public void onFullVideoLoadFail(AdError adError) {
                // Load failure is reported as onAdFailed, whereas the reward presenter reports
                // onAdLoadFailed.
                callback.onAdFailed();
            }
        });
    }

    /**
     * Returns false when no loaded ad is ready, so the caller goes on by itself.
     */
    public boolean showAd(Activity activity) {
        if (fullVideoAd == null || !fullVideoAd.isReady()) {
            return false;
        }
        // The listener is set on every show, just before showFullAd, so the events of this showing
        // reach the callback.
        fullVideoAd.setFullVideoAdListener(new GMFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                callback.onAdShowFailed();
            }

            @Override
            public void onFullVideoAdClick() {
                callback.onAdClick();
            }

            @Override
            public void onFullVideoAdClosed() {
                callback.onAdClose();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onSkippedVideo() {
                callback.onAdSkip();
            }
        });
        fullVideoAd.showFullAd(activity);
        return true;
    }

    /**
     * Does nothing before the first load, while fullVideoAd is still null.
     */
    public void destroy() {
        if (fullVideoAd != null) {
            fullVideoAd.destroy();
        }
    }
}
