/*
 * Seven callbacks that report load failure and show failure separately, alongside show, click,
 * completion and close.
 */
package gromore;

/**
 * Events of the full-screen video shown at start.
 */
public interface FullVideoCallback {
    void onAdLoaded();

    void onLoadFailed();

    void onAdShow();

    void onShowFailed();

    void onAdClick();

    void onVideoComplete();

    void onAdClose();
}
