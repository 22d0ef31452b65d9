/*
 * Runs a progress bar while a rewarded video ad loads, then shows the ad or, if loading failed,
 * moves on to the WeChat junk scan screen. onCreate binds views, reads the just_show extra,
 * requests the ad through GroMoreRewardVideoPresenter and starts progressRunnable on the main
 * looper. The ad callbacks set isAdLoaded or isAdLoadFailed, which the runnable reads on each
 * tick. A reward stores the wechat_unlocked preference and posts an UnlockEvent. Closing the ad or
 * failing to show it finishes the page, and it opens the scan screen unless just_show is set. The
 * back button works only after the bar passes 80.
 */
package com.zenvomex.mobile.screen.wechatclean;

import ad.nativeview.GroMoreRewardVideoPresenter;
import ad.nativeview.NativeAdCallback;

import event.UnlockEvent;

import org.greenrobot.eventbus.EventBus;

import channel.ChannelConfig;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import analytics.EventReporter;

import tracker.RewardAdTracker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;

public class WeChatRewardVideoPage extends BaseActivity {

    @BindView(R.id.tv_toolbar)
    public
    TextView tvToolBar;
    @BindView(R.id.im_back_toolbar)
    public
    ImageView backImg;
    @BindView(R.id.progressbar)
    public
    ProgressBar progressBar;
    @BindView(R.id.reward_tips1)
    public
    TextView reward_tips1;
    @BindView(R.id.reward_tips2)
    public
    TextView reward_tips2;

    /**
     * currentProgress runs from 0 to 100, and isAdLoaded and isAdLoadFailed are set by the ad
     * callbacks and read on every tick.
     */
    private int currentProgress = 0;
    private boolean isAdLoaded = false;
    private boolean isAdLoadFailed = false;
    /**
     * canback turns true once progress passes 80 and gates onBackPressed.
     */
    private boolean canback = false;

    /**
     * When just_show is set, a failed or closed ad finishes the page without opening the scan
     * screen.
     */
    private boolean justShow = false;

    private GroMoreRewardVideoPresenter groMoreRewardVideoPresenter;

