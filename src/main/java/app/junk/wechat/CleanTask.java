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

/**
 * One Runnable for several unrelated deferred actions. The constructor used fixes kind and target,
 * and run() casts target back to that type.
 */
public final class CleanTask implements Runnable {
    // Selects which action run() performs on target
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (kind) {
            // Clears scanning first so scanDirectory stops at its next entry, then disposes every
            // stored subscription. The cancel is reported only when cleanTarget is set, and
            // cleanTarget must be a CleanCallbackHolder or the cast throws.
            case 0: {
                WeChatCleanCache myCleanModelImpl = ((WeChatCleanCache) target);
                myCleanModelImpl.scanning = false;
                Disposable scanDisposableB = myCleanModelImpl.scanDisposableB;
                if (scanDisposableB != null) {
                    scanDisposableB.dispose();
                }

                Disposable scanDisposableC = myCleanModelImpl.scanDisposableC;
                if (scanDisposableC != null) {
                    scanDisposableC.dispose();
                }

                Disposable scanDisposableA = myCleanModelImpl.scanDisposableA;
                if (scanDisposableA != null) {
                    scanDisposableA.dispose();
                }

                Disposable pendingScan = myCleanModelImpl.pendingScan;
                if (pendingScan != null) {
                    pendingScan.dispose();
                }
                WeChatCleanCache.CleanTarget cleanTarget = myCleanModelImpl.cleanTarget;
                if (cleanTarget != null) {
                    WeChatScanRubbishActivity.onScanCancelled(((CleanCallbackHolder) cleanTarget).callback);
                }
                return;
            }
            case 1: {
                NotificationManager mNM = (NotificationManager) target;
                if (mNM != null) {
                    // Notification channels exist only from API 26, so the channel is deleted only
                    // there. Notification 145 is cancelled on all versions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mNM.deleteNotificationChannel("10101");
                    }
                    mNM.cancel(145);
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
            // kind 8 lands here. A removeView failure, such as the view no longer being attached,
            // is ignored.
            default: {
                DeepboostWindowmanager deepboostWindowmanager = (DeepboostWindowmanager) target;
                deepboostWindowmanager.mPowerScanView.setVisibility(View.GONE);
                try {
                    deepboostWindowmanager.windowManager.removeView(deepboostWindowmanager.rootView);
                } catch (Exception ignored) {

                }
                return;
            }
        }
    }

    public CleanTask(WeChatCleanCache myCleanModelImpl) {
        this.kind = 0;
        this.target = myCleanModelImpl;
    }

    public CleanTask(NotificationManager mNM) {
        this.kind = 1;
        this.target = mNM;
    }

    public CleanTask(UninstallAppFindActivity myUninstallAppFindActivity) {
        kind = 2;
        target = myUninstallAppFindActivity;
    }

    public CleanTask(NotifiesManageActivity myNotifiesManageActivity) {
        kind = 3;
        target = myNotifiesManageActivity;
    }

    public CleanTask(AntivirusScanView antivirusScanView) {
        kind = 4;
        target = antivirusScanView;
    }

    public CleanTask(CpuScanView viewById) {
        kind = 5;
        target = viewById;
    }

    public CleanTask(PowerScanView viewById) {
        kind = 6;
        target = viewById;
    }

    public CleanTask(RocketScanView viewById) {
        kind = 7;
        target = viewById;
    }

    public CleanTask(DeepboostWindowmanager deepboostWindowmanager) {
        kind = 8;
        target = deepboostWindowmanager;
    }

}
