/*
 * Opens the system app-details screen of each TaskInfo package, one after another, from a
 * background thread. Only the application context is kept, so FLAG_ACTIVITY_NEW_TASK is needed to
 * start activities from outside an activity.
 */
package app.monitor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.provider.Settings;

import com.zenvomex.mobile.model.TaskInfo;

import java.util.List;

// Opens each app's settings page in turn; ForceStopAccessibility presses its force-stop button
public class ForceStopTask extends AsyncTask<Void, Void, Void> {
    private final Context context;
    private final List<TaskInfo> items;

    public ForceStopTask(Context context, List<TaskInfo> items) {
        this.context = context.getApplicationContext();
        this.items = items;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (TaskInfo item : items) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + item.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Each page gets 1.5 s before the next one opens; for 4 apps, the task runs for about
            // 6 s.
            SystemClock.sleep(1500);
        }
        return null;
    }
}
