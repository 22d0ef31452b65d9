/*
 * Lock-screen fragment that shows a clock, a date label with a lunar date, live battery status
 * with one of three Lottie charging animations, a native ad and a junk-scan widget. onCreateView
 * binds the views, then init registers a battery receiver and starts a one-second delayed Rx chain
 * whose result goes to ScanStateListener. After that, initView lays out the screen for the type
 * and the ad controller is built once. onStart fetches the ad, onResume and onPause forward to the
 * ad controller, and onResume also sets the widget's scan state. Battery broadcasts drive the
 * status text and the animations. The type read from the arguments chooses a slide-to-unlock
 * layout (TYPE_MAIN) or a close-button layout that also records when the ad was shown
 * (TYPE_SECOND).
 */
package com.zenvomex.mobile.screen.locker;

import ad.nativeview.NativeAdCallback;
import ad.nativeview.NativeAdController;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import analytics.EventReporter;

import io.reactivex.disposables.Disposable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.clean.anim.GroMoreFullVideoPresenter;

import channel.ChannelConfig;

import bririnix.BririNixManager;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseFragment;
import com.zenvomex.mobile.umeng.bean.FullParam;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsConstants;
import com.zenvomex.mobile.widget.BririNixWidget;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import logging.AppLog2;

import io.reactivex.internal.operators.single.SingleCreate;

import config.ConfigStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import com.zenvomex.mobile.utils.PrefsHelper;

import io.reactivex.internal.operators.observable.ObservableDelay;

import io.reactivex.android.schedulers.AndroidSchedulers;

import scancontroller.ScanStateListener;

import io.reactivex.schedulers.Schedulers;

import source.HomeCallback;

import io.reactivex.subjects.BehaviorSubject;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.SingleEmitter;

/**
 * Views are bound by ButterKnife in onCreateView and set back to null by unbind in onDestroy, so
 * code that runs outside that window must null-check them.
 */
public class FragmentSinceLock extends BaseFragment {

