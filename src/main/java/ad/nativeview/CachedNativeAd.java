/*
 * Pairs a loaded native ad with the System.currentTimeMillis value at which AdCache stored it.
 */
package ad.nativeview;

import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;

/**
 * A loaded native ad kept in AdCache with the time it was cached.
 */
public class CachedNativeAd {
    public GMNativeAd ad;
    public long cacheTime;

    public CachedNativeAd(GMNativeAd ad, long cacheTime) {
        this.ad = ad;
        this.cacheTime = cacheTime;
    }
}
