/*
 * Serves as the shared base for the app's activities. It keeps each one in portrait, registers it
 * in the application's activity stack for its lifetime, pads layouts below the status bar, and
 * routes feature launches through permission checks. Each ask method stores one pending Callable
 * and then either runs it at once or starts a request. The answer comes back through
 * onRequestPermissionsResult or onActivityResult, which match the request code and run the stored
 * Callable. Dialog listeners and callables elsewhere reach the private launch methods through the
 * static dispatch methods at the bottom.
 */
package com.zenvomex.mobile.screen;

import app.manager.list.ViewClickDispatcher;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.dialog.DialogAskPermission;
import com.zenvomex.mobile.screen.antivirus.VirusScanActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifiesManageActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifiesManageGuildActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifyRewardActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifySettingActivity;
import com.zenvomex.mobile.screen.guildPermission.PermissionToastActivity;
import com.zenvomex.mobile.screen.junkfile.RubbishFindActivity;
import com.zenvomex.mobile.screen.listAppSelect.OptAppActivity;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.screen.splash.BootStartActivity;
import com.zenvomex.mobile.screen.wechatclean.WeChatScanRubbishActivity;
import com.zenvomex.mobile.service.NotificationListener;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.utils.SettingsChecker;
import com.wolike.ads.intent.IntentUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

import callbacks.PermissionDialogListener;
import callbacks.ScreenPermissionCallable;

import org.litepal.LitePalApplication;

import permissions.PermissionChecker;

public class BaseActivity extends AppCompatActivity {
    /**
     * Holds the callback waiting on the permission flow in progress. Every ask method and
     * checkdrawPermission clear the list before adding to it, so it holds at most one entry, and a
     * newer request replaces an older one that never got its answer.
     */
    private List<Callable<Void>> callables = new ArrayList<>();
    private View loPanel;
    private ImageView imBackToolbar;

    /**
     * Runs at the end of setContentView, after the back button has been looked up; a layout
     * without im_back_toolbar leaves the field null and gets no listener.
     */
    private void initControl() {
        if (imBackToolbar != null) {
            imBackToolbar.setOnClickListener(new ViewClickDispatcher(this));
        }
    }

    /**
     * Request code 114 matches the case in onActivityResult, which runs the pending callback only
     * if the listener turns out to be enabled on return. The guide screen is started right after
     * the settings screen with the same action string.
     */
    private void openNotificationListenerSettings() {
        Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        this.startActivityForResult(intent, 114);
        PermissionToastActivity.openActivityGuildPermission(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
    }

    /**
     * Request code 112 pairs with the usage-access check in onActivityResult; as with the other
     * settings launchers, the guide screen follows with the same action.
     */
    private void openUsageAccessSettings() {
        this.startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 112);
        PermissionToastActivity.openActivityGuildPermission(this, "android.settings.USAGE_ACCESS_SETTINGS");
    }

    private void openWriteSettingsScreen() {
        Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
        // The package URI makes the system open this app's own write-settings toggle rather than a
        // list of apps.
        intent.setData(Uri.parse("package:" + this.getPackageName()));
        // Request code 115 pairs with the Settings.System.canWrite recheck in onActivityResult.
        this.startActivityForResult(intent, 115);
        PermissionToastActivity.openActivityGuildPermission(this, "android.settings.action.MANAGE_WRITE_SETTINGS");
    }

