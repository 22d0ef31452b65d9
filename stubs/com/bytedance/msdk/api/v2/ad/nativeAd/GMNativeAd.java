// Stand-in for the GroMore mediation SDK (not the real SDK): a plain large-picture native ad with
// empty texts and no image URLs. registerView and render keep what they get and report the show.
package com.bytedance.msdk.api.v2.ad.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.GMBaseAd;

import java.util.List;

public class GMNativeAd extends GMBaseAd {
    public GMNativeAdListener listener;
    public GMDislikeCallback dislikeCallback;
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;
    public GMViewBinder viewBinder;
    public boolean rendered;

    public GMNativeAd(String adUnitId) {
        super(adUnitId);
    }

    public boolean isExpressAd() {
        return false;
    }

    /** 3 = large picture. */
    public int getAdImageMode() {
        return 3;
    }

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getActionText() {
        return "";
    }

    public String getImageUrl() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    /** 3 = opens a page. */
    public int getInteractionType() {
        return 3;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, GMDislikeCallback callback) {
        dislikeCallback = callback;
    }

    public void setNativeAdListener(GMNativeAdListener listener) {
        this.listener = listener;
    }

    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, GMViewBinder binder) {
        this.container = container;
        this.clickViews = clickViews;
        this.creativeViews = creativeViews;
        this.viewBinder = binder;
        post(() -> listener.onAdShow());
    }

    /**
     * The listener always gets sizes -1 and -2, whatever the container, whereas the real SDK
     * passes the rendered ad's size.
     */
    public void render() {
        rendered = true;
        post(() -> {
            if (listener instanceof GMNativeExpressAdListener) {
                ((GMNativeExpressAdListener) listener).onRenderSuccess(-1, -2);
            }
            listener.onAdShow();
        });
    }

    public View getExpressView() {
        return null;
    }

    public void resume() {
    }

    public void onPause() {
    }
}
