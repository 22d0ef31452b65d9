/*
 * Walks the notification cleaner from the main screen: a locked reward gate, then the guide and
 * app-choice screens, then the listener service pulling notifications from the chosen apps out of
 * the shade, and finally the manager screen deleting them and showing the removed count. The
 * listener is a service built by Robolectric, and StatusBarNotification objects are handed to it
 * directly. The list it keeps is the same one the manager screen empties. The install and row
 * helpers come from the phone boost test, and the screen-following helper comes from the WeChat
 * clean test.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import static com.zenvomex.mobile.screen.antivirus.VirusScanActivityTest.waitFor;
import static com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest.install;
import static com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.recyclerview.widget.RecyclerView;
import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.screen.wechatclean.WeChatCleanTest;
import com.zenvomex.mobile.service.NotificationListener;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NotifiesManageActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Marks sbn active on the listener's shadow before calling onNotificationPosted, so
     * getActiveNotifications lists it while the callback runs; ids only need to differ per post.
     */
    private void post(NotificationListener listener, String pkg, int id) {
        Notification n = new Notification.Builder(app, "c").setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("title " + id).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, id, null, 0, 0, n,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(listener).addActiveNotification(sbn);
        listener.onNotificationPosted(sbn);
    }

    /**
     * Lets two seconds of main-looper time pass so delayed activity starts happen, then has
     * WeChatCleanTest.next fetch and build the expected activity.
     */
    private <T extends Activity> T next(Activity from, Class<T> expected) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return WeChatCleanTest.next(from, expected);
    }

    @Test
    public void collectsChosenAppsNotificationsAndCleansThem() throws Exception {
        // The privacy choice and "not dissturb" are stored before initSdks and before any screen
        // is built.
        PrefsHelper.preferences.edit().putBoolean("agree_privacy", true).putBoolean("not dissturb", false).commit();
        MainMobileMasterApp.initSdks(app);
        // Putting NotificationListener in the enabled-listeners setting makes any check for
        // notification access find it granted.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationListener.class).flattenToString());
        install(app, "com.test.alpha", "Alpha");
        install(app, "com.test.beta", "Beta");
        install(app, "com.test.other", "Other");
        // Only create() runs; the notifiList this instance keeps is the list the manager screen
        // empties later.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The gate: the ad stand-in grants no reward, so the cleaner stays locked.
        main.openScreenFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
        NotifyRewardActivity reward = next(main, NotifyRewardActivity.class);
        reward.findViewById(R.id.btn_watch).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(reward.isFinishing());
        // No activity follows and the flag stays unset: without a reward, the gate just closes.
        assertNull(shadowOf(reward).getNextStartedActivity());
        assertFalse(PrefsHelper.isFlagSet("notify_unlocked"));

        // Setting the flag directly opens the gate, so the next open goes to the guide.
        PrefsHelper.setBooleanValue("notify_unlocked", true);
        main.openScreenFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
        NotifiesManageGuildActivity guide = next(main, NotifiesManageGuildActivity.class);
        guide.findViewById(R.id.btn_start).performClick();
        NotifySettingActivity setting = next(guide, NotifySettingActivity.class);
        RecyclerView apps = setting.ll_list_app;
        // The app list fills asynchronously, and the three installed apps give three rows.
        waitFor(() -> apps.getAdapter().getItemCount() == 3);
        // Rows 0 and 1 must be Alpha and Beta for the stored choice to match the list asserted
        // next.
        row(apps, 0).performClick();
        row(apps, 1).performClick();
        assertEquals(Arrays.asList("com.test.alpha", "com.test.beta"), PrefsHelper.getListAppCleanNotification());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        post(listener, "com.test.alpha", 1);
        post(listener, "com.test.other", 2);
        post(listener, "com.test.beta", 3);
        post(listener, "com.test.alpha", 4);
        // Of the four posts, the three from chosen apps leave the active set and only Other's
        // stays; the summary notification with id 10002 carries the count, 3, in its title.
        assertEquals(1, listener.getActiveNotifications().length);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        assertEquals(app.getString(R.string.notify_summary_title, 3),
                shadowOf(nm).getNotification(10002).extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        main.openScreenFunction(Config.FUNCTION.NOTIFICATION_MANAGER);
        NotifiesManageActivity manage = next(main, NotifiesManageActivity.class);
        // The manager screen shows the three collected notifications and not Other's.
        assertEquals(3, manage.rcvNotificaiton.getAdapter().getItemCount());
        manage.lay_select_all.performClick();
        assertEquals("已选择3条通知", manage.tv_select_number.getText().toString());

        // The flag is set to true so the clean step takes its interstitial path; the checks below
        // show it is cleared while that path runs and set again once the result screen has opened.
        MainActivity.SHOW_LEAVE_INTERSTITIAL = true;
        manage.findViewById(R.id.tv_clean).performClick();
        assertEquals(0, manage.rcvNotificaiton.getAdapter().getItemCount());
        assertTrue(listener.notifiList.isEmpty());
        // The stand-in's interstitial shows; its close opens the result with the removed count.
        assertFalse(MainActivity.SHOW_LEAVE_INTERSTITIAL);
        CompleteActivity result = next(manage, CompleteActivity.class);
        // The result screen shows how many notifications were removed, 3.
        assertEquals("3", result.tvCount.getText().toString());
        assertTrue(manage.isFinishing());
        assertTrue(MainActivity.SHOW_LEAVE_INTERSTITIAL);
    }
}
