/*
 * Scans running apps in one of three modes (battery saving, memory boost, CPU cooling), counts a
 * headline figure up on screen, and on the boost button runs a kill task and a done animation
 * before handing off to openScreenResult. onCreate reads the mode and the outside-entry flag from
 * the intent, optionally loads a full-screen video ad, builds the mode-specific view and starts
 * the scan. The scan fills the shared lstApp list, which the adapter, the selection check and the
 * done animation all read. anmationRunning blocks back, menu and boost while a scan or clean is in
 * progress. After the done animation the result screen opens directly, from the video ad's close
 * or complete callbacks, or from the home-key receiver while the ad is up.
 */
package com.zenvomex.mobile.screen.phoneboost;

import ad.nativeview.AdCache;
import ad.nativeview.GroMoreFullVideoPresenter;
import ad.nativeview.NativeAdCallback;

import adsdk.AdSdkManager;

import event.RubbishAdapter;
import event.ScreenClosedEvent;
import event.ScreenOpenedEvent;

import app.junk.wechat.CleanTask;
import app.monitor.AppScanTask;
import app.monitor.ForceStopTask;
import app.monitor.KillAppTask;

import channel.ChannelConfig;

import bririnix.JunkFileComparator;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventReporter;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.AppSelectAdapter;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.service.ForceStopAccessibility;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.widget.AllScanView;
import com.zenvomex.mobile.widget.CpuScanView;
import com.zenvomex.mobile.widget.PowerScanView;
import com.zenvomex.mobile.widget.RocketScanView;
import com.zenvomex.mobile.widget.RotateLoading;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.internal.operators.single.SingleCreate;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ScanAllPhoneActivity extends BaseActivity {
    /**
     * Total span in milliseconds that numberAnimator spreads its count over; the per-tick delay is
     * this divided by the target, so a target of 60 ticks every 50 ms.
     */
    public static final long numberAnimatoTime = 3000;
    @BindView(R.id.tv_boost)
    public Button tvBoost;
    @BindView(R.id.tv_select_all)
    public TextView tvSelectAll;
    @BindView(R.id.tv_num_appskill)
    public TextView tvNumberAppKill;
    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;
    @BindView(R.id.tv_content_header)
    public TextView tvContentHeader;
    @BindView(R.id.allScanView)
    public AllScanView mAllScanView;
    @BindView(R.id.rcv_app)
    public RecyclerView rcvAppRunning;
    @BindView(R.id.loadingCache)
    public RotateLoading loadingCache;
    @BindView(R.id.tvType)
    public TextView tvType;
    @BindView(R.id.rocketScanView)
    public RocketScanView mRocketScanView;
    @BindView(R.id.batt_lott)
    public LottieAnimationView llAnmationFind;
    @BindView(R.id.bg_lott)
    public LottieAnimationView bgLott;
    @BindView(R.id.icon_anmation_end)
    public ImageView icon_anmation_end;
    @BindView(R.id.powerScanView)
    public PowerScanView mPowerScanView;
    @BindView(R.id.cpuScanView)
    public CpuScanView mCpuScanView;
    @BindView(R.id.tips_layout)
    public LinearLayout tipsLayout;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBack;
    @BindView(R.id.img_end)
    public ImageView imageEnd;
    @BindView(R.id.heard)
    public RelativeLayout heard;
    @BindView(R.id.content_layout)
    public NestedScrollView content_layout;
    @BindView(R.id.ll_phone_booster)
    public RelativeLayout llPhoneBooster;
    @BindView(R.id.id_menu_toolbar)
    public ImageView imMenuToolbar;
    /**
     * Set when the video ad shows or showAd succeeds and cleared on close or completion; the
     * home-key receiver acts only while it is true.
     */
    private boolean isAdShowing = false;
    /**
     * Busy flag: true during the scan and from runkillApp until finishAnimationDone; while true,
     * back, the toolbar menu and the boost button are ignored.
     */
    private boolean anmationRunning = false;
    private AppSelectAdapter mAppSelectAdapter;
    /**
     * Cleared and refilled in place after each scan and then announced with notifyDataSetChanged;
     * the adapter was built with this same list instance.
     */
    private List<TaskInfo> lstApp = new ArrayList<>();
    /**
     * Number of apps reported as cleaned; set by playAnimationDone, then saved and passed to the
     * result screen in finishAnimationDone.
     */
    private long appCount = 0;
    private GroMoreFullVideoPresenter groMoreFullVideoPresenter;
    private int repeatCount = 0;
    private Config.FUNCTION mFunction;
    private boolean enterOutside;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_boost);
        ButterKnife.bind(this);
        // The key must match the one written by startActivityWithData.
        mFunction = (Config.FUNCTION) getIntent().getSerializableExtra("data open boost screen");
        enterOutside = getIntent().getBooleanExtra("data_enter_outside", false);
        // The notify_type parameter is added only when a mode was passed.
        if (enterOutside) {
            HashMap<String, Object> params = new HashMap<>();
            if (mFunction != null) {
                params.put("notify_type", mFunction.id + "");
            }
            EventReporter.onEvent("boost_enter_outside", params);
        }
        // When ads are off the presenter stays null, so finishAnimationDone goes straight to the
        // result screen.
        if (ChannelConfig.isAdEnabled()) {
            initAd();
        }
        initView();
        initData();
        EventBus
                .getDefault()
                .post(new ScreenOpenedEvent());
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mHomeKeyEventReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    private void initAd() {
        AdSdkManager.ensureInitialized();
        NativeAdCallback fullScreenVideoCallback = new NativeAdCallback() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdShow() {
                // Marks the ad as up so the home-key receiver reacts, and turns off MainActivity's
                // leave interstitial while the video plays.
                isAdShowing = true;
                HashMap<String, Object> params = new HashMap<>();
                params.put("function", mFunction.id + "");
                EventReporter.onEvent("videoad_show", params);
                EventReporter.onEvent("ad_show_not_baidu", null);
                EventReporter.onEvent("ad_show_total", null);
                MainActivity.SHOW_LEAVE_INTERSTITIAL = false;
            }

            @Override
            public void onAdClose() {
                isAdShowing = false;
                // Closing or completing the video is where the result screen opens when
                // finishAnimationDone handed control to the ad; a close after the completion or
                // the home key has already opened it does not open it again.
                if (!isFinishing()) {
                    openScreenResult(mFunction);
                    finish();
                }
                MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
            }

            @Override
            public void onVideoComplete() {
                isAdShowing = false;
                openScreenResult(mFunction);
                finish();
                MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
            }

            @Override
            public void onAdFailed() {
            }

            @Override
            public void onAdClick() {
                EventReporter.onEvent("videoad_click", null);
            }

            @Override
            public void onAdSkip() {
            }
        };
        // Loaded in onCreate so that the ad can already be shown when finishAnimationDone calls
        // showAd.
        groMoreFullVideoPresenter = new GroMoreFullVideoPresenter("YOUR_FULL_VIDEO_AD_SLOT_ID", fullScreenVideoCallback);
        groMoreFullVideoPresenter.loadAd(this);
    }


    /**
     * Binds the check-box adapter to lstApp before the scan starts, so the scan result only needs
     * to refill the list.
     */
    private void initData() {
        mAppSelectAdapter = new AppSelectAdapter(this, AppSelectAdapter.TYPE_SELECT.CHECK_BOX, lstApp);
        rcvAppRunning.setAdapter(mAppSelectAdapter);
        getListAppRunning();
    }


    /**
     * Sets the texts, unit suffix, Lottie assets and counter target for the mode, then starts the
     * background scan animation whose end swaps in the final header image.
     */
    private void initView() {
        if (enterOutside) {
            imBack.setVisibility(View.GONE);
        } else {
            imBack.setVisibility(View.VISIBLE);
        }
        if (mFunction != null) {
            tvToolbar.setText(getString(mFunction.title));
        }

        int number;
        double doubleNumber;
        switch (mFunction) {
            case POWER_SAVING:
                tvContentHeader.setText(R.string.secretly_consuming_battery);
                tvType.setText("h");
                // Target hours in [0.5, 1.5); with rounding UP to one fraction digit, 0.93 is
                // shown as 1.
                doubleNumber = (0.5 + new Random().nextDouble());
                NumberFormat nf = NumberFormat.getNumberInstance();
                nf.setMaximumFractionDigits(1);
                nf.setRoundingMode(RoundingMode.UP);
                tvSelectAll.setText(R.string.battery_draining_app);
                tvBoost.setText(R.string.extend_battery_life);
                llAnmationFind.setImageAssetsFolder("img_ic_batt/");
                llAnmationFind.setAnimation("sj_ic_batt.json");
                llAnmationFind.playAnimation();
                doubleAnimator(doubleNumber, nf);
                break;
            case PHONE_BOOST:
                tvContentHeader.setText(R.string.memory_kill_found);
                tvType.setText("%");
                // nextInt(10) yields 0 to 9, so the target is 55 to 64.
                number = 55 + new Random().nextInt(10);
                tvSelectAll.setText(R.string.running_app);
                tvBoost.setText(R.string.boost);
                llAnmationFind.setImageAssetsFolder("img_ic_speed/");
                llAnmationFind.setAnimation("sj_ic_speed.json");
                llAnmationFind.playAnimation();
                numberAnimator(number);
                break;
            case CPU_COOLER:
                tvContentHeader.setText(R.string.further_optimize_cpu);
                tvType.setText("℃");
                // Target is 5 to 9 degrees.
                number = 5 + new Random().nextInt(5);
                tvSelectAll.setText(R.string.cpu_heating_app);
                tvBoost.setText(R.string.cool_down);
                llAnmationFind.setImageAssetsFolder("img_ic_cpu/");
                llAnmationFind.setAnimation("sj_ic_cpu.json");
                llAnmationFind.playAnimation();
                numberAnimator(number);
                break;
        }
        // The listener is attached before playAnimation so the end callback is not missed.
        bgLott.addAnimatorListener(sCanAnimatorListener);
        bgLott.playAnimation();
    }

    /**
     * The one counter subscription in use; initView starts only one of the two animators, and it
     * is disposed on reaching the target or in onDestroy.
     */
    private Disposable single;

    @SuppressLint("CheckResult")
    private void numberAnimator(final int number) {
        // Integer division: 3000 / 60 gives 50 ms per tick, so the count reaches its target in
        // about three seconds; initView passes at least 5, so the divisor is never zero.
        long time = numberAnimatoTime / number;
        // Emits one tick per interval, repeated until the target number is reached
        single = new SingleCreate<Integer>(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(time, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(BehaviorSubject.create(),
                        ActivityEvent.DESTROY))
                .subscribe(tick -> {
                    // Increments on the main thread because of observeOn; the posted check
                    // compares with >= so the text stops at the target even if extra ticks arrive
                    // before dispose takes effect.
                    addedNumber++;
                    if (tvNumberAppKill != null) {
                        tvNumberAppKill.post(new Runnable() {
                            @Override
                            public void run() {
                                if (addedNumber >= number) {
                                    tvNumberAppKill.setText(String.valueOf(number));
                                    if (single != null) {
                                        single.dispose();
                                    }
                                } else {
                                    tvNumberAppKill.setText(String.valueOf(addedNumber));
                                }
                            }
                        });
                    }
                });

    }


    /**
     * Running counters for the two animators; they start at zero once per activity and are never
     * reset.
     */
    public int addedNumber = 0;
    public double extendedNumber = 0;

    /**
     * Steps by 0.1 every 300 ms until the target is reached; a target of 1.23 needs 13 ticks
     * (about 3.9 s), and the final text is the target rounded UP, "1.3".
     */
    private void doubleAnimator(final double number, final NumberFormat nf) {
        single = new SingleCreate<Integer>(emitter -> emitter.onSuccess(0))
                .subscribeOn(Schedulers.io())
                .delay(300, TimeUnit.MILLISECONDS)
                .repeat()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(BehaviorSubject.create(),
                        ActivityEvent.DESTROY))
                .subscribe(integer -> {
                    // Accumulated in steps of 0.1, so the value reached is compared with >= rather
                    // than tested for equality.
                    extendedNumber = extendedNumber + 0.1;
                    if (tvNumberAppKill != null) {
                        tvNumberAppKill.post(new Runnable() {
                            @Override
                            public void run() {
                                if (extendedNumber >= number) {
                                    tvNumberAppKill.setText(nf.format(number));
                                    if (single != null) {
                                        single.dispose();
                                    }
                                } else {
                                    tvNumberAppKill.setText(nf.format(extendedNumber));
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Starts KillAppTask on the thread pool with the whole list, plays the done animation at the
     * same time, and preloads a native ad sized to the screen width minus twice dpToPx(40); if
     * that returns 120 on a 1080 px screen, the width is 840.
     */
    private void runkillApp() {
        // Set first so repeated taps and back are ignored until finishAnimationDone clears it.
        anmationRunning = true;
        new KillAppTask(this, lstApp).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        playAnimationDone();

        int contentWidth = getResources().getDisplayMetrics().widthPixels - (FileSizeDisplay.dpToPx(40) * 2);

        AdCache adCache = AdCache.getInstance();
        AdSdkManager.ensureInitialized();
        adCache.loadNativeAd(this, "YOUR_NATIVE_AD_SLOT_ID", contentWidth);
    }

    @OnClick({R.id.tv_boost, R.id.id_menu_toolbar})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_boost:
                // The action is only taken when at least one app is checked; otherwise a toast is
                // shown. A tap while the clean already runs does nothing.
                if (!anmationRunning && checkEmptyItemSelect()) {
                    if (mFunction == Config.FUNCTION.POWER_SAVING) {
                        runkillApp();
                    } else {
                        runkillApp();
                    }
                    // Outside-entry clicks, including the automatic one from getListAppRunning,
                    // are reported separately.
                    if (enterOutside) {
                        HashMap<String, Object> params = new HashMap<>();
                        if (mFunction != null) {
                            params.put("notify_type", mFunction.id + "");
                        }
                        EventReporter.onEvent("boost_click_outside", params);
                    }
                }
                break;
            case R.id.id_menu_toolbar:
                // Any item in the popup opens the ignore screen; the popup is only offered when no
                // scan or clean is running.
                if (!anmationRunning) {
                    PopupMenu popup = new PopupMenu(this, imMenuToolbar);
                    popup.getMenuInflater().inflate(R.menu.phone_boost_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(menuItem -> {
                        openIgnoreScreen();
                        return true;
                    });
                    popup.show();
                }
                break;
        }
    }


    /**
     * Stops at the first checked app; an empty list or one with nothing checked shows the toast
     * and returns false.
     */
    private boolean checkEmptyItemSelect() {
        boolean hasCheckedItem = false;
        for (TaskInfo item : lstApp) {
            if (item.isChceked()) {
                hasCheckedItem = true;
                break;
            }
        }
        if (!hasCheckedItem) {
            Toast.makeText(this, getString(R.string.empty_item_select), Toast.LENGTH_LONG).show();
        }
        return hasCheckedItem;
    }


    /**
     * Runs the scan on the thread pool with the spinner on. A null result only clears the busy
     * flag. Otherwise the apps are sorted by name, replace lstApp, are all checked, and their
     * count is shown. The boost button then appears, and an outside entry is boosted
     * automatically.
     */
    public void getListAppRunning() {
        anmationRunning = true;
        loadingCache.start();
        new AppScanTask(new AppScanTask.ScanListener() {
            @Override
            public void onResult(List<TaskInfo> items) {
                anmationRunning = false;
                if (items != null) {
                    Collections.sort(items, JunkFileComparator.BY_NAME);
                    lstApp.clear();
                    lstApp.addAll(items);
                    // Checking every app makes boost act on all of them by default and lets the
                    // automatic click pass checkEmptyItemSelect whenever the list is not empty.
                    setListStatusItem(true);
                    mAppSelectAdapter.notifyDataSetChanged();
                    tvNumberAppKill.setText(String.valueOf(items.size()));
                    tvBoost.setVisibility(View.VISIBLE);
                    loadingCache.stop();
                    loadingCache.setVisibility(View.GONE);
                    // The automatic click goes through runOnUiThread so it runs on the main
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (enterOutside) {
                                click(tvBoost);
                            }
                        }
                    });
                }
            }

            @Override
            public void onProgress(String progress) {
                // Each progress string is prefixed with the scanning label wrapped in <b> tags.
                mRocketScanView.setContent("<b>" + getString(R.string.scaning) + "</b>" + progress);
            }
        }).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Only checked apps are handed to ForceStopTask, which runs on the thread pool.
     */
    public void startDeepClean() {
        ArrayList<TaskInfo> selectedItems = new ArrayList<>();
        for (TaskInfo item : lstApp) {
            if (item.isChceked()) {
                selectedItems.add(item);
            }
        }

        new ForceStopTask(this, selectedItems).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * When the background scan animation ends, the static end image replaces it and the header
     * turns red.
     */
    private Animator.AnimatorListener sCanAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            imageEnd.setVisibility(View.VISIBLE);
            bgLott.setVisibility(View.INVISIBLE);
            heard.setBackgroundResource(R.mipmap.bg_red);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Releases the ad presenter, the home-key receiver registered in onCreate and any counter
     * still running.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (groMoreFullVideoPresenter != null) {
            groMoreFullVideoPresenter.destroy();
        }

        unregisterReceiver(mHomeKeyEventReceiver);
        if (single != null) {
            single.dispose();
        }

    }

    /**
     * Fades in the done view and starts its animation with finishAnimationDone as the callback.
     * Boost and CPU modes report the whole list's size, while power saving reports only the
     * checked apps, so 12 apps with 4 checked give 4.
     */
    private void playAnimationDone() {
        YoYo.with(Techniques.FadeIn)
                .duration(1000)
                .playOn(mAllScanView);
        switch (mFunction) {
            case PHONE_BOOST:
            case CPU_COOLER:
                mAllScanView.startDoneAnimation(() -> finishAnimationDone(), lstApp.size(), mFunction);
                appCount = lstApp.size();
                break;
            case POWER_SAVING:
                List<TaskInfo> lsAppSelect = new ArrayList<>();
                for (TaskInfo item : lstApp) {
                    if (item.isChceked()) {
                        lsAppSelect.add(item);
                    }
                }
                mAllScanView.startDoneAnimation(() -> finishAnimationDone(), lsAppSelect.size(), mFunction);
                appCount = lsAppSelect.size();
                break;
        }
    }

    /**
     * Clears the busy flag and saves the count first. When showAd returns true, opening the result
     * is left to the ad callbacks or the home-key receiver; otherwise the result opens now with
     * the count and the activity finishes.
     */
    private void finishAnimationDone() {
        anmationRunning = false;
        PrefsHelper.saveCleanedCount(mFunction, appCount);
        if (groMoreFullVideoPresenter != null) {
            if (groMoreFullVideoPresenter.showAd(this)) {
                isAdShowing = true;
                MainActivity.SHOW_LEAVE_INTERSTITIAL = false;
                return;
            }
        }
        openScreenResult(mFunction, appCount);
        finish();
    }

    /**
     * Listens for system dialogs closing; while the video ad is up, leaving by home, recents or
     * full-screen gesture opens the result screen from there and finishes.
     */
    private BroadcastReceiver mHomeKeyEventReceiver = new BroadcastReceiver() {
        public String reasonKey = "reason";
        public String homeKeyValue = "homekey";
        public String recentAppsValue = "recentapps";
        public String fsGestureValue = "fs_gesture";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checked against the one action registered in onCreate.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                if (isAdShowing) {
                    String reason = intent.getStringExtra(reasonKey);
                    if (homeKeyValue.equalsIgnoreCase(reason) || recentAppsValue.equalsIgnoreCase(reason) || fsGestureValue.equalsIgnoreCase(reason)) {
                        // Only the full-screen gesture reason passes true to
                        // openScreenResultFromHome.
                        if (fsGestureValue.equalsIgnoreCase(reason)) {
                            openScreenResultFromHome(mFunction, true);
                        } else {
                            openScreenResultFromHome(mFunction, false);
                        }
                        finish();
                        MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
                        EventReporter.onEvent("result_video_from_home", null);
                    }
                }
            }
        }
    };


    /**
     * function is read back in onCreate under the same key and must be non-null. isFromOutside
     * turns on automatic boosting and disables back.
     */
    public static void startActivityWithData(Context context, Config.FUNCTION function, boolean isFromOutside) {
        Intent intent = new Intent(context, ScanAllPhoneActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", isFromOutside);
        context.startActivity(intent);
    }


    /**
     * Back does nothing while busy or after an outside entry; otherwise it posts the closed and
     * refresh events before the normal back handling.
     */
    @Override
    public void onBackPressed() {
        if (!anmationRunning && !enterOutside) {
            EventBus
                    .getDefault()
                    .post(new ScreenClosedEvent());
            EventBus.getDefault().post(new RubbishAdapter());
            super.onBackPressed();
        }
    }


    /**
     * Inside the checkdrawPermission callback, selected apps are force-stopped when the
     * accessibility service instance exists, else requestDetectHome is called; exceptions are
     * printed and swallowed.
     */
    private void validateDeepClean() {
        try {
            checkdrawPermission(() -> {
                if (ForceStopAccessibility.instance != null) {
                    startDeepClean();
                } else {
                    requestDetectHome();
                }

                return null;
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the same checked state on every app in lstApp.
     */
    private void setListStatusItem(boolean isSelected) {
        for (TaskInfo item : lstApp) {
            item.setChceked(isSelected);
        }
    }

    /**
     * Shows the boost button and fades out the scan view for the mode over 1000 ms, stopping its
     * animation. CleanTask is posted with that view after the same 1000 ms, so it runs once the
     * fade is over.
     */
    private void setViewAffterScan() {

        tvBoost.setVisibility(View.VISIBLE);

        switch (mFunction) {
            case POWER_SAVING:
                YoYo.with(Techniques.FadeOut)
                        .duration(1000)
                        .playOn(mPowerScanView);
                mPowerScanView.llAnimationScan.pauseAnimation();
                new Handler().postDelayed(new CleanTask(mPowerScanView), 1000);
                break;
            case PHONE_BOOST:
                YoYo.with(Techniques.FadeOut)
                        .duration(1000)
                        .playOn(mRocketScanView);
                mRocketScanView.imScanning.clearAnimation();
                new Handler().postDelayed(new CleanTask(mRocketScanView), 1000);
                break;
            case CPU_COOLER:
                YoYo.with(Techniques.FadeOut)
                        .duration(1000)
                        .playOn(mCpuScanView);
                mCpuScanView.llAnimationScan.pauseAnimation();
                new Handler().postDelayed(new CleanTask(mCpuScanView), 1000);
                break;
        }

    }
}
