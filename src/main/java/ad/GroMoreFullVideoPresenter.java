/*
 * Wraps the full-video presenter in ad.nativeview under screen-facing names: attach starts the
 * load, showInterstitial shows and returns whether it could, and release destroys the ad.
 */
package ad;

import ad.nativeview.NativeAdCallback;

import android.app.Activity;

/**
 * An interstitial: attach loads it for the screen, showInterstitial shows it once loaded.
 */
public class GroMoreFullVideoPresenter extends ad.nativeview.GroMoreFullVideoPresenter {
    public GroMoreFullVideoPresenter(String slotId, NativeAdCallback callback) {
        super(slotId, callback);
    }

    public void attach(Activity activity) {
        loadAd(activity);
    }

    public boolean showInterstitial(Activity activity) {
        return showAd(activity);
    }

    public void release() {
        destroy();
    }
}
