/*
 * Shows a startup screen with a loading animation and gets consent through askPermissionPrivacy.
 * It then initialises the SDKs if the app is not yet initialised and requests either a GroMore
 * splash ad or a full-screen video ad before opening MainActivity. getConfig reads remote config,
 * and loadAd uses it with a random draw to pick the ad kind. Ad callbacks, a delayed fallback from
 * postJump and a home-key broadcast receiver are the exits. jumpToMainActivity acts only on its
 * first call. The receiver's startMainActivity finishes the screen without that guard.
 */
package com.zenvomex.mobile.screen.splash;

import gromore.FullVideoCallback;
import gromore.GroMoreFullVideoPresenter;

import channel.Callback;
import channel.ChannelConfig;
import channel.ChannelLoader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.EventReporter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.umeng.bean.SplashParam;
import com.zenvomex.mobile.utils.AdPlatformUtil;
import com.zenvomex.mobile.utils.AdsImpressTracker;
import com.zenvomex.mobile.utils.EcpmReporter;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;
import com.google.gson.Gson;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;
import com.wolike.ads.intent.IntentUtils;

import java.util.Random;

import logging.AppLog2;

import org.litepal.LitePalApplication;

import permission.PermissionChecker;

/**
 * 启动页：加载开屏广告或全屏广告，之后跳转到主页面
 */
public class BootStartActivity extends BaseActivity implements GMSplashAdListener {

    /**
     * Loading animation that plays while the ad loads; onDestroy cancels it.
     */
    @BindView(R.id.loading_lott)
    public LottieAnimationView lottie;

    /**
     * View that the splash ad is drawn into when it loads.
     */
    @BindView(R.id.splash_ad_container)
    public ConstraintLayout container;
    /**
     * Set only by loadSplashAd; stays null when the full-video path loads without falling back, so
     * later uses check for null.
     */
    public GMSplashAd splashAd;
    private GroMoreFullVideoPresenter groMoreFullVideoPresenter;

    /**
     * Chosen by loadSplashAd from the first-splash preference.
     */
    private String mAdUnitId = null;
    /**
     * True when the loaded splash ad reports network platform id 6. Together with
     * baiduSplashAdClicked and onPaused, it moves the jump from onAdDismiss to onResume.
     */
    private boolean isBaiduSplashAd = false;
    private boolean baiduSplashAdClicked = false;
    /**
     * Set in onPause and never reset, so after the first pause it stays true.
     */
    private boolean onPaused = false;
    /**
     * Set by jumpToMainActivity so that later calls from other callbacks or the timer return at
     * once.
     */
    public boolean hasHandleJump = false;
    /**
     * Set by the show callback of either ad path; the postJump timer then leaves the screen open
     * for the ad's own close callback.
     */
    public boolean hasAdShow = false;
    /**
     * Set once a splash request has been sent; onDestroy then clears the first-splash preference.
     */
    public boolean hasAdRequest = false;
    /**
     * Main-looper handler: it carries the postJump timers and moves the channel-loaded work onto
     * the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean showLeaveInterstitial = false;
    /**
     * Wall-clock ms of the latest splash onAdShow; it is static, so it outlives this activity
     * instance.
     */
    private static long lastShowTime;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //取消状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Layout must be inflated before ButterKnife.bind, or the bound views would be missing.
        setContentView(R.layout.activity_splash_n);
        ButterKnife.bind(this);
        /*--- 加载播放效果 ---*/
        lottie.setImageAssetsFolder("img_loading/");
        lottie.setAnimation("loading_rocket.json");
        lottie.playAnimation();

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is unregistered in both finish and onDestroy. The try/catch around each
        // call absorbs the IllegalArgumentException that the second unregister throws.
        registerReceiver(mHomeKeyEventReceiver, filter);

        EventReporter.reportEvent("splash_create", null);

        // Take the leave-interstitial flag and clear it, so it is consumed only once. It is handed
        // back when this screen exits: on the init-failure path, in jumpToMainActivity and on the
        // home key.
        if (MainActivity.SHOW_LEAVE_INTERSTITIAL) {
            MainActivity.SHOW_LEAVE_INTERSTITIAL = false;
            showLeaveInterstitial = true;
        }

