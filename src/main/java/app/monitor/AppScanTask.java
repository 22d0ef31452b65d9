/*
 * Background task that reads the installed applications from PackageManager, drops system apps,
 * this app and the packages in skip, and wraps each remaining app in a TaskInfo. Each kept package
 * name is published as progress, which AsyncTask delivers to listener.onProgress on the main
 * thread; the finished list reaches listener.onResult on the main thread too.
 */
package app.monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePalApplication;

// Lists the installed user apps, leaving out this app and the packages in skip
public class AppScanTask extends AsyncTask<Void, String, List<TaskInfo>> {
    public interface ScanListener {
        void onResult(List<TaskInfo> items);

        void onProgress(String progress);
    }

    private final ScanListener listener;
    /**
     * Read once when the task is created; later changes to the saved skip list do not affect a run
     * already under way.
     */
    public List<String> skip = PrefsHelper.getListAppSkip();

    public AppScanTask(ScanListener listener) {
        this.listener = listener;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        Context context = LitePalApplication.getContext();
        List<TaskInfo> items = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            // FLAG_SYSTEM is a bit within flags, so the masked test picks out system apps.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || info.packageName.equals(context.getPackageName())
                    || skip.contains(info.packageName)) {
                continue;
            }
            publishProgress(info.packageName);
            items.add(new TaskInfo(context, info));
        }
        return items;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        listener.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(List<TaskInfo> items) {
        listener.onResult(items);
    }
}
