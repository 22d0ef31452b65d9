/*
 * Base class of event hooks passed to the ad presenters and to AdCache's banner; subclasses
 * override only the events they need. Different presenters call different names for similar
 * events, for example onAdFailed for a full video and onAdLoadFailed for a reward video.
 */
package ad.nativeview;

/**
 * Ad events for the app's ad presenters; each method does nothing until a caller overrides it.
 */
public abstract class NativeAdCallback {
    public void onAdLoaded() {
    }

    public void onAdLoadFailed() {
    }

    public void onAdFailed() {
    }

    public void onAdError() {
    }

    public void onAdRenderSuccess() {
    }

    public void onAdShow() {
    }

    public void onAdShowFailed() {
    }

    public void onAdClick() {
    }

    public void onAdComplete() {
    }

    public void onAdVideoComplete() {
    }

    public void onVideoComplete() {
    }

    public void onAdSkip() {
    }

    public void onAdReward() {
    }

    public void onRewarded() {
    }

    public void onAdClose() {
    }

    public void onAdDismiss() {
    }
}
