/*
 * Shows the notifications held by NotificationListener in a list, lets the user select them, and
 * clears them in one pass. onCreate binds the views, registers with VirusScanner and sets up the
 * full-screen ad when AdSwitch allows it. It then runs initView, initData and initListener in that
 * order, because initListener needs the adapter that initData creates. The local list lstNotifi
 * feeds the adapter and is filled from NotificationListener at start or replaced from a
 * NotifyEvent through notifyAction. Cleaning empties both lists, then either shows an interstitial
 * whose close opens the result screen or opens that screen at once.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import ad.nativeview.AdCache;

import ad.nativeview.NativeAdCallback;

import ad.GroMoreFullVideoPresenter;

import analytics.EventReporter;

import channel.ChannelConfig;

import app.callback.ActionListener;

import app.junk.wechat.CleanTask;

import event.NotifyEvent;
import event.RubbishAdapter;

import app.notify.NotificationSender;

import scanner.VirusScanner;

import settings.AdSwitch;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.NotificationCleanAdapter;
import com.zenvomex.mobile.model.NotifiModel;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.service.NotificationListener;
import com.zenvomex.mobile.service.NotifyAllManager;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.SettingsChecker;
import com.zenvomex.mobile.widget.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NotifiesManageActivity extends BaseActivity implements ActionListener {
    private List<NotifiModel> lstNotifi = new ArrayList<>();

    @BindView(R.id.rcv_notification)
    public RecyclerView rcvNotificaiton;
    private NotificationCleanAdapter mNotificationCleanAdapter;

    @BindView(R.id.tv_select_number)
    public TextView tv_select_number;

    public static String INTENT_IS_MSG_ACTIVITY = "Intent_is_Msg_Activity";

    //Header
    @BindView(R.id.im_back_toolbar)
    public ImageView imBackToolbar;

    @BindView(R.id.tv_toolbar)
    public TextView tvToolbar;

    @BindView(R.id.id_menu_toolbar)
    public ImageView imActionToolbar;

    @BindView(R.id.ll_empty)
    public View llEmpty;

    //Ad
    private GroMoreFullVideoPresenter groMoreFullVideoPresenter;
    // How many notifications the last cleanSelect removed, shown on the result screen
    private int cleanedCount;


    /**
     * Builds the presenter only once, but attaches it to this activity on every call;
     * ChannelConfig is initialised before the presenter is constructed.
     */
    private void initAd() {
        if (groMoreFullVideoPresenter == null) {
            ChannelConfig.init();
            groMoreFullVideoPresenter = new GroMoreFullVideoPresenter("102056091", new NativeAdCallback() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {
                    EventReporter.report("intertial_home_click", null);
                }

                @Override
                public void onAdClose() {
                    // This is reached when the interstitial shown by cleanSelect is closed; the
                    // leave-interstitial flag that cleanSelect cleared comes back here.
                    openScreenResult(Config.FUNCTION.NOTIFICATION_MANAGER, cleanedCount);
                    finish();
                    MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
                }

                @Override
                public void onAdSkip() {

                }

                @Override
                public void onAdReward() {

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdError() {

                }
            });
        }
        groMoreFullVideoPresenter.attach(this);
    }

    /**
     * Uses the bound RecyclerView, so it must run after ButterKnife.bind; nothing is loaded when
     * NotificationListener has no instance, which leaves the list empty.
     */
    private void initData() {
        rcvNotificaiton.addItemDecoration(new GridSpacingItemDecoration(this, 1, 10));
        mNotificationCleanAdapter = new NotificationCleanAdapter(lstNotifi);
        rcvNotificaiton.setAdapter(mNotificationCleanAdapter);

        mNotificationCleanAdapter.setmItemClickListener(this::openNotifyIntent);

        if (NotificationListener.instance != null) {
            lstNotifi.addAll(NotificationListener.instance.notifiList);
            mNotificationCleanAdapter.notifyDataSetChanged();

            // Runs a CleanTask with this activity half a second after the list is filled.
            new Handler().postDelayed(new CleanTask(this), 500);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initListener() {

        lay_select_all.setOnClickListener(this::onSelectAllClick);

        // Each item selection recounts the selection and updates the select-all checkbox and the
        // counter text.
        mNotificationCleanAdapter.setItemSelectListener(this::refreshSelectAll);
    }

    @BindView(R.id.lay_select_all)
    public LinearLayout lay_select_all;

    @BindView(R.id.cb_select_all)
    public CheckBox cb_select_all;

    private void initView() {
        imBackToolbar.setVisibility(View.VISIBLE);
        tvToolbar.setText(getString(R.string.notification_manager));
        imActionToolbar.setVisibility(View.VISIBLE);
        imActionToolbar.setImageResource(R.drawable.ic_settings_duplicate);
        imActionToolbar.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
    }


    /**
     * The settings icon opens NotifySettingActivity with the message-activity flag set to true;
     * the clean button removes the listed notifications.
     */
    @OnClick({R.id.id_menu_toolbar, R.id.tv_clean})
    public void click(View v) {

        switch (v.getId()) {
            case R.id.id_menu_toolbar:
                Intent intent = new Intent(this, NotifySettingActivity.class);
                intent.putExtra(INTENT_IS_MSG_ACTIVITY, true);
                startActivity(intent);
                break;
            case R.id.tv_clean:
                cleanSelect();
                break;
        }
    }

    /**
     * Static entry points that only forward to the instance methods click and updateNotifySummary.
     */
    public static void onNotifiesViewClick(NotifiesManageActivity activity, View v) {
        activity.click(v);
    }

    public static void onDelayedTask(NotifiesManageActivity activity) {
        activity.updateNotifySummary();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clean_notification);
        ButterKnife.bind(this);
        // The activity is added to the scanner's activity list only once, and onDestroy removes it
        // again.
        VirusScanner scanner = VirusScanner.getInstance();
        if (!scanner.activities.contains(this)) {
            scanner.activities.add(this);
        }
        if (AdSwitch.isAdEnabled()) {
            initAd();
        }
        initView();
        initData();
        initListener();

    }


    @Override
    public void onBackPressed() {
        // Replaces the scanner's listener with a new RubbishAdapter before the usual back handling
        // runs.
        VirusScanner.getInstance().setListener(new RubbishAdapter());
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter exists only if ads were enabled in onCreate, hence the null check.
        if (groMoreFullVideoPresenter != null) {
            groMoreFullVideoPresenter.release();
        }
        VirusScanner.getInstance().activities.remove(this);
    }


    public void cleanSelect() {

        // The banner width is the screen width less 40 dp on each side; with a 1080 px screen and
        // dpToPx(40) returning 120, it is 1080 - 240 = 840 px.
        int showBannerWidth = getResources().getDisplayMetrics().widthPixels - FileSizeDisplay.dpToPx(40.0F) * 2;
        AdCache adCache = AdCache.getInstance();
        ChannelConfig.init();
        adCache.showBanner(this, "102056190", showBannerWidth);

        // Each pass removes the head of lstNotifi, whether or not that item is selected, until the
        // adapter reports no items. With three items it runs three times, cleanedCount rises by
        // three, and the empty view appears after the third pass.
        while (mNotificationCleanAdapter.getItemCount() > 0) {
            int i = 0;
            lstNotifi.remove(i);
            cleanedCount++;

            mNotificationCleanAdapter.notifyItemRemoved(i);

            if (NotificationListener.instance != null) {

                // The listener's list is trimmed at the same index only when it still has an entry
                // there. After the trim, the summary is refreshed from its new first entry only in
                // do-not-disturb mode with entries left; in every other case notification 10002 is
                // shown.
                if (NotificationListener.instance.notifiList.size() > i)
                    NotificationListener.instance.notifiList.remove(i);
                if (NotificationListener.instance.notifiList.size() != 0) {
                    if (SettingsChecker.isInDoNotDisturb()) {
                        NotifyAllManager.instance.updateSummary(NotificationListener.instance.notifiList.get(0).barNotification, NotificationListener.instance.notifiList.size(), NotificationListener.instance.notifiList);
                    } else {
                        NotificationSender.getInstance().show(10002);
                    }

                } else {
                    NotificationSender.getInstance().show(10002);
                }
            }

            if (lstNotifi.size() == 0) {
                llEmpty.setVisibility(View.VISIBLE);
            }

        }
        // The presenter is null when ads are disabled, so the result screen then opens directly.
        // When the interstitial does show, the result screen and finish wait for onAdClose.
        boolean interstitialShown = groMoreFullVideoPresenter != null && groMoreFullVideoPresenter.showInterstitial(this);

        if (interstitialShown) {
            MainActivity.SHOW_LEAVE_INTERSTITIAL = false;
        } else {
            openScreenResult(Config.FUNCTION.NOTIFICATION_MANAGER, cleanedCount);
            finish();
        }


    }

    /**
     * Replaces the whole local list with the event's list; objects of any other type are ignored.
     */
    @Override
    public void notifyAction(Object object) {
        if (object instanceof NotifyEvent) {
            NotifyEvent event = (NotifyEvent) object;
            List<NotifiModel> list = event.notifiList;
            lstNotifi.clear();
            lstNotifi.addAll(list);
            mNotificationCleanAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Mở notification này
     */
    private void openNotifyIntent(NotifiModel notifiModel) {

        // Fires the notification's own content intent, with a fill-in intent that adds
        // FLAG_ACTIVITY_NEW_TASK. Nothing happens when the model or its content intent is null,
        // and a failed send is only printed.
        if (notifiModel != null) {
            PendingIntent contentIntent = notifiModel.barNotification.getNotification().contentIntent;

            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (contentIntent != null) {
                try {
                    contentIntent.send(this, 0, intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Cập nhật thông tin ở summary
     */
    private void updateNotifySummary() {
        // Updates the summary only in do-not-disturb mode with at least one notification, passing
        // the first entry's status bar notification, the count and the list.
        if (SettingsChecker.isInDoNotDisturb() && !lstNotifi.isEmpty()) {
            StatusBarNotification sbn = lstNotifi.get(0).barNotification;
            int count = lstNotifi.size();
            List<NotifiModel> list = lstNotifi;
            NotifyAllManager.instance.updateSummary(sbn, count, list);
        }

    }

    /**
     * Select all
     */
    private void onSelectAllClick(View view) {
        // Toggles the checkbox first and then copies its new state onto every item, so one tap
        // selects all items or clears all of them. The counter then shows either the item count or
        // zero.
        if (cb_select_all != null) {
            cb_select_all.setChecked(!cb_select_all.isChecked());
            for (int i = 0; i < mNotificationCleanAdapter.getItemCount(); i++) {
                NotifiModel notifiModel = mNotificationCleanAdapter.getLstNotifi().get(i);
                notifiModel.isSelect = cb_select_all.isChecked();
            }
            mNotificationCleanAdapter.notifyDataSetChanged();
            if (cb_select_all.isChecked()) {
                tv_select_number.setText("\u5df2\u9009\u62e9" + mNotificationCleanAdapter.getItemCount() + "\u6761\u901a\u77e5");
            } else {
                tv_select_number.setText("\u5df2\u9009\u62e90\u6761\u901a\u77e5");
            }
        }
    }

    /**
     * Refresh khi chọn 1 item
     */
    private void refreshSelectAll() {

        // select_all stays true only if every item is selected, so an empty list checks the box
        // with a count of 0. With three items and two selected, the box is unchecked and the count
        // is 2.
        boolean select_all = true;
        int selectNumber = 0;
        for (int i = 0; i < mNotificationCleanAdapter.getItemCount(); i++) {
            NotifiModel notifiModel = mNotificationCleanAdapter.getLstNotifi().get(i);
            if (!notifiModel.isSelect) {
                select_all = false;
            }

            if (notifiModel.isSelect) {
                selectNumber++;
            }
        }

        cb_select_all.setChecked(select_all);
        tv_select_number.setText("\u5df2\u9009\u62e9" + selectNumber + "\u6761\u901a\u77e5");

    }

}
