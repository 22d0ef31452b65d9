/*
 * Application object that records its own instance, sets up preferences, stores the first install
 * time and listens for power plug and unplug broadcasts for the app's whole life. Third-party SDKs
 * start separately through initSdks, and the appInitialized flag makes later calls return at once.
 * The activity list, the event bus fields and the start-up flags are static, so every part of the
 * app reaches the same objects.
 */
package com.zenvomex.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.umeng.commonsdk.UMConfigure;
import com.zenvomex.mobile.screen.locker.PowerConnectionReceiver;
import com.zenvomex.mobile.utils.AppLogInit;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.utils.UsersUtil;

import java.util.ArrayList;
import java.util.List;

import channel.ChannelConfig;

import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePalApplication;

/**
 * The application: holds the live screens, the app-wide event bus and the start-up state.
 */
public class MainMobileMasterApp extends LitePalApplication {
    public static MainMobileMasterApp instance;
    public static final List<Activity> activityStack = new ArrayList<>();
    public static final EventBus eventBus = EventBus.getDefault();
    /**
     * Both fields hold the same default EventBus, so a post on either reaches subscribers
     * registered on the other.
     */
    public static final EventBus scanNotifier = EventBus.getDefault();
    public static boolean bootSplashDone = false;
    public static boolean appInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs before the install time is read just below, since that read goes through
        // PrefsHelper.
        PrefsHelper.init(this);
        // 0 means nothing stored yet, so the time is written on the first launch and kept on every
        // later one.
        if (PrefsHelper.getTimeInstallApp() == 0) {
            PrefsHelper.setTimeInstallApp(System.currentTimeMillis());
        }
        IntentFilter power = new IntentFilter(Intent.ACTION_POWER_CONNECTED);
        power.addAction(Intent.ACTION_POWER_DISCONNECTED);
        registerReceiver(new PowerConnectionReceiver(), power);
    }

    /**
     * Starts the analytics, attribution and ad SDKs; runs once, after the user agreed to the privacy terms.
     */
    public static void initSdks(Context context) {
        if (appInitialized) {
            return;
        }
        AppLogInit.initAppLog();
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", ChannelConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "");
        UsersUtil.initOaidSdk();
        GMMediationAdSdk.initialize(context);
        // Set only after every SDK call returns, so a throw from any of them leaves the flag false
        // and a later call runs them all again.
        appInitialized = true;
    }

    public void clearActivityStack() {
        // Iterates a copy so that changes to activityStack during finish() cannot break the loop;
        // the clear afterwards empties the list whatever finish() did to it.
        for (Activity activity : new ArrayList<>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
