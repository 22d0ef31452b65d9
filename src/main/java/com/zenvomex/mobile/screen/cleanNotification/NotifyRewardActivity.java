/*
 * Gate in front of the notification cleaner, lifted by a reward video. The watch button builds a
 * GroMoreRewardVideoPresenter whose callback drives the rest. A loaded ad is shown at once, and a
 * granted reward sets the notify_unlocked flag. Closing the ad opens the cleaner only if that flag
 * is set, and a load or show failure just closes the screen.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;

import ad.nativeview.GroMoreRewardVideoPresenter;
import ad.nativeview.NativeAdCallback;

// Gate of the notification cleaner: a watched reward video sets "notify_unlocked" and goes on.
public class NotifyRewardActivity extends BaseActivity {
    /**
     * Kept in a field so the callback can call showAd on the same presenter once the ad has
     * loaded.
     */
    private GroMoreRewardVideoPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_reward);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.notification_manager);
        findViewById(R.id.btn_watch).setOnClickListener(v -> loadRewardVideo());
    }

    private void loadRewardVideo() {
        presenter = new GroMoreRewardVideoPresenter(this, "YOUR_REWARD_VIDEO_AD_UNIT_ID", new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
                presenter.showAd();
            }

            @Override
            public void onRewarded() {
                PrefsHelper.setBooleanValue("notify_unlocked", true);
            }

            @Override
            public void onAdClose() {
                if (PrefsHelper.isFlagSet("notify_unlocked")) {
                    startNotifyMagActivity(Config.FUNCTION.NOTIFICATION_MANAGER);
                }
                finish();
            }

            @Override
            public void onAdLoadFailed() {
                finish();
            }

            @Override
            public void onAdShowFailed() {
                finish();
            }
        });
        // Loads at once when the mediation SDK config is ready; otherwise the presenter's config
        // callback is registered to wait for it.
        if (GMMediationAdSdk.configLoadSuccess()) {
            presenter.loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(presenter.configCallback);
        }
    }
}