        // If setup throws, the screen finishes without opening MainActivity.
        try {
            initView();
        } catch (Exception e) {
            finish();
            if (showLeaveInterstitial) {
                MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
            }
        }
    }

    private void initView() throws Exception {
        // The block runs after the privacy/permission step. On a first launch of a zb2 channel,
        // with reyun_first_activate true (also true when the key is absent), it waits for the
        // channel to load. It then uses a 10000 ms ad timeout, a 16000 ms fallback and a 100 ms
        // no-permission fallback. Every other case uses 15000, 15000 and 1500.
        askPermissionPrivacy(() -> {
            if (!MainMobileMasterApp.appInitialized) {
                if (ChannelConfig.isZb2Channel() &&
                        PrefsHelper.preferences
                                .getBoolean("reyun_first_activate", true)) {
                    ChannelConfig.getBaseChannel();
                    // Creates the loader singleton lazily when none exists yet.
                    if (ChannelLoader.instance == null) {
                        ChannelLoader.instance = new ChannelLoader();
                    }
                    ChannelLoader.instance.loadChannel(new Callback() {
                        @Override
                        public void onFinished() {
                            // Posting to the main handler runs SDK init and the ad request on the
                            // main looper, whatever thread onFinished is called on.
                            handler.post(() -> {
                                // Cleared before initSdks so the init no longer sees the app
                                // waiting for its channel.
                                ChannelLoader.waitingForChannel = false;
                                MainMobileMasterApp.initSdks(LitePalApplication.getContext());
                                loadAd(10000);
                                postJump(16000, 100);
                            });
                        }
                    });
                } else {
                    MainMobileMasterApp.initSdks(LitePalApplication.getContext());
                    loadAd(15000);
                    postJump(15000, 1500);
                }
            } else {
                loadAd(15000);
                postJump(15000, 1500);
            }
            return null;
        });
    }

    /**
     * Example: splashRate 30 and fullRate 70 sum to 100, and random is 0..99, so values 0..69 (70
     * of 100) pick the full video. Rates that do not sum to 100 fall back to 50/50. A null config,
     * or abSwitch 1, always picks the full video.
     */
    private void loadAd(int timeOut) {
        if (!PermissionChecker.isGranted()) return;
        SplashParam param = getConfig();
        boolean loadFull = false;
        if (param == null || param.getAbSwitch() == 1) {
            loadFull = true;
        } else {
            int random = new Random().nextInt(100);
            try {
                int spRate = param.getSplashRate();
                int fullRate = param.getFullRate();
                if ((spRate + fullRate) == 100) {
                    if (random < fullRate) {
                        loadFull = true;
                    }
                } else {
                    if (random < 50) {
                        loadFull = true;
                    }
                }
            } catch (Exception e) {
                //容错 如果发生异常 各按一半概率加载
                if (random < 50) {
                    loadFull = true;
                }
            }
        }
        // Channels starting with "zb-2-2" always get the splash ad, even when the draw chose the
        // full video.
        if (!loadFull || ChannelConfig.getChannel().startsWith("zb-2-2")) {
            loadSplashAd(timeOut);
        } else {
            loadInterAd();
        }
    }

    /**
     * Full-video path: the ad is shown as soon as it loads, and closing it or failing to show it
     * leaves for MainActivity.
     */
    private void loadInterAd() {
        ChannelConfig.isSiteChannel();
        FullVideoCallback callBack = new FullVideoCallback() {
            @Override
            public void onLoadFailed() {
                // The one retry takes the splash ad with a 10000 ms timeout, unless this screen has
                // already left.
                if (!isFinishing()) {
                    loadSplashAd(10000);
                }
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onShowFailed() {
                jumpToMainActivity();
            }

            @Override
            public void onAdClose() {
                jumpToMainActivity();
            }

            @Override
            public void onAdShow() {
                // Marking the show stops the postJump timer from jumping while the video plays.
                hasAdShow = true;
            }

            @Override
            public void onAdLoaded() {
                // Uses the field assigned below; it is set before loadAd is called.
                groMoreFullVideoPresenter.showAd(BootStartActivity.this);
            }
        };
        groMoreFullVideoPresenter = new GroMoreFullVideoPresenter("102056079", callBack);
        groMoreFullVideoPresenter.loadAd(this);
    }

    private void loadSplashAd(int timeOut) {
        // Checked again because onLoadFailed also reaches this method.
        if (!PermissionChecker.isGranted()) return;
        PangleNetworkRequestInfo pangleNetworkRequestInfo;
        String appId = "YOUR_PANGLE_APP_ID";  //输入穿山甲媒体的appid
        // The ad unit and Pangle request info depend on whether the first-splash preference is
        // still set.
        if (PrefsHelper.isSplashAdFirst()) {
            ChannelConfig.isSiteChannel();
            mAdUnitId = "887535834";
            ChannelConfig.isSiteChannel();
            pangleNetworkRequestInfo =
                    new PangleNetworkRequestInfo(appId, "887546057");
        } else {
            ChannelConfig.isSiteChannel();
            mAdUnitId = "887535835";
            ChannelConfig.isSiteChannel();
            pangleNetworkRequestInfo =
                    new PangleNetworkRequestInfo(appId, "887574622");
        }
        // The activity itself is the listener, so show, dismiss, skip and click arrive at the
        // GMSplashAdListener methods further down.
        splashAd = new GMSplashAd(BootStartActivity.this, mAdUnitId);
        //设置开屏广告加载监听
        splashAd.setAdSplashListener(BootStartActivity.this);
        //设置开屏广告参数
        GMAdSlotSplash adSlotSplash = new GMAdSlotSplash.Builder()
                .setImageAdSize(1080, 1920)
                .setTimeOut(timeOut)
                .setSplashButtonType(1)
                .setDownloadType(0)
                .build();

        // A timeout and a load failure both leave for MainActivity and clear the first-splash
        // preference; success shows the ad inside container.
        splashAd.loadAd(adSlotSplash, pangleNetworkRequestInfo, new GMSplashAdLoadCallback() {

            @Override
            public void onAdLoadTimeout() {
                if (splashAd != null) {
                    AppLog2.debug("GroMore", "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                jumpToMainActivity();
                if (PrefsHelper.isSplashAdFirst()) {
                    EventReporter.reportEvent("splash_failed_first_time", null);
                    PrefsHelper.setSplashAdFirst(false);
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                if (splashAd != null) {
                    splashAd.showAd(container);
                    // Kept for onAdDismiss and onResume, which treat a clicked ad from platform 6
                    // differently.
                    isBaiduSplashAd = splashAd.getAdNetworkPlatformId() == 6;
                    AppLog2.debug("GroMore", "adNetworkPlatformId: "
                            + splashAd.getAdNetworkPlatformId() + "   adNetworkRitId："
                            + splashAd.getAdNetworkRitId() + "   preEcpm: "
                            + splashAd.getPreEcpm());

                    if (splashAd != null) {
                        AppLog2.debug("GroMore", "ad load infos: "
                                + splashAd.getAdLoadInfoList());
                    }
                }
                // Success does not clear the preference; onAdShow or onDestroy (through
                // hasAdRequest) clears it.
                if (PrefsHelper.isSplashAdFirst()) {
                    EventReporter.reportEvent("splash_loaded_first_time", null);
                }
                AppLog2.debug("GroMore", "load splash ad success ");
            }

            @Override
            public void onSplashAdLoadFail(AdError adError) {
                String message = "load splash ad error : " + adError.code + ", " + adError.message;
                if (AppLog2.isLoggable(Log.ERROR)) {
                    Log.e("GroMore", message);
                }
                if (splashAd != null) {
                    AppLog2.debug("GroMore",
                            "ad load infos: " + splashAd.getAdLoadInfoList());
                }
                jumpToMainActivity();
                if (PrefsHelper.isSplashAdFirst()) {
                    EventReporter.reportEvent("splash_failed_first_time", null);
                    PrefsHelper.setSplashAdFirst(false);
                }
            }
        });

        // Marks that a request went out, so onDestroy clears the first-splash preference even if
        // no callback arrives.
        hasAdRequest = true;
        if (PrefsHelper.isSplashAdFirst()) {
            EventReporter.reportEvent("request_splash_first_time", null);
        }
    }

    /**
     * Returns null when Umeng is not initialised or when parsing fails. A missing value also gives
     * null, because Gson returns null for null input and the following toString then throws into
     * the catch.
     */
    private SplashParam getConfig() {
        SplashParam splashParam;
        if (UMConfigure.isInit) {
            String splashParamStr =
                    UMRemoteConfig.getInstance().getConfigValue("splash_param");
            UMRemoteConfig.getInstance().activeFetchConfig();
            try {
                Gson gson = new Gson();
                splashParam = gson.fromJson(splashParamStr, SplashParam.class);
                AppLog2.log("UmengUtil fullparam = " + splashParam.toString());
            } catch (Exception e) {
                splashParam = null;
            }
        } else {
            splashParam = null;
        }

        return splashParam;
    }


    /**
     * 无广告展示时延时跳转主页面
     */
    private void postJump(int delayMillis, int noPermissionDelayMillis) {
        // With permission, the timer jumps only if no ad has shown and the screen is not already
        // finishing. Once an ad shows, only the ad's own callbacks leave the screen.
        if (PermissionChecker.isGranted()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!hasAdShow && !isFinishing()) {
                        jumpToMainActivity();
                    }
                }
            }, delayMillis);
        } else {
            // Without permission, loadAd returns early and no ad callback will come, so jump after
            // noPermissionDelayMillis ms regardless.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    jumpToMainActivity();
                }
            }, noPermissionDelayMillis);
        }
    }

    /**
     * 处理跳转到主页面逻辑
     */
    private void jumpToMainActivity() {
        // Only the first call acts, so the callbacks, the timer and onResume can all call this
        // without starting MainActivity twice.
        if (hasHandleJump) {
            return;
        }
        Intent intent = new Intent(BootStartActivity.this, MainActivity.class);
        // NEW_TASK with CLEAR_TOP reuses an existing MainActivity in the stack instead of stacking
        // a second one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        boolean notJumpMain = false;
        Intent parentIntent = getIntent();
        if (parentIntent != null) {
            // "data open function" is forwarded only when it is nonzero; "data_enter_outside" is
            // always forwarded, and defaults to false.
            int dataOpen = parentIntent.getIntExtra("data open function", 0);
            if (dataOpen != 0) {
                intent.putExtra("data open function", dataOpen);
            }
            // When the launching intent asks for it, the screen just finishes and MainActivity is
            // not started.
            notJumpMain = parentIntent.getBooleanExtra("not jump main activity", false);
            boolean enterOutside = parentIntent.getBooleanExtra("data_enter_outside", false);
            intent.putExtra("data_enter_outside", enterOutside);
        }
        if (!notJumpMain) {
            startActivity(intent);
        }

        // Set before finish so a callback that arrives during teardown returns at the guard.
        hasHandleJump = true;
        finish();
        if (showLeaveInterstitial) {
            MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
        }
    }

    //屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the splash ad when one was created.
        if (splashAd != null) {
            splashAd.destroy();
        }
        // Clearing the preference after any request makes the next launch use the non-first ad
        // unit, even when no callback reported.
        if (hasAdRequest) {
            if (PrefsHelper.isSplashAdFirst()) {
                PrefsHelper.setSplashAdFirst(false);
            }
        }
        try {
            unregisterReceiver(mHomeKeyEventReceiver);
        } catch (Exception e) {
        }
        if (lottie != null) {
            lottie.cancelAnimation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lets onResume and onAdDismiss tell that the user left the screen, for example to follow
        // an ad click.
        onPaused = true;
    }

    /**
     * Unregistering here means no home-key broadcast reaches the receiver after the screen starts
     * finishing.
     */
    @Override
    public void finish() {
        super.finish();
        try {
            unregisterReceiver(mHomeKeyEventReceiver);
        } catch (Exception e) {
        }
    }

    @Override
    public void onAdDismiss() {
        AppLog2.info("GroMore", "Splash onAdDismiss: ");

        // For a clicked platform-6 ad after the screen has paused, the jump waits for onResume.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            return;
        }
        jumpToMainActivity();
    }

    @Override
    public void onAdShow() {
        AppLog2.info("GroMore", "Splash onAdShow: ");
        // Stops the postJump timer from jumping while the ad is on screen.
        hasAdShow = true;
        lastShowTime = System.currentTimeMillis();
        //广告的相关数据
        if (splashAd != null) {
            // The pre-ecpm goes both to the local impression tracker and to the ecpm reporter.
            AdsImpressTracker.recordEcpm(splashAd.getPreEcpm());
            EcpmReporter.reportPangleEcpm(splashAd.getPreEcpm());
            // Reports the show with the platform name from AdPlatformUtil and the network rit id.
            Tracking.setAdShow(AdPlatformUtil.getPlatformName(splashAd.getAdNetworkPlatformId()),
                    splashAd.getAdNetworkRitId(), "1");
        }
        // The first show reports two first-time events and clears the preference; later shows
        // report the ordinary impression.
        if (PrefsHelper.isSplashAdFirst()) {
            EventReporter.reportEvent("splash_show_first_time", null);
            EventReporter.reportEvent("splash_ad_first_impress", null);
            PrefsHelper.setSplashAdFirst(false);
        } else {
            EventReporter.reportEvent("splash_ad_impress", null);
        }
        EventReporter.reportEvent("ad_show_total", null);
        EventReporter.reportEvent("ad_show_not_baidu", null);
    }

    @Override
    public void onAdShowFail(@NonNull AdError adError) {
        AppLog2.info("GroMore", "Splash onNoAdError: " + adError.message);
        // A failed show leaves at once, because no dismiss callback will follow.
        jumpToMainActivity();
        if (PrefsHelper.isSplashAdFirst()) {
            EventReporter.reportEvent("splash_failed_first_time", null);
            PrefsHelper.setSplashAdFirst(false);
        }
    }

    @Override
    public void onAdSkip() {
        AppLog2.debug("GroMore", "onAdSkip");
        jumpToMainActivity();
    }

    @Override
    public void onAdClicked() {
        // Set for any network, but read only when isBaiduSplashAd is true.
        baiduSplashAdClicked = true;
        AppLog2.info("GroMore", "Splash onAdClick: ");
        // A click does not clear the first-splash preference.
        if (PrefsHelper.isSplashAdFirst()) {
            EventReporter.reportEvent("splash_ad_first_click", null);
        } else {
            EventReporter.reportEvent("splash_ad_click", null);
        }
    }

    @Override
    public void onResume() {
        // Finishes the deferred jump from onAdDismiss when the user returns from a clicked
        // platform-6 ad.
        if (isBaiduSplashAd && onPaused && baiduSplashAdClicked) {
            jumpToMainActivity();
        }
        super.onResume();
    }

    /**
     * Handles ACTION_CLOSE_SYSTEM_DIALOGS and leaves the splash screen when the home key, recent
     * apps or a full-screen gesture is reported.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        public String reasonKey = "reason";
        public String fsGestureValue = "fs_gesture";
        public String homeKeyValue = "homekey";
        public String recentAppsValue = "recentapps";

        @Override
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();
            // Broadcasts are ignored until the app has been initialised.
            if (!MainMobileMasterApp.appInitialized) {
                return;
            }
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(reasonKey);
                // Home and recent-apps pass finishSelf false; the fs_gesture reason passes true.
                if (homeKeyValue.equalsIgnoreCase(reason)) {
                    //单击“Home键”
                    startMainActivity(false);
                    EventReporter.reportEvent("splash_home", null);
                    AppLog2.info("GroMore", "Splash home key");
                } else if (recentAppsValue.equalsIgnoreCase(reason)) {
                    //长按“Home键”
                    startMainActivity(false);
                    EventReporter.reportEvent("splash_recent", null);
                    AppLog2.info("GroMore", "Splash home key long");
                } else if (fsGestureValue.equalsIgnoreCase(reason)) {
                    startMainActivity(true);
                }

                // Logs every such broadcast, including one with a null or unmatched reason.
                AppLog2.info("GroMore", "Splash ACTION_CLOSE_SYSTEM_DIALOGS intent: " + reason);
            }
        }

        // Unlike jumpToMainActivity, it ignores "not jump main activity" and does not check or set
        // hasHandleJump. It also adds enter_after_home and sets bootSplashDone.
        public final void startMainActivity(boolean finishSelf) {
            Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);


            Intent parentIntent = getIntent();
            if (parentIntent != null) {
                int dataOpen = parentIntent.getIntExtra("data open function", 0);
                if (dataOpen != 0) {
                    intent.putExtra("data open function", dataOpen);
                }
                boolean enterOutside = parentIntent.getBooleanExtra("data_enter_outside", false);
                intent.putExtra("data_enter_outside", enterOutside);
            }
            intent.putExtra("enter_after_home", true);

            MainMobileMasterApp.bootSplashDone = true;
            // The intent is started with the application context, so the NEW_TASK flag added above
            // is needed.
            IntentUtils.startActivitySafe(LitePalApplication.getContext(), intent, true, finishSelf);

            finish();
            if (showLeaveInterstitial) {
                MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
            }
        }
    };

    @Override
    public void onUserLeaveHint() {
        // Only logs; leaving the screen is handled by the home-key receiver.
        super.onUserLeaveHint();
        AppLog2.info("GroMore", "Splash onUserLeaveHint");
    }
}
