/*
 * Adapts FullVideoCallback to the NativeAdCallback that ad.nativeview.GroMoreFullVideoPresenter
 * expects. The constructor passes the slot id through unchanged and wraps the callback in an
 * anonymous NativeAdCallback whose methods forward one to one. Only two names differ: onAdFailed
 * becomes onLoadFailed and onAdShowFailed becomes onShowFailed.
 */
package gromore;

import ad.nativeview.NativeAdCallback;

/**
 * The full-screen video presenter reporting to a FullVideoCallback.
 */
public class GroMoreFullVideoPresenter extends ad.nativeview.GroMoreFullVideoPresenter {
    public GroMoreFullVideoPresenter(String slotId, FullVideoCallback callback) {
        // The callback is captured by the anonymous class. Each event is passed on at once, on
        // whatever thread the base presenter calls from.
        super(slotId, new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                callback.onAdLoaded();
            }

            @Override
            public void onAdFailed() {
                callback.onLoadFailed();
            }

            @Override
            public void onAdShow() {
                callback.onAdShow();
            }

            @Override
            public void onAdShowFailed() {
                callback.onShowFailed();
            }

            @Override
            public void onAdClick() {
                callback.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                callback.onVideoComplete();
            }

            @Override
            public void onAdClose() {
                callback.onAdClose();
            }
        });
    }
}
