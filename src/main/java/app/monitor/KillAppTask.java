/*
 * Asks ActivityManager, on a background thread, to kill the background processes of each TaskInfo
 * whose checked flag is set.
 */
package app.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import com.zenvomex.mobile.model.TaskInfo;

import java.util.ArrayList;
import java.util.List;

// Kills the background processes of the checked apps
public class KillAppTask extends AsyncTask<Void, Void, Void> {
    private final ActivityManager am;
    private final List<TaskInfo> items;

    public KillAppTask(Context context, List<TaskInfo> items) {
        this.am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The list is copied here, so later additions or removals by the caller do not change this
        // run; the TaskInfo objects are shared, so their checked flags are read when the task
        // runs.
        this.items = new ArrayList<>(items);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        for (TaskInfo item : items) {
            if (item.isChceked()) {
                am.killBackgroundProcesses(item.getPackageName());
            }
        }
        return null;
    }
}
