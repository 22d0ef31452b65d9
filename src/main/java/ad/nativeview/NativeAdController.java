package ad.nativeview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.utils.AdPlatformUtil;
import com.zenvomex.mobile.utils.AdsImpressTracker;
import com.zenvomex.mobile.utils.AttributionHelper;
import com.zenvomex.mobile.utils.DensityUtil;
import com.zenvomex.mobile.utils.EcpmReporter;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTMediaView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdLoadCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeExpressAdListener;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder;
import com.bytedance.msdk.api.v2.slot.GMAdSlotNative;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotBaiduOption;
import com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption;
import com.reyun.tracking.sdk.Tracking;

import config.AppConfig;
import com.bumptech.glide.Glide;
import logging.AppLog2;
import state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告控制器（支持大图和视频广告）
 */
public class NativeAdController {
    /**
     * Serves both as the lifetime of a cached ad and as the minimum gap between successful loads
     * in fetchAd.
     */
    private static final long AD_EXPIRE_TIME = 5 * 60 * 1000; // 广告有效期
    private static final int AD_TYPE_LARGE_IMAGE = 1;
    private static final int AD_TYPE_VIDEO = 2;
    private static final int AD_TYPE_EXPRESS = 3;
    public long loadTime = 0;
    /**
     * true from the start of fetchAd until a load succeeds or fails; while set, fetchAd does
     * nothing.
     */
    public boolean loading = false;
    public GMNativeAd nativeAd;
    public GMUnifiedNativeAd unifiedAd;
    public Context context;
    public RelativeLayout container;
    public String slotId;
    public int adWidth;
    public NativeAdCallback listener;
    /**
     * Runs requestAd once the mediation SDK reports its config loaded, for fetches made before
     * that.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            requestAd();
        }
    };

    public NativeAdController(Context context, RelativeLayout container, String slotId, int adWidth, NativeAdCallback listener) {
        this.context = context;
        this.container = container;
        this.slotId = slotId;
        this.adWidth = adWidth;
        this.listener = listener;
    }

    /**
     * 加载/获取广告
     */
    public void fetchAd() {
        // 防重复触发：正在加载中 或 距上次加载未到5分钟，直接忽略
        if (loading || System.currentTimeMillis() - loadTime < AD_EXPIRE_TIME) {
            return;
        }

        // Set before the cache lookup so a re-entrant call during the synchronous listener
        // callback is ignored.
        loading = true;

        // 优先使用未过期的缓存广告，过期的缓存销毁后移除
        AdCache cache = AdCache.getInstance();
        CachedNativeAd cached = cache.adMap.get(slotId);
        GMNativeAd ad;
        if (cached != null && System.currentTimeMillis() - cached.cacheTime < AD_EXPIRE_TIME) {
            ad = cached.ad;
            // The cached entry is removed once taken, so one cached ad is never handed to two
            // controllers.
            cache.adMap.remove(slotId);
        } else {
            if (cached != null) {
                // An expired cached ad is destroyed before its entry is dropped, since nothing
                // else holds it after removal.
                cached.ad.destroy();
                cache.adMap.remove(slotId);
            }
            ad = null;
        }

        if (ad == null) {
            if (GMMediationAdSdk.configLoadSuccess()) {
                requestAd();
            } else {
                // Until the mediation config has loaded, the request is deferred to
                // configCallback. destroy() unregisters it so a late config load cannot start a
                // request.
                GMMediationAdSdk.registerConfigCallback(configCallback);
            }
        } else {
            // The previous ad is destroyed before being replaced, because the field is its only
            // reference here.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            nativeAd = ad;
            loadTime = System.currentTimeMillis();
            loading = false;
            if (listener != null) {
                // A cache hit reports onAdLoaded synchronously, inside fetchAd; a network load
                // reports it later from the SDK callback.
                listener.onAdLoaded();
            }
        }
    }