    /**
     * The handler is bound to the main looper, so each tick may touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int interval = 0;

            // The bar stops at 99 until the ad has either loaded or failed, so 100 is reached only
            // with a result.
            if (currentProgress != 99 || isAdLoaded || isAdLoadFailed) {
                progressBar.setProgress(++currentProgress);
            }

            // The delay depends on the value just set: 50 ms below 20, 25 ms below 60, then 100
            // ms, or 10 ms once the ad is loaded. With no result, reaching 20 takes about 1 s
            // including the first 50 ms delay, 20 to 60 takes another 1 s, and 60 to 99 takes
            // about 3.9 s, after which the bar polls at 99 every 100 ms.
            if (currentProgress < 20) {
                interval = 50;
            } else if (currentProgress < 60) {
                interval = 25;
            } else {
                // This is first true at 81, and setting canback keeps it from running again.
                if (!canback && currentProgress > 80) {
                    backImg.setVisibility(View.VISIBLE);
                    canback = true;
                }
                interval = isAdLoaded ? 10 : 100;
            }

            // At 100 nothing is reposted, so the loop ends.
            if (currentProgress < 100) {
                handler.postDelayed(this, interval);
            } else {
                if (isAdLoaded) {
                    groMoreRewardVideoPresenter.showAd();
                    EventReporter.onEvent("reward_video_show", null);
                } else if (isAdLoadFailed) {
                    // This matches onAdShowFailed, so a load failure and a show failure lead to
                    // the same screen.
                    if (!justShow) {
                        Intent intent = new Intent(WeChatRewardVideoPage.this, WeChatScanRubbishActivity.class);
                        intent.putExtra("data open boost screen", Config.FUNCTION.WE_CHAT_CLEAN);
                        intent.putExtra("data_enter_outside", false);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        }
    };

    private void initRewardVideoAd() {
        ChannelConfig.init();
        NativeAdCallback callback = new NativeAdCallback() {
            @Override
            public void onAdShow() {
                EventReporter.onEvent("reward_video_start", null);
                EventReporter.onEvent("ad_show_total", null);
                EventReporter.onEvent("ad_show_not_baidu", null);

            }

            @Override
            public void onAdShowFailed() {
                if (!justShow) {
                    Intent intent = new Intent(WeChatRewardVideoPage.this, WeChatScanRubbishActivity.class);
                    intent.putExtra("data open boost screen", Config.FUNCTION.WE_CHAT_CLEAN);
                    intent.putExtra("data_enter_outside", false);
                    startActivity(intent);
                }
                finish();
                EventReporter.onEvent("reward_video_play_failed", null);
            }

            @Override
            public void onRewarded() {
                // The unlock flag is written before the event is posted, and onAdClose later reads
                // it through PrefsHelper.isWechatUnlocked.
                PrefsHelper.preferences.edit().putBoolean("wechat_unlocked", true).apply();
                EventBus.getDefault().post(new UnlockEvent());
                EventReporter.onEvent("reward_video_reward", null);
            }

            @Override
            public void onAdLoadFailed() {
                isAdLoadFailed = true;
                EventReporter.onEvent("reward_video_error", null);
            }

            @Override
            public void onAdClose() {
                // The scan screen opens on close only when the unlock flag is set and just_show is
                // off.
                if (PrefsHelper.isWechatUnlocked() && !justShow) {
                    WeChatScanRubbishActivity.startWeChatJunkScanActivit(WeChatRewardVideoPage.this, Config.FUNCTION.WE_CHAT_CLEAN, false);
                }
                finish();
                EventReporter.onEvent("reward_video_close", null);
            }

            @Override
            public void onAdClick() {
                RewardAdTracker.getInstance().setClicked(true);
                EventReporter.onEvent("reward_video_click", null);
            }
            @Override
            public void onAdLoaded() {
                isAdLoaded = true;
                EventReporter.onEvent("reward_video_loaded", null);
            }
        };

        GroMoreRewardVideoPresenter presenter = new GroMoreRewardVideoPresenter(WeChatRewardVideoPage.this, "YOUR_REWARD_VIDEO_AD_UNIT_ID", callback);
        groMoreRewardVideoPresenter = presenter;
        // If the mediation SDK's config is not ready yet, the presenter's configCallback is
        // registered with it instead of loading now.
        if (GMMediationAdSdk.configLoadSuccess()) {
            presenter.loadAd();
        } else {
            GMMediationAdSdk.registerConfigCallback(presenter.configCallback);
        }
        EventReporter.onEvent("reward_video_request", null);

    }

    /**
     * Colors the first occurrence of a two-character word in each tip with 0xFFFF4F46. If a tip
     * lacks that word, indexOf returns -1 and setSpan throws IndexOutOfBoundsException.
     */
    private void initText() {
        String tips1 = getString(R.string.reward_video_tips1);
        SpannableString spannableString = new SpannableString(tips1);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF4F46);
        int complete = tips1.indexOf("完整");
        spannableString.setSpan(colorSpan, complete, complete + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reward_tips1.setText(spannableString);

        String tips2 = getString(R.string.reward_video_tips2);
        SpannableString spannableString2 = new SpannableString(tips2);
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(0xFFFF4F46);
        int permanently = tips2.indexOf("永久");
        spannableString2.setSpan(colorSpan2, permanently, permanently + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        reward_tips2.setText(spannableString2);

    }

    @Override
    public void onBackPressed() {
        // Back is ignored until the bar has passed 80.
        if (canback) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reward_video_page);
        ButterKnife.bind(this);
        justShow = getIntent().getBooleanExtra("just_show", false);
        tvToolBar.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the icon's layout space until the runnable reveals it.
        backImg.setVisibility(View.INVISIBLE);
        initRewardVideoAd();
        // The first tick runs 50 ms after onCreate.
        handler.postDelayed(progressRunnable, 50);
        initText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The progress loop stops with the screen, so a later load no longer shows the ad.
        handler.removeCallbacks(progressRunnable);
    }
}
