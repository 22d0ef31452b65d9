/*
 * Fills an ActivityManager.MemoryInfo in the background and hands the used and total byte counts
 * to the listener on the main thread.
 */
package app.monitor;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

// Reads used and total RAM from ActivityManager
public class MemoryUsageTask extends AsyncTask<Void, Void, ActivityManager.MemoryInfo> {
    public interface MemoryListener {
        void onUsage(long used, long total);
    }

    private final ActivityManager am;
    private final MemoryListener listener;

    public MemoryUsageTask(Context context, MemoryListener listener) {
        this.am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        this.listener = listener;
    }

    @Override
    protected ActivityManager.MemoryInfo doInBackground(Void... voids) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    @Override
    protected void onPostExecute(ActivityManager.MemoryInfo info) {
        // Used is total minus available; for example, 8,000,000,000 bytes total and 3,000,000,000
        // available give 5,000,000,000 used.
        listener.onUsage(info.totalMem - info.availMem, info.totalMem);
    }
}