    @BindView(R.id.tv_charging)
    public TextView tvCharging;
    @BindView(R.id.tv_continuous)
    public TextView tvContinuous;
    @BindView(R.id.tv_trickle)
    public TextView tvTrickle;
    @BindView(R.id.tv_round1)
    public TextView tvRound1;
    @BindView(R.id.tv_round2)
    public TextView tvRound2;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.imag_charging)
    public ImageView imag_charging;
    @BindView(R.id.imag_continuous)
    public ImageView imag_continuous;
    @BindView(R.id.imag_trickle)
    public ImageView imag_trickle;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.silde_unlock)
    public TextView slideUnlock;
    @BindView(R.id.lottie_charging)
    public LottieAnimationView lottieCharging;
    @BindView(R.id.lottie_continuous)
    public LottieAnimationView lottieContinuous;
    @BindView(R.id.lottie_trickle)
    public LottieAnimationView lottieTrickle;
    @BindView(R.id.progress_layout)
    public LinearLayout progressLayout;
    @BindView(R.id.native_ad_container)
    public RelativeLayout native_ad_container;

    @BindView(R.id.close_locker)
    public ImageView closeLocker;

    @BindView(R.id.bririnix_widget)
    public BririNixWidget bririNixWidget;

    private Unbinder unbinder;
    /**
     * Holds the subscription started in init so that onDestroy can dispose it.
     */
    private Disposable mSingle;
    private FullParam fullParam;
    private NativeAdController groMoreNativePresenter;
    /**
     * Taken from the arguments in onCreate; it stays 0 when there are no arguments, and then
     * neither layout branch in initView runs.
     */
    private int mType;
    /**
     * isLoaded becomes true once an ad has loaded; isLoadFailed is set only if a load fails before
     * any ad has loaded, and onStart clears it on each fetch.
     */
    public boolean isLoaded = false;
    public  boolean isLoadFailed = false;

    public static final int TYPE_MAIN = 1;
    public static final int TYPE_SECOND = 2;

    /**
     * Registered in init; because ACTION_BATTERY_CHANGED is a sticky broadcast, registering it
     * delivers the current battery state at once.
     */
    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // A null action throws here. BATTERY_OKAY and BATTERY_LOW also reach this switch but
            // have no case, so they are ignored.
            switch (Objects.requireNonNull(action)) {
                case Intent.ACTION_BATTERY_CHANGED:
                    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                    // A missing scale defaults to 100, so the level is then read as a percentage
                    // directly.
                    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);

                    // Integer math, multiplied before dividing so it keeps precision: level 45
                    // with scale 50 gives 4500 / 50 = 90.
                    int percentage = (level * 100) / scale;
                    int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
                    // Only tvStatus is checked here, but the branches also touch progressLayout
                    // and the animation views.
                    if (tvStatus != null) {
                        switch (status) {
                            case BatteryManager.BATTERY_STATUS_CHARGING:
                                progressLayout.setVisibility(View.VISIBLE);
                                // A charging broadcast can still report 100%, so the done text is
                                // shown even though the animation keeps running.
                                if (percentage == 100) {
                                    tvStatus.setText("充电完成");
                                } else {
                                    tvStatus.setText("充电中....电量" + percentage + "%");
                                }
                                showLottie(percentage);
                                break;

                            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                                tvStatus.setText("当前电量" + percentage + "%");
                                progressLayout.setVisibility(View.GONE);
                                cleanAnimtion();
                                break;

                            case BatteryManager.BATTERY_STATUS_FULL:
                                progressLayout.setVisibility(View.GONE);
                                tvStatus.setText("充电完成");
                                break;

                            default:
                                break;
                        }
                    }

                    break;
            }
        }
    };

    /**
     * Stops all three animations; each one is null-checked because this is also called after the
     * views may have been unbound.
     */
    private void cleanAnimtion() {
        if (lottieCharging != null) {
            lottieCharging.cancelAnimation();
        }

        if (lottieContinuous != null) {
            lottieContinuous.cancelAnimation();
        }


        if (lottieTrickle != null) {
            lottieTrickle.cancelAnimation();
        }
    }

    @SuppressLint("SetTextI18n")
    private void showTimeAndDate() {
        long time = System.currentTimeMillis();
        Date currentTime = new Date(time);
        if (tvTime != null) {
            String timeStr = "";
            try {
                // 24-hour clock, for example 14:05. If formatting fails, the label is set to an
                // empty string.
                SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                formatter.setTimeZone(TimeZone.getDefault());
                timeStr = formatter.format(currentTime);
            } catch (Exception ignored) {
            }
            tvTime.setText(timeStr);
        }

        if (tvWeek != null) {
            String week = "";
            // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so every value maps to a name and
            // the default branch leaves the weekday empty.
            int weekday = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);

            switch (weekday) {
                case Calendar.SUNDAY:
                    week = "星期日";
                    break;
                case Calendar.MONDAY:
                    week = "星期一";
                    break;
                case Calendar.TUESDAY:
                    week = "星期二";
                    break;
                case Calendar.WEDNESDAY:
                    week = "星期三";
                    break;
                case Calendar.THURSDAY:
                    week = "星期四";
                    break;
                case Calendar.FRIDAY:
                    week = "星期五";
                    break;
                case Calendar.SATURDAY:
                    week = "星期六";
                    break;
                default:
                    break;
            }

            // Month and day are zero-padded, for example 03 and 07 for the seventh of March.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日");
            String monthDay = dateFormat.format(new Date());

            Calendar now = Calendar.getInstance();
            // The lunar date is built from the current calendar, and its toString is used as the
            // lunar part of the date label.
            GroMoreFullVideoPresenter lunarDate = new GroMoreFullVideoPresenter(now);
            String lunar = lunarDate.toString();

            tvWeek.setText(monthDay + " " + week + " 农历" + lunar);
        }
    }


    /**
     * The type is stored in the arguments rather than a field, so the framework restores it when
     * it recreates the fragment.
     */
    public static FragmentSinceLock getInstance(int type) {
        FragmentSinceLock fragment = new FragmentSinceLock();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Called from onCreateView, so the receiver is registered each time the view is created, and
     * it is unregistered in onDestroy.
     */
    private void init() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        Objects.requireNonNull(getActivity()).registerReceiver(batteryReceiver, filter);


        // 时间和日期
        showTimeAndDate();


        Observable source = new SingleCreate<>(HomeCallback.instance)
                .subscribeOn(Schedulers.io()).toObservable();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler scheduler = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        // The delay is 1000 ms on the computation scheduler. With delayError false, an error is
        // passed on without waiting, and the result is observed on the main thread.
        mSingle = new ObservableDelay<>(source, Math.max(0L, 1000L), unit, scheduler, false)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycle.bindUntilEvent(BehaviorSubject.<FragmentEvent>create(), FragmentEvent.DESTROY))
                .subscribe(new ScanStateListener(this));

    }


    private void initToponNativePresenter() {
        String pid = "";
        // Type 0 (no arguments) takes the else branch here.
        if (mType == TYPE_MAIN) {
            ChannelConfig.isSiteChannel();
            pid = "";
        } else {
            ChannelConfig.isSiteChannel();
            pid = "YOUR_AD_UNIT_ID";
        }
        // The controller is built only once. It also needs the container to be bound and the
        // fragment to be attached.
        if (groMoreNativePresenter == null && native_ad_container != null && getContext() != null) {
            // Ad width is the screen width minus 10dp on each side. For example, 1080px at density
            // 3 gives 1080 − 60 = 1020px.
            int width = getContext().getResources().getDisplayMetrics().widthPixels - 2 * FileSizeDisplay.dpToPx(10f);
            groMoreNativePresenter = new NativeAdController(getContext(), native_ad_container, pid, width, new NativeAdCallback() {
                @Override
                public void onAdLoaded() {
                    // The flag is set before showAd so that a later load failure does not mark the
                    // fragment as failed.
                    isLoaded = true;
                    groMoreNativePresenter.showAd();
                }

                @Override
                public void onAdShow() {
                    // Only the second type saves the time the ad was shown, under
                    // locker_ad_show_time in the prefs file.
                    if (mType == TYPE_SECOND) {
                        long currentTime = System.currentTimeMillis();
                        PrefsHelper.putLong(PrefsConstants.SP_NAME, "locker_ad_show_time", currentTime);
                    }
                    EventReporter.report("native_sincelock_impress", null);

                    EventReporter.report("ad_show_total", null);
                    EventReporter.report("ad_show_not_baidu", null);
                }

                @Override
                public void onAdClick() {
                    ConfigStore.getInstance().setAdClicked(true);
                    EventReporter.report("native_sincelock_click", null);
                }

                @Override
                public void onAdComplete() {

                }

                @Override
                public void onAdClose() {

                }

                @Override
                public void onAdLoadFailed() {
                    if (!isLoaded) {
                        isLoadFailed = true;
                    }
                }

                @Override
                public void onAdDismiss() {

                }
            });

        }
    }

    /**
     * Must run after binding, because it uses the views without null checks.
     */
    private void initView() {
        lottieCharging.setImageAssetsFolder("kscd/images");
        lottieContinuous.setImageAssetsFolder("lxcd/images");
        lottieTrickle.setImageAssetsFolder("ljby/images");

        lottieCharging.setAnimation("kscd/kscd.json");
        lottieContinuous.setAnimation("lxcd/lxcd.json");
        lottieTrickle.setAnimation("ljby/ljby.json");
        if (mType == TYPE_SECOND) {
            slideUnlock.setVisibility(View.GONE);
            closeLocker.setVisibility(View.VISIBLE);
            closeLocker.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            // The cast needs the ad container's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) native_ad_container.getLayoutParams();
            params.bottomMargin = FileSizeDisplay.dpToPx(10f);
            native_ad_container.setLayoutParams(params);
        } else if (mType == TYPE_MAIN) {
            slideUnlock.setVisibility(View.VISIBLE);
            closeLocker.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three stages: below 70 it plays the charging animation, from 70 to 89 the
     * continuous one, and at 90 or more the trickle one. For the two stages that are not playing,
     * it shows their static images; for example, 75 plays the continuous animation and shows the
     * charging and trickle images.
     */
    private void showLottie(int percentage) {

        // Everything is stopped and hidden first, so only one animation ever plays after a
        // broadcast.
        cleanAnimtion();
        lottieCharging.setVisibility(View.INVISIBLE);
        lottieContinuous.setVisibility(View.INVISIBLE);
        lottieTrickle.setVisibility(View.INVISIBLE);

        imag_charging.setVisibility(View.INVISIBLE);
        imag_continuous.setVisibility(View.INVISIBLE);
        imag_trickle.setVisibility(View.INVISIBLE);
        if (percentage < 70) {
            lottieCharging.setVisibility(View.VISIBLE);
            lottieCharging.playAnimation();

            imag_continuous.setVisibility(View.VISIBLE);
            imag_trickle.setVisibility(View.VISIBLE);
        } else if (percentage < 90) {
            lottieContinuous.setVisibility(View.VISIBLE);
            lottieContinuous.playAnimation();

            imag_charging.setVisibility(View.VISIBLE);
            imag_trickle.setVisibility(View.VISIBLE);
        } else {
            lottieTrickle.setVisibility(View.VISIBLE);
            lottieTrickle.playAnimation();

            imag_charging.setVisibility(View.VISIBLE);
            imag_continuous.setVisibility(View.VISIBLE);
        }
    }




    private static void emitSuccess(SingleEmitter emitter) throws Exception {
        // Emits the boxed integer 0 as the single success value.
        emitter.onSuccess(0);
    }

    /**
     * The tick value is not used; each call just redraws the time and date labels.
     */
    private void updateDate(Integer tick) throws Exception {
        showTimeAndDate();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key falls back to TYPE_MAIN.
            mType = bundle.getInt("type", TYPE_MAIN);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.sincelock_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The order matters: binding must come before init and initView, and the ad controller
        // needs native_ad_container to be bound.
        init();
        initView();
        initToponNativePresenter();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // bririNixWidget must be unregistered before unbind, because ButterKnife's unbind sets
        // bound view fields back to null.
        if (bririNixWidget != null) {
            MainMobileMasterApp.scanNotifier.unregister(bririNixWidget.scanObserver);
        }

        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        if (mSingle != null) {
            // Disposing stops the delayed chain, so ScanStateListener is not called after destroy.
            mSingle.dispose();
        }

        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.destroy();
        }


        // 清理动画
        cleanAnimtion();


        // Unregistering throws if the receiver is not registered or the activity is gone, so
        // failures are swallowed.
        try {
            Objects.requireNonNull(getActivity()).unregisterReceiver(batteryReceiver);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The no-junk check comes first, so it wins even if the result is stale. A new scan starts
        // only when there is junk and the manager says the result is not fresh.
        if (!BririNixManager.getInstance().scanResult.hasJunk()) {
            AppLog2.log("BririNix", "no junk");
            bririNixWidget.scanState = BririNixWidget.ScanState.NO_JUNK;
            bririNixWidget.refreshState();
        } else if (BririNixManager.getInstance().isScanResultFresh()) {
            AppLog2.log("BririNix", "no need scan");
            bririNixWidget.scanState = BririNixWidget.ScanState.SCAN_FINISHED;
            bririNixWidget.refreshState();
        } else {
            AppLog2.log("BririNix", "start scan");
            BririNixManager.getInstance().startScan();
            bririNixWidget.scanState = BririNixWidget.ScanState.SCANNING;
            bririNixWidget.refreshState();
        }
        if (groMoreNativePresenter != null) {
            groMoreNativePresenter.resume();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        if (groMoreNativePresenter != null) {
            // The controller is created in onCreateView, which runs before onStart, so the first
            // onStart already fetches an ad.
            groMoreNativePresenter.fetchAd();
            isLoadFailed = false;
        }
    }

    /**
     * Lets emitSuccess, which declares a checked exception, be called where no checked exception
     * is allowed; any throwable passes through unchanged.
     */
    public static void emitSuccessUnchecked(SingleEmitter emitter) {
        try {
            emitSuccess(emitter);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * This is an unchecked wrapper that reruns showTimeAndDate to refresh the time and date labels.
     */
    public static void updateDateUnchecked(FragmentSinceLock fragment, Integer tick) {
        // Any throwable from updateDate is rethrown as it is, without wrapping.
        try {
            fragment.updateDate(tick);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
        // RuntimeException return type lets callers write "throw rethrow(...)" so the compiler
        // treats the branch as ending.
        throw (T) thrown;
    }

}
