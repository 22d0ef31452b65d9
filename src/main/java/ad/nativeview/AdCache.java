/*
 * Keeps one preloaded native ad per slot id in a shared map and shows native ads as a bottom
 * banner. loadNativeAd asks the mediation SDK for a single ad sized to a pixel width, and on
 * success stores it with its load time, destroying the ad it replaces. showBanner adds a host
 * layout to the activity's content frame, then lets a NativeAdController fetch into it and show
 * the ad as soon as its load callback fires.
 */
package ad.nativeview;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.zenvomex.mobile.utils.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Native ads loaded ahead of the screen that shows them, one per slot; NativeAdController takes them.
 */
public class AdCache {
    /**
     * Created lazily by getInstance; the method is synchronized, so two threads never create two
     * instances.
     */
    private static AdCache instance;
    public final Map<String, CachedNativeAd> adMap = new HashMap<>();

    public static synchronized AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void loadNativeAd(Activity activity, String slotId, int width) {
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(PermissionChecker.gdtSlotOption())
                .setGMAdSlotBaiduOption(PermissionChecker.baiduSlotOption())
                .setImageAdSize(DensityUtil.pxToDp(activity, width), 0)
                .setAdCount(1)
                .build();
        new GMUnifiedNativeAd(activity, slotId).loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads != null && !ads.isEmpty()) {
                    // put returns the previous entry for the slot, so only the newest ad per slot
                    // stays in the map and the older one is released.
                    CachedNativeAd old = adMap.put(slotId, new CachedNativeAd(ads.get(0), System.currentTimeMillis()));
                    if (old != null) {
                        old.ad.destroy();
                    }
                }
            }

            // A failed load leaves any earlier cached ad for the slot in place.
            @Override
            public void onAdLoadedFail(AdError adError) {
            }
        });
    }

    /**
     * Shows a native ad of the slot as a banner along the bottom of the activity's content.
     */
    public void showBanner(Activity activity, String slotId, int width) {
        RelativeLayout banner = new RelativeLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(banner, params);
        // A one-element array lets the anonymous callback reach a controller that is assigned
        // after the callback is built, because a local captured by an inner class must be
        // effectively final.
        NativeAdController[] controller = new NativeAdController[1];
        controller[0] = new NativeAdController(activity, banner, slotId, width, new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                controller[0].showAd();
            }
        });
        controller[0].fetchAd();
    }
}
