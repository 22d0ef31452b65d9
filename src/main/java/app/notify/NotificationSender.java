/*
 * A shared instance that posts the install-check result and triggers the notification cleaner's
 * summary. send builds its text from the task's virus name and posts it under ID_INSTALL_CHECK
 * through post. post creates a channel named after the title on Android O and later, and the
 * notification opens PackageManagerActivity when tapped. sendNotification and show read the count
 * from NotificationListener's list and leave the posting to NotifyAllManager.
 */
package app.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.appManager.PackageManagerActivity;
import com.zenvomex.mobile.service.NotificationListener;
import com.zenvomex.mobile.service.NotifyAllManager;

// Posts the app's own notifications: the install check and the notification cleaner's count
public class NotificationSender {
    public static final int ID_INSTALL_CHECK = 10001;
    private static NotificationSender instance;

    public static synchronized NotificationSender getInstance() {
        if (instance == null) {
            instance = new NotificationSender();
        }
        return instance;
    }

    public static void sendNotification() {
        getInstance().show(10002);
    }

    // Result of checking a newly installed app, opening the app manager; a null task (system app) sends nothing
    public void send(Context context, TaskInfo task) {
        if (task == null) {
            return;
        }
        String text = task.getVirusName() != null
                ? context.getString(R.string.virus_notify_found, task.getVirusName())
                : context.getString(R.string.virus_notify_safe);
        post(context, ID_INSTALL_CHECK, task.getTitle(), text, new Intent(context, PackageManagerActivity.class));
    }

    // The notification cleaner's summary (id 10002) with the number of notifications collected so far
    public void show(int id) {
        // When no listener instance is running, the count is 0.
        int count = NotificationListener.instance == null ? 0 : NotificationListener.instance.notifiList.size();
        NotifyAllManager.instance.postSummary(count, null);
    }

    private void post(Context context, int id, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel id is the notification id as text, for example "10001", so each id gets its
        // own channel.
        String channelId = String.valueOf(id);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; on earlier versions, NotificationCompat
            // ignores the builder's channel id.
            manager.createNotificationChannel(new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Needed because context need not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id doubles as the request code, so different ids keep separate pending intents;
        // FLAG_IMMUTABLE is required when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Posting again with the same id replaces the notification already shown instead of adding
        // a second one.
        manager.notify(id, notification);
    }
}