    public final void requestAd() {
        // A new loader is created on every request. adWidth is in pixels and is converted to dp
        // for the slot, and height 0 is passed with it.
        unifiedAd = new GMUnifiedNativeAd(context, slotId);
        GMAdSlotGDTOption gdtOption = PermissionChecker.gdtSlotOption();
        GMAdSlotBaiduOption baiduOption = PermissionChecker.baiduSlotOption();
        
        // 构建请求参数
        GMAdSlotNative adSlot = new GMAdSlotNative.Builder()
                .setGMAdSlotGDTOption(gdtOption)
                .setGMAdSlotBaiduOption(baiduOption)
                .setMuted(true)
                .setDownloadType(0)
                .setImageAdSize(DensityUtil.pxToDp(context, adWidth), 0)
                .setAdCount(1)
                .build();
        unifiedAd.loadAd(adSlot, new GMNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<GMNativeAd> ads) {
                if (ads != null && ads.size() == 1) {
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    nativeAd = ads.get(0);
                    loadTime = System.currentTimeMillis();
                    loading = false;
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    Log.d("dev_tag", "native ad loaded: " + nativeAd.getPreEcpm());
                    AppLog2.log("GroMore", "native ad loaded: " + nativeAd.getPreEcpm());
                }
            }

            @Override
            public void onAdLoadedFail(AdError adError) {
                AppLog2.log("GroMore", "native ad loaded fail: " + adError.message);
                // On failure loadTime is left unchanged, so fetchAd may retry immediately rather
                // than waiting out the 5-minute window.
                loading = false;
                Log.d("dev_tag", "native ad loaded fail:" + adError.message);
                if (listener != null) {
                    listener.onAdLoadFailed();
                }
            }
        });
    }

    /**
     * 展示广告
     */
    public boolean showAd() {
        // Returns false when there is nothing to show, the image mode is neither 3 nor 5, or
        // rendering throws.
        if (nativeAd == null) return false;
        try {
            // 判断广告类型
            int adType = 0;
            if (nativeAd.isExpressAd()) {
                adType = AD_TYPE_EXPRESS;
            } else {
                int imageMode = nativeAd.getAdImageMode();
                if (imageMode == 3) {
                    // 大图
                    adType = AD_TYPE_LARGE_IMAGE;
                } else if (imageMode == 5) {
                    // 视频
                    adType = AD_TYPE_VIDEO;
                } else {
                    adType = 0;
                }
            }

            switch (adType) {
                case AD_TYPE_LARGE_IMAGE:
                    return renderLargePicAd();
                case AD_TYPE_VIDEO:
                    return renderVideoAd();
                case AD_TYPE_EXPRESS:
                    return renderExpressAd();
                default:
                    return false;
            }
        } catch (Exception e) {
            // 忽略渲染异常
        }
        return false;
    }

    public final boolean renderExpressAd() {
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_ad_native_express, null, false);
        if (nativeAd.hasDislike()) {
            // The dislike dialog needs an Activity, so context must be one here. Otherwise the
            // cast throws and showAd returns false.
            nativeAd.setDislikeCallback((Activity) context, new GMDislikeCallback() {
                @Override
                public void onSelected(int position, String value) {
                    if (container != null) {
                        // Choosing a dislike reason clears the whole container and reports a
                        // close; cancel and refuse leave the ad in place.
                        container.removeAllViews();
                    }
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                }

                @Override
                public void onShow() {
                }
            });
        }
        nativeAd.setNativeAdListener(new GMNativeExpressAdListener() {
            @Override
            public void onAdClick() {
                AppLog2.log("GroMore", "expressad onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
                if (nativeAd != null) {
                    Tracking.setAdClick(AdPlatformUtil.getPlatformName(nativeAd.getAdNetworkPlatformId()), nativeAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onAdShow() {
                AppLog2.log("GroMore", "expressad onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
                AdsImpressTracker.onAdImpress();
                if (nativeAd != null) {
                    AdsImpressTracker.recordEcpm(nativeAd.getPreEcpm());
                    EcpmReporter.reportPangleEcpm(nativeAd.getPreEcpm());
                    Tracking.setAdShow(AdPlatformUtil.getPlatformName(nativeAd.getAdNetworkPlatformId()), nativeAd.getAdNetworkRitId(), "1");
                }
            }

            @Override
            public void onRenderFail(View failedView, String msg, int code) {
                AppLog2.log("GroMore", "onRenderFail");
            }

            @Override
            public void onRenderSuccess(float width, float height) {
                AppLog2.log("GroMore", "onRenderSucess, width: " + width + "; height: " + height);
                // 将 ExpressView 放入覆盖层再添加到容器
                RelativeLayout overlay = view.findViewById(R.id.iv_listitem_express);
                if (container != null && overlay != null) {
                    View expressView = nativeAd.getExpressView();
                    int adWidthPx = adWidth;
                    int adHeightPx;
                    // A MATCH_PARENT by WRAP_CONTENT size is passed straight through as layout
                    // params instead of being scaled.
                    if (width == RelativeLayout.LayoutParams.MATCH_PARENT && height == RelativeLayout.LayoutParams.WRAP_CONTENT) {
                        adWidthPx = RelativeLayout.LayoutParams.MATCH_PARENT;
                        adHeightPx = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    } else {
                        // Otherwise the reported aspect ratio is kept at adWidth, e.g. adWidth
                        // 1080 with a 640x360 render gives 1080 * 360 / 640 = 607 px high.
                        adHeightPx = (int) (adWidthPx * height / width);
                    }
                    if (expressView != null) {
                        ViewParent parent = expressView.getParent();
                        // A view can have only one parent, and addView throws if expressView is
                        // still attached elsewhere, so it is detached first.
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(expressView);
                        }
                        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(adWidthPx, adHeightPx);
                        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                        overlay.removeAllViews();
                        overlay.addView(expressView, lp);
                    }

                    RelativeLayout.LayoutParams act = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    act.addRule(RelativeLayout.CENTER_IN_PARENT);
                    container.removeAllViews();
                    container.addView(view, act);
                }
            }
        });
        try {
            nativeAd.render();
            // true means rendering started. The view reaches the container only later, in
            // onRenderSuccess, and nothing is added on onRenderFail.
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final boolean renderLargePicAd() {
        View view = LayoutInflater.from(context).inflate(R.layout.native_ad_item_largepic, null, false);
        if (container != null && view != null) {
            LargePicViewHolder holder = new LargePicViewHolder();
            holder.titleView = view.findViewById(R.id.native_ad_title);
            holder.descView = view.findViewById(R.id.native_ad_desc);
            holder.mainImageView = view.findViewById(R.id.native_ad_content_image_area);
            holder.iconView = view.findViewById(R.id.native_ad_image);
            holder.actionButton = view.findViewById(R.id.native_ad_install_btn);
            GMViewBinder binder = new GMViewBinder.Builder(R.layout.native_ad_item_largepic)
                    .titleId(R.id.native_ad_title)
                    .descriptionTextId(R.id.native_ad_desc)
                    .mainImageId(R.id.native_ad_content_image_area)
                    .callToActionId(R.id.native_ad_install_btn)
                    .iconImageId(R.id.native_ad_image)
                    .build();
            bindNativeAd(view, holder, nativeAd, binder);
            if (nativeAd.getImageUrl() != null) {
                Glide.with(context).load(nativeAd.getImageUrl()).into(holder.mainImageView);
            }
            // 主图按 16:9 显示
            int width = adWidth;
            // The height is rounded to the nearest pixel, e.g. adWidth 1080 gives 1080 * 9 / 16 =
            // 607.5, plus 0.5, giving 608.
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(width, (int) (width * 9.0F / 16.0F + 0.5F));
            imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.mainImageView.setLayoutParams(imageParams);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.removeAllViews();
            container.addView(view, containerParams);
            return true;
        }
        return false;
    }

    public final boolean renderVideoAd() {
        View view = LayoutInflater.from(context).inflate(R.layout.native_ad_item_video, null, false);
        if (container != null && view != null) {
            VideoViewHolder holder = new VideoViewHolder();
            holder.titleView = view.findViewById(R.id.native_ad_title);
            holder.descView = view.findViewById(R.id.native_ad_desc);
            holder.mediaContainer = (TTMediaView) view.findViewById(R.id.native_ad_content_image_area);
            holder.iconView = view.findViewById(R.id.native_ad_image);
            holder.actionButton = view.findViewById(R.id.native_ad_install_btn);
            GMViewBinder binder = new GMViewBinder.Builder(R.layout.native_ad_item_video)
                    .titleId(R.id.native_ad_title)
                    .descriptionTextId(R.id.native_ad_desc)
                    .mediaViewIdId(R.id.native_ad_content_image_area)
                    .callToActionId(R.id.native_ad_install_btn)
                    .iconImageId(R.id.native_ad_image)
                    .build();
            bindNativeAd(view, holder, nativeAd, binder);
            // 视频区域按 16:9 显示
            int width = adWidth;
            RelativeLayout.LayoutParams mediaParams = new RelativeLayout.LayoutParams(width, (int) (width * 9.0F / 16.0F + 0.5F));
            mediaParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            holder.mediaContainer.setLayoutParams(mediaParams);
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            containerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            container.removeAllViews();
            container.addView(view, containerParams);
            return true;
        }
        return false;
    }

    public final void bindNativeAd(View view, BaseViewHolder holder, GMNativeAd boundAd, GMViewBinder binder) {
        boundAd.setNativeAdListener(new GMNativeAdListener() {
            @Override
            public void onAdClick() {
                AppLog2.log("GroMore", "native ad onAdClick");
                if (listener != null) {
                    listener.onAdClick();
                }
                if (nativeAd != null) {
                    Tracking.setAdClick(AdPlatformUtil.getPlatformName(nativeAd.getAdNetworkPlatformId()), nativeAd.getAdNetworkRitId());
                }
            }

            @Override
            public void onAdShow() {
                AppLog2.log("GroMore", "native ad onAdShow");
                if (listener != null) {
                    listener.onAdShow();
                }
                AdsImpressTracker.onAdImpress();
                if (boundAd != null) {
                    AdsImpressTracker.recordEcpm(boundAd.getPreEcpm());
                    EcpmReporter.reportPangleEcpm(boundAd.getPreEcpm());
                    Tracking.setAdShow(AdPlatformUtil.getPlatformName(nativeAd.getAdNetworkPlatformId()), nativeAd.getAdNetworkRitId(), "1");
                }
            }
        });
        ArrayList<View> clickViews = new ArrayList<>();
        // The root, text, icon and media views all count as ordinary ad clicks. The action button
        // is registered separately as a creative view.
        clickViews.add(view);
        clickViews.add(holder.titleView);
        clickViews.add(holder.descView);
        clickViews.add(holder.iconView);
        if (holder instanceof LargePicViewHolder) {
            clickViews.add(((LargePicViewHolder) holder).mainImageView);
        } else if (holder instanceof VideoViewHolder) {
            clickViews.add(((VideoViewHolder) holder).mediaContainer);
        }
        ArrayList<View> creativeViews = new ArrayList<>();
        creativeViews.add(holder.actionButton);
        boundAd.registerView((ViewGroup) view, clickViews, creativeViews, binder);
        holder.titleView.setText(boundAd.getTitle());
        holder.descView.setText(boundAd.getDescription());
        String iconUrl = boundAd.getIconUrl();
        // A null icon URL leaves the layout's own icon unchanged.
        if (iconUrl != null) {
            Glide.with(context).load(iconUrl).into(holder.iconView);
        }
        TextView actionButton = holder.actionButton;
        boolean showActionText = false;
        // The action text follows the interaction type only when the feature is on, the app is
        // ready and the attribution channel is exactly "organic". Otherwise the button always
        // shows R.string.confirm.
        if (AppConfig.isAdActionEnabled() && AppState.isReady()) {
            String channel = AttributionHelper.getAttributionChannel();
            showActionText = !TextUtils.isEmpty(channel) && channel.equals("organic");
        }
        if (showActionText) {
            // 2/3：打开页面，4：下载，5：拨打电话
            int interactionType = boundAd.getInteractionType();
            if (interactionType == 2 || interactionType == 3) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(TextUtils.isEmpty(boundAd.getActionText()) ? "\u67e5\u770b\u8be6\u60c5" : boundAd.getActionText());
            } else if (interactionType == 4) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText(TextUtils.isEmpty(boundAd.getActionText()) ? "\u7acb\u5373\u4e0b\u8f7d" : boundAd.getActionText());
            } else if (interactionType == 5) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setText("\u7acb\u5373\u62e8\u6253");
            } else {
                // Interaction types other than 2 to 5 hide the button.
                actionButton.setVisibility(View.GONE);
            }
        } else {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.confirm);
        }
    }

    public static class BaseViewHolder {
        public TextView titleView;
        public TextView actionButton;
        public TextView descView;
        public ImageView iconView;
    }

    public static class LargePicViewHolder extends BaseViewHolder {
        public ImageView mainImageView;
    }

    public static class VideoViewHolder extends BaseViewHolder {
        public FrameLayout mediaContainer;
    }

    /**
     * Forwards host lifecycle to the current ad; does nothing before the first load.
     */
    public void resume() {
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    /**
     * 销毁资源
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        GMMediationAdSdk.unregisterConfigCallback(configCallback);
    }

    public void pause() {
        if (nativeAd != null) {
            nativeAd.onPause();
        }
    }
}
