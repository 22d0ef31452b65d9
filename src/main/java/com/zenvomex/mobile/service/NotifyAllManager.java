package com.zenvomex.mobile.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.NotifiModel;
import com.zenvomex.mobile.screen.cleanNotification.NotifiesManageActivity;

import org.litepal.LitePalApplication;

import java.util.List;

import app.notify.ScreenNotifier;

// Keeps the summary notification (id 10002) with the number of collected notifications.
public class NotifyAllManager {
    public static final NotifyAllManager instance = new NotifyAllManager();

    public final NotificationManager notificationManager =
            (NotificationManager) LitePalApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);

    public void refreshNotifications() {
        if (NotificationListener.instance != null) {
            NotificationListener.instance.collectActive();
        }
    }

    // sbn is the newest collected notification; its title is shown under the count.
    public void updateSummary(StatusBarNotification sbn, int count, List<NotifiModel> list) {
        postSummary(count, sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        ScreenNotifier.enabled = true;
    }

    // The summary notification (id 10002): the count of collected notifications, and text when given
    public void postSummary(int count, CharSequence text) {
        Context context = LitePalApplication.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel("10002",
                    context.getString(R.string.notification_manager), NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, NotifiesManageActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Notification notification = new NotificationCompat.Builder(context, "10002")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.notify_summary_title, count))
                .setContentText(text)
                .setContentIntent(PendingIntent.getActivity(context, 10002, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setOngoing(true)
                .build();
        notificationManager.notify(10002, notification);
    }
}
