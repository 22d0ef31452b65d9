/*
 * Packs one of nine deferred actions together with the object it acts on, so the action can be
 * posted as a plain Runnable. Each constructor fixes kind and target as a pair, and run() casts
 * target back to the type that kind implies, so the casts always match. Kind 0 stops a running
 * WeChatCleanCache scan and reports the cancel, kind 1 clears a notification, kinds 2 and 3 call
 * an activity's delayed hook, and kinds 4 to 8 hide scan views, with kind 8 also removing an
 * overlay from its window manager.
 */
package app.junk.wechat;

import android.app.NotificationManager;
import android.os.Build;
import android.view.View;

import callbacks.CleanCallbackHolder;

import com.zenvomex.mobile.screen.antivirus.UninstallAppFindActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifiesManageActivity;
import com.zenvomex.mobile.screen.wechatclean.WeChatScanRubbishActivity;
import com.zenvomex.mobile.widget.AntivirusScanView;
import com.zenvomex.mobile.widget.CpuScanView;
import com.zenvomex.mobile.widget.PowerScanView;
import com.zenvomex.mobile.widget.RocketScanView;
import com.zenvomex.mobile.window.DeepboostWindowmanager;

import io.reactivex.disposables.Disposable;

public final class CleanTask implements Runnable {
    // Selects which action run() performs on target
    public final int kind;
    public final Object target;

    /**
     * Dispatches on kind. The default branch serves kind 8, the only value above 7 that any
     * constructor sets.
     */
    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                WeChatCleanCache cache = ((WeChatCleanCache) target);
                // Clearing the flag first lets scanDirectory stop at its next entry check, even on
                // a thread that disposal does not interrupt.
                cache.scanning = false;
                // Each subscription field may be null when that scan was never started, so each is
                // checked before it is disposed.
                Disposable scanDisposableB = cache.scanDisposableB;
                if (scanDisposableB != null) {
                    scanDisposableB.dispose();
                }

                Disposable scanDisposableC = cache.scanDisposableC;
                if (scanDisposableC != null) {
                    scanDisposableC.dispose();
                }

                Disposable scanDisposableA = cache.scanDisposableA;
                if (scanDisposableA != null) {
                    scanDisposableA.dispose();
                }

                Disposable pendingScan = cache.pendingScan;
                if (pendingScan != null) {
                    pendingScan.dispose();
                }
                WeChatCleanCache.CleanTarget cleanTarget = cache.cleanTarget;
                if (cleanTarget != null) {
                    // A set cleanTarget must be a CleanCallbackHolder, or this cast throws; with
                    // no target set, the cancel is not reported.
                    WeChatScanRubbishActivity.onScanCancelled(((CleanCallbackHolder) cleanTarget).callback);
                }
                return;
            }
            case 1: {
                NotificationManager notificationManager = (NotificationManager) target;
                if (notificationManager != null) {
                    // deleteNotificationChannel exists only from API 26 on, so older devices only
                    // cancel the notification.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.deleteNotificationChannel("10101");
                    }
                    notificationManager.cancel(145);
                }
                return;
            }
            case 2:
                UninstallAppFindActivity.onDelayedTask(((UninstallAppFindActivity) target));
                return;
            case 3:
                NotifiesManageActivity.onDelayedTask(((NotifiesManageActivity) target));
                return;
            case 4: {
                ((AntivirusScanView) target).setVisibility(View.GONE);
                return;
            }
            case 5: {
                ((CpuScanView) target).setVisibility(View.GONE);
                return;
            }
            case 6: {
                ((PowerScanView) target).setVisibility(View.GONE);
                return;
            }
            case 7: {
                ((RocketScanView) target).setVisibility(View.GONE);
                return;
            }
            default: {
                // The power scan view is hidden before the root view is removed from the window
                // manager.
                DeepboostWindowmanager deepboostWindowmanager = (DeepboostWindowmanager) target;
                deepboostWindowmanager.mPowerScanView.setVisibility(View.GONE);
                try {
                    // Any exception from removeView, for example when the root view is not
                    // attached, is swallowed so the task still finishes.
                    deepboostWindowmanager.windowManager.removeView(deepboostWindowmanager.rootView);
                } catch (Exception ignored) {

                }
                return;
            }
        }
    }

    public CleanTask(WeChatCleanCache cache) {
        this.kind = 0;
        this.target = cache;
    }

    public CleanTask(NotificationManager notificationManager) {
        this.kind = 1;
        this.target = notificationManager;
    }

    public CleanTask(UninstallAppFindActivity activity) {
        kind = 2;
        target = activity;
    }

    public CleanTask(NotifiesManageActivity activity) {
        kind = 3;
        target = activity;
    }

    public CleanTask(AntivirusScanView antivirusScanView) {
        kind = 4;
        target = antivirusScanView;
    }

    public CleanTask(CpuScanView view) {
        kind = 5;
        target = view;
    }

    public CleanTask(PowerScanView view) {
        kind = 6;
        target = view;
    }

    public CleanTask(RocketScanView view) {
        kind = 7;
        target = view;
    }

    public CleanTask(DeepboostWindowmanager deepboostWindowmanager) {
        kind = 8;
        target = deepboostWindowmanager;
    }

}