    private void openOverlaySettings() {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + this.getPackageName()));
        // Request code 113 pairs with the canDrawOverlays recheck in onActivityResult.
        this.startActivityForResult(intent, 113);
        PermissionToastActivity.openActivityGuildPermission(this, "android.settings.action.MANAGE_OVERLAY_PERMISSION");
    }

    private void onBackClicked(View view) {
        this.onBackPressed();
    }

    private Void startJunkFileScan() throws Exception {
        // Forwards whether this activity was entered from outside, then resets that extra on its
        // own intent so a later launch from here does not forward it a second time.
        RubbishFindActivity.startActivityWithData(this, "", this.getIntent().getBooleanExtra("data_enter_outside", false), false);
        this.getIntent().putExtra("data_enter_outside", false);
        // Returns null only to satisfy the Callable<Void> shape used by the dispatch method.
        return null;
    }

    private Void startVirusScan() throws Exception {
        VirusScanActivity.startActivity(this);
        return null;
    }

    private void openAccessibilitySettings() {
        // Started without a request code, so onActivityResult has no case for it and no pending
        // callback runs when the user returns.
        this.startActivity(new Intent("android.settings.ACCESSIBILITY_SETTINGS"));
        PermissionToastActivity.openActivityGuildPermission(this, "android.settings.ACCESSIBILITY_SETTINGS");
    }

    private Void startNotifyManager() throws Exception {
        // No listener instance, or an empty notifiList, sends the user to the settings screen
        // instead of the manager.
        NotificationListener listener = NotificationListener.instance;
        if (listener != null) {
            if (listener.notifiList.isEmpty()) {
                NotifySettingActivity.startActivity(this);
            } else {
                this.startActivity(new Intent(this, NotifiesManageActivity.class));
            }
        } else {
            NotifySettingActivity.startActivity(this);
        }
        return null;
    }


    /**
     * The fragment goes into R.id.layout_fragment and onto the back stack, so Back pops it; the
     * last two animations play on that pop.
     */
    public void addFragmentWithTag(Fragment fragment, String tag) {
        FragmentManager mFragmentMgr = getSupportFragmentManager();
        FragmentTransaction mFragTransaction = mFragmentMgr.beginTransaction();
        mFragTransaction.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left, R.anim.pull_in_left, R.anim.push_out_right);
        // With a null fragment the transaction is begun but never committed, so nothing changes.
        if (fragment != null) {
            mFragTransaction.addToBackStack(null);
            // commitAllowingStateLoss lets the add go through even after the activity state is
            // saved, at the cost of the change being dropped if that state is restored.
            mFragTransaction.add(R.id.layout_fragment, fragment, tag).commitAllowingStateLoss();

        }
    }

    public void askPermissionLocation(Callable<Void> callback) throws Exception {
        // The callback is stored before any branch, so the case for code 120 in
        // onRequestPermissionsResult runs this one.
        this.callables.clear();
        this.callables.add(callback);

        // Once "ask_location" is true in PrefsHelper.preferences, the callback runs directly, whether or
        // not location was granted. The system prompt is therefore shown at most once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.needsRuntimeRequest(this) && !PrefsHelper.preferences.getBoolean("ask_location", false)) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{"android.permission.ACCESS_COARSE_LOCATION"};
                // The answer arrives at case 120, which runs the callback for any non-empty
                // result, whether granted or denied.
                ActivityCompat.requestPermissions(this, permissions, 120);
                PrefsHelper.setBooleanValue("ask_location", true);
            } else {
                callback.call();
            }

        } else {
            callback.call();
        }
    }

    /**
     * Opens the listener settings directly, with no explanation dialog first. Below API 22, or
     * when the listener is already enabled, the callback runs right away.
     */
    public void askPermissionNotificaiton(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !SettingsChecker.isNotificationListenerEnabled(this)) {
            Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
            this.startActivityForResult(intent, 114);
            PermissionToastActivity.openActivityGuildPermission(this, "android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        } else {
            callback.call();
        }

    }

    public void askPermissionNotificaitonSetting(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !SettingsChecker.isNotificationListenerEnabled(this)) {
            // Shows the explanation dialog first; its listener leads on to the settings screen,
            // whose return is checked under code 114.
            DialogAskPermission.getInstance("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", new PermissionDialogListener(this, 2)).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callback.call();
        }

    }

    public void askPermissionPhoneState(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        // Follows the same once-only pattern as askPermissionLocation, but with the
        // "ask_phone_state" flag and request code 119.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.needsRuntimeRequest(this) && !PrefsHelper.preferences.getBoolean("ask_phone_state", false)) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = new String[]{"android.permission.READ_PHONE_STATE"};
                // A denial under 119 runs the callback only inside BootStartActivity; see
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, permissions, 119);
                PrefsHelper.setBooleanValue("ask_phone_state", true);
            } else {
                callback.call();
            }
        } else {
            callback.call();
        }

    }

    public void askPermissionPrivacy(final Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        // Until "agree_privacy" is stored as true, the consent dialog is shown instead of running
        // the callback.
        if (!PrefsHelper.preferences.getBoolean("agree_privacy", false)) {
            DialogAskPermission.getInstance("agree_privacy", new DialogAskPermission.SuccessCallback() {
                @Override
                public void onSuccess() {
                    try {
                        // apply() writes to disk in the background but updates the in-memory
                        // preferences at once, so a repeated call sees the consent immediately.
                        PrefsHelper.preferences.edit().putBoolean("agree_privacy", true).apply();
                        // askPermissionStorage replaces the pending list with this wrapper, so the
                        // original callback runs only once storage is already held or the storage
                        // request is answered.
                        BaseActivity.this.askPermissionStorage(new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                callback.call();
                                return null;
                            }
                        });
                    } catch (Exception e) {
                    }

                }
            }, new DialogAskPermission.CancelCallback() {
            }).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callback.call();
        }

    }

    public void askPermissionStorage(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        // No once-only flag is kept here, so the system prompt appears on every call while either
        // permission is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && PermissionChecker.needsRuntimeRequest(this)) {
            // Both storage permissions must be held to skip the request.
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                callback.call();
            } else {
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                // The answer arrives at case 111; READ_EXTERNAL_STORAGE is listed first, and the
                // result check there relies on that order.
                ActivityCompat.requestPermissions(this, permissions, 111);
            }
        } else {
            callback.call();
        }

    }

    public void askPermissionUsageSetting(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !SettingsChecker.hasUsageStatsPermission(this)) {
            // Dialog first, then the usage-access screen, whose return is checked under code 112.
            DialogAskPermission.getInstance("android.settings.USAGE_ACCESS_SETTINGS", new PermissionDialogListener(this, 3)).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callback.call();
        }

    }

    public void askPermissionWriteSetting(Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            // Dialog first, then the write-settings screen, whose return is checked under code
            // 115.
            DialogAskPermission.getInstance("android.settings.action.MANAGE_WRITE_SETTINGS", new PermissionDialogListener(this, 4)).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callback.call();
        }

    }

    /**
     * Runs each pending callable in order; an exception from one is printed and the loop goes on.
     * The list is not cleared, so the same callback can run again on a later matching result.
     */
    public void callListener() {
        Iterator<Callable<Void>> iterator = this.callables.iterator();

        while (iterator.hasNext()) {
            Callable<Void> c = iterator.next();

            try {
                c.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void checkdrawPermission(final Callable<Void> callback) throws Exception {
        this.callables.clear();
        this.callables.add(callback);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            // Dialog first, then the overlay screen, whose return is checked under code 113.
            DialogAskPermission.getInstance("android.settings.action.MANAGE_OVERLAY_PERMISSION", new PermissionDialogListener(this, 1)).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
        } else {
            callback.call();
        }

    }

    /**
     * Being final and calling super.finish() directly, this skips any finish override a subclass
     * may declare.
     */
    public final void clear() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The resultCode is not used; each case queries the real permission state again, and the
        // callback runs only when the permission is now held.
        switch (requestCode) {
            case 112:
                if (SettingsChecker.hasUsageStatsPermission(this)) {
                    this.callListener();
                }
                break;
            case 113:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
                    this.callListener();
                }
                break;
            case 114:
                if (SettingsChecker.isNotificationListenerEnabled(this)) {
                    this.callListener();
                }
                break;
            case 115:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
                    this.callListener();
                }
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Throws NullPointerException if the application instance is not yet set, before this
        // activity is added to the stack.
        Objects.requireNonNull(MainMobileMasterApp.instance);
        // Paired with the remove in onDestroy, so the static stack holds exactly the activities
        // created and not yet destroyed.
        MainMobileMasterApp.activityStack.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Objects.requireNonNull(MainMobileMasterApp.instance);
        MainMobileMasterApp.activityStack.remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 111:
                // Because && binds tighter than ||, this passes either when the first result is a
                // grant, or when the first permission is READ_EXTERNAL_STORAGE and was denied.
                // With askPermissionStorage's order that means any non-empty answer runs the
                // callback; an empty one, as when the request is cancelled, runs nothing.
                if (permissions.length > 0 && permissions[0].equals("android.permission.READ_EXTERNAL_STORAGE") && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED || grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Iterator<Callable<Void>> iterator = this.callables.iterator();

                    while (iterator.hasNext()) {
                        Callable<Void> c = iterator.next();

                        try {
                            c.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 118:
            case 119:
                // For 118 and 119, a denial runs the callbacks only when this is BootStartActivity
                // and the code is 119; in any other activity a denied request ends the flow there.
                // A grant runs them in every activity.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (this instanceof BootStartActivity) {
                        if (requestCode == 111 || requestCode == 119) {

                            Iterator<Callable<Void>> iterator = this.callables.iterator();

                            while (iterator.hasNext()) {
                                Callable<Void> c = iterator.next();
                                try {
                                    c.call();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    Iterator<Callable<Void>> iterator = this.callables.iterator();

                    while (iterator.hasNext()) {
                        Callable<Void> c = iterator.next();

                        try {
                            c.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case 120:
                // Location continues for any non-empty answer, so a denial still runs the
                // callback.
                if (grantResults.length > 0) {
                    Iterator<Callable<Void>> iterator = this.callables.iterator();

                    while (iterator.hasNext()) {
                        Callable<Void> c = iterator.next();

                        try {
                            c.call();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        }

    }

    public void openIgnoreScreen() {
        OptAppActivity.openSelectAppScreen(this, OptAppActivity.TYPE_SCREEN.IGNORE);
    }

    public void openScreenFunction(final Config.FUNCTION function) {
        try {
            // Each feature either goes through a permission step that launches it later or opens a
            // screen now; any exception in a branch ends the method with no screen opened.
            switch (function) {
                case JUNK_FILES:
                    // ScreenPermissionCallable carries the activity and a selector value, and it
                    // runs only after storage is held or the request is answered.
                    askPermissionStorage(new ScreenPermissionCallable(this, 0));
                    break;
                case CPU_COOLER:
                case POWER_SAVING:
                case PHONE_BOOST:
                    // isFunctionTimeout chooses between a fresh scan and going straight to the
                    // result screen for these three features.
                    if (PrefsHelper.isFunctionTimeout(function)) {
                        ScanAllPhoneActivity.startActivityWithData(this, function, this.getIntent().getBooleanExtra("data_enter_outside", false));
                        this.getIntent().putExtra("data_enter_outside", false);
                    } else {
                        openScreenResult(function);
                    }
                    break;
                case ANTIVIRUS:  //quet va diet virus
                    askPermissionStorage(new ScreenPermissionCallable(this, 1));
                    break;
                case WE_CHAT_CLEAN:
                    askPermissionStorage(() -> {
                        // 300000 ms is five minutes. For example, last used 2 minutes ago (120000
                        // ms) shows the result screen, while 6 minutes ago (360000 ms) starts a
                        // new scan. The lambda runs only after the storage step.
                        if ((System.currentTimeMillis() - PrefsHelper.getLastTimeUsed(function)) > 300000L)
                            WeChatScanRubbishActivity.startWeChatJunkScanActivit(BaseActivity.this, function, false);
                        else openScreenResult(function);
                        return null;

                    });
                    break;
                case NOTIFICATION_MANAGER:
                    // When the guide is needed and "notify_unlocked" is still false, the reward
                    // screen opens instead of the manager.
                    if (PermissionChecker.isNotifyGuideNeeded()) {
                        if (PrefsHelper.preferences.getBoolean("notify_unlocked", false)) {
                            this.startNotifyMagActivity(function);
                        } else {
                            Intent myIntent = new Intent(BaseActivity.this, NotifyRewardActivity.class);
                            startActivity(myIntent);
                        }
                    } else {
                        this.startNotifyMagActivity(function);
                    }
                    break;
                default:
            }

        } catch (Exception e) {
        }

    }

    public void openScreenResult(Config.FUNCTION function) {
        Intent intent = new Intent(this, CompleteActivity.class);
        // Without a function no extras are added, but the outside flag on this intent is still
        // reset below.
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", this.getIntent().getBooleanExtra("data_enter_outside", false));
        }

        this.startActivity(intent);
        this.getIntent().putExtra("data_enter_outside", false);
    }

    public void openScreenResult(Config.FUNCTION function, final long cleanSize) {

        Intent intent = new Intent(this, CompleteActivity.class);

        if (function != null) {
            // The size is stored under the "clean_app_count" key, next to the same extras the
            // one-argument overload sets.
            intent.putExtra("clean_app_count", cleanSize);
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", this.getIntent().getBooleanExtra("data_enter_outside", false));
        }

        this.startActivity(intent);
        this.getIntent().putExtra("data_enter_outside", false);
    }

    public void openScreenResultFromHome(final Config.FUNCTION function, boolean needResult) {
        // Uses the application context, which Android only lets start an activity with
        // FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP closes whatever sits above an existing MainActivity in
        // its task.
        Intent intent = new Intent(LitePalApplication.getContext(), MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (function != null) {
            intent.putExtra("data open result screen", function.id);
            intent.putExtra("data_enter_outside", this.getIntent().getBooleanExtra("data_enter_outside", false));
        }
        // Set in every case, even without a function, so MainActivity can tell it was reached
        // through this path.
        intent.putExtra("enter_after_home", true);

        // This static flag is set before the launch, so it is already true by the time
        // MainActivity starts.
        MainMobileMasterApp.bootSplashDone = true;

        this.getIntent().putExtra("data_enter_outside", false);

        IntentUtils.startActivitySafe(LitePalApplication.getContext(), intent, true, needResult);
    }

    public void openSettingApplication(String packName) {

        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Opens the system app-details page for whichever package name is passed in, not only this
        // app.
        intent.setData(Uri.parse("package:" + packName));
        this.startActivity(intent);
    }

    public void openWhileListVirusSceen() {
        OptAppActivity.openSelectAppScreen(this, OptAppActivity.TYPE_SCREEN.WHILE_LIST_VIRUS);
    }

    public void requestDetectHome() {
        // Unlike the other ask methods, this one stores no callback; what happens after the dialog
        // is up to its listener.
        DialogAskPermission.getInstance("android.settings.ACCESSIBILITY_SETTINGS", new PermissionDialogListener(this, 0)).show(this.getSupportFragmentManager(), DialogAskPermission.class.getName());
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // findViewById returns null when the layout lacks an id, and both fields are checked
        // before use.
        imBackToolbar = findViewById(R.id.im_back_toolbar);
        loPanel = findViewById(R.id.layout_padding);
        if (loPanel != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Padding the panel by the status bar height keeps its content below the bar; a
                // height of 0 leaves the padding untouched.
                if (FileSizeDisplay.getStatusBarHeight(this) > 0) {
                    this.loPanel.setPadding(0, FileSizeDisplay.getStatusBarHeight(this), 0, 0);
                }
            }
            FileSizeDisplay.applyStatusBarStyle(this);

        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.getWindow().setNavigationBarColor(-526086);
        }

        // Must come after the lookup above, because initControl reads imBackToolbar.
        this.initControl();
    }

    public void startNotifyMagActivity(Config.FUNCTION function) {
        // The first open of the feature shows the guide screen instead; after that, the listener
        // check runs through the dialog flow.
        if (PrefsHelper.isFunctionFirstOpen(function)) {
            this.startActivity(new Intent(this, NotifiesManageGuildActivity.class));
        } else {
            try {
                this.askPermissionNotificaitonSetting(new ScreenPermissionCallable(this, 2));
            } catch (Exception e) {
                // An exception from the permission step is printed and no screen opens.
                e.printStackTrace();
            }
        }

    }

    // Entry points used by the listener and callable classes to reach the private handlers above.

    public static void dispatchOpenNotificationListenerSettings(BaseActivity activity) {
        // Static and public, so other classes can reach this private launcher by passing the
        // activity.
        activity.openNotificationListenerSettings();
    }

    public static Void dispatchStartJunkFileScan(BaseActivity activity) {
        try {
            // Any checked exception from the handler is rethrown unchanged through sneakyThrow, so
            // this method needs no throws clause.
            return activity.startJunkFileScan();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchOpenUsageAccessSettings(BaseActivity activity) {
        activity.openUsageAccessSettings();
    }

    public static void dispatchOpenWriteSettingsScreen(BaseActivity activity) {
        activity.openWriteSettingsScreen();
    }

    public static Void dispatchStartVirusScan(BaseActivity activity) {
        try {
            return activity.startVirusScan();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchOpenAccessibilitySettings(BaseActivity activity) {
        activity.openAccessibilitySettings();
    }

    public static Void dispatchStartNotifyManager(BaseActivity activity) {
        try {
            return activity.startNotifyManager();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void dispatchBackClicked(BaseActivity activity, View view) {
        activity.onBackClicked(view);
    }

    public static void dispatchOpenOverlaySettings(BaseActivity activity) {
        activity.openOverlaySettings();
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it checks nothing and the original throwable
        // propagates as is. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)" so the compiler sees that path end.
        throw (T) thrown;
    }

}
