/*
 * Shows a list of apps (TaskInfo entries) for clean notifications, lets the user tick them, and
 * keeps the clean-notification notification in step with that choice. onCreate binds views, then
 * runs initView, initListener and initData in that order, so the adapter exists before a listener
 * is attached and before the background list task starts. The static dispatchListLoaded and
 * dispatchItemClick forward to private handlers. One marks saved packages in a loaded list and
 * hides the spinner. The other reposts or removes the notification.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import rubbish.RubbishAdapter;

import monitor.SelectAppTask;

import app.notify.ScreenNotifier;
import app.notify.NotificationSender;

import events.NotificationHub;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.NotifySettingListAdapter;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.service.NotifyAllManager;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.jpardogo.android.googleprogressbar.library.ChromeFloatingCirclesDrawable;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

import analytics.EventReporter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import presenter.GroMoreFullVideoPresenter;

public class NotifySettingActivity extends BaseActivity {

    @BindView(R.id.ll_list_app)
    public RecyclerView ll_list_app;
    @BindView(R.id.google_progress)
    public GoogleProgressBar google_progress;
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;
    @BindView(R.id.tv_toolbar)
    public TextView tvTitle;

    private NotifySettingListAdapter adapter;
    private Unbinder mUnbinder;
    /**
     * Package names saved in preferences. initData loads them before starting the list task. The
     * initial empty list means nothing is pre-ticked until then.
     */
    private List<String> lstAppSave = new ArrayList<>();

    /**
     * Changes the given list in place and returns that same list. It only sets items to checked
     * and never clears a flag. For each saved package, only the first matching item is ticked,
     * because of the break.
     */
    private List<TaskInfo> fillterAppSelect(List<TaskInfo> lstApp) {
        for (String pkg : lstAppSave) {
            for (TaskInfo ta : lstApp) {
                // The match ignores case. For example, a saved "com.a" ticks an item whose package
                // is "COM.A".
                if (ta.getPackageName().equalsIgnoreCase(pkg)) {
                    ta.setChceked(true);
                    break;
                }
            }
        }
        return lstApp;
    }

    private void initData() {
        lstAppSave = PrefsHelper.getListAppCleanNotification();
        SelectAppTask task = new SelectAppTask(this, new GroMoreFullVideoPresenter(this, 1));
        // The task runs on the shared thread pool rather than the default serial executor.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initListener() {
        adapter.setItemClickListener(new GroMoreFullVideoPresenter(this, 0));
    }

    private void initView() {
        imBackToolbar.setVisibility(View.VISIBLE);
        adapter = new NotifySettingListAdapter();
        ll_list_app.setAdapter(adapter);
        tvTitle.setText(Config.FUNCTION.NOTIFICATION_MANAGER.title);
        int[] colors = FileSizeDisplay.getProgressColors(this);
        if (colors.length == 0) {
            throw new IllegalArgumentException("Your color array must contains at least 4 values");
        }
        final ChromeFloatingCirclesDrawable chromeFloatingCirclesDrawable = new ChromeFloatingCirclesDrawable(colors);
        // The old drawable's bounds are captured before it is replaced. They are then applied to
        // the new drawable, so the spinner keeps its size and position.
        Rect bounds = google_progress.getIndeterminateDrawable().getBounds();
        google_progress.setIndeterminateDrawable(chromeFloatingCirclesDrawable);
        google_progress.getIndeterminateDrawable().setBounds(bounds);
    }

    public static void dispatchListLoaded(NotifySettingActivity activity, List<TaskInfo> lstApp) {
        activity.handleListLoaded(lstApp);
    }

    public static void dispatchItemClick(NotifySettingActivity activity, View v, int pos) {
        activity.handleItemClick(v, pos);
    }

    private void handleListLoaded(List<TaskInfo> lstApp) {
        // An empty result leaves the adapter untouched, but the spinner is still hidden below.
        if (!lstApp.isEmpty()) {
            // The null checks cover a result that arrives after onDestroy, when unbinding has set
            // these view fields to null.
            if (adapter != null && ll_list_app != null) {
                adapter.setListData(fillterAppSelect(lstApp));
            }
        }
        if (google_progress != null)
            google_progress.setVisibility(View.GONE);
    }

    private void handleItemClick(View v, int pos){
        // Reads the saved list from preferences at click time, not the lstAppSave snapshot taken
        // in initData.
        if (PrefsHelper.getListAppCleanNotification().size() > 0) {
            if (ScreenNotifier.enabled) {
                NotificationSender.sendNotification();
            } else {
                // When ScreenNotifier is off, notifications are refreshed first. The send is then
                // posted 1000 ms later on the current thread's looper.
                NotifyAllManager.instance.refreshNotifications();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        NotificationSender.sendNotification();
                    }
                }, 1000);
            }
        } else {
            // No app selected any more: drop the clean-notification channel and its notification
            NotifyAllManager manager = NotifyAllManager.instance;
            // Throws NullPointerException if no manager instance exists. This happens outside the
            // try, so the exception is not swallowed.
            Objects.requireNonNull(manager);
            try {
                NotificationManager notificationManager = manager.notificationManager;
                if (notificationManager != null) {
                    // Notification channels exist only from API 26 (O). On older versions only the
                    // notification itself is cancelled.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        notificationManager.deleteNotificationChannel("10002");
                    }
                    manager.notificationManager.cancel(10002);
                }
            } catch (Exception ignored) {}
        }
    }

    public static void startActivity(Activity context) {
        Intent intent = new Intent(context, NotifySettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Set from the launching intent in onCreate. It decides whether onBackPressed replaces the
     * NotificationHub callback.
     */
    private boolean isMsgActivity = false;

    @Override
    public void onBackPressed() {
        if (!isMsgActivity) {
            NotificationHub.getInstance().setCallback(new RubbishAdapter());
        }
        // If clean notification is reported off, the whole activity stack is cleared instead of
        // the normal back navigation.
        if (!PrefsHelper.isCleanNotificationOn()) {
            MainMobileMasterApp.instance.clearActivityStack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_settong);
        mUnbinder = ButterKnife.bind(this);
        PrefsHelper.setBooleanValue("turn on clean notification", true);
        PrefsHelper.markFunctionOpened(Config.FUNCTION.NOTIFICATION_MANAGER);
        isMsgActivity = getIntent().getBooleanExtra(NotifiesManageActivity.INTENT_IS_MSG_ACTIVITY, false);
        initView();
        initListener();
        initData();
        EventReporter.reportEvent("notify_manage_app_list_show", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mUnbinder is nulled after unbinding. A second unbind would throw the binding's
        // IllegalStateException.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
