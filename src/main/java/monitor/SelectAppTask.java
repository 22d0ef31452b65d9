/*
 * Runs as an AsyncTask. doInBackground keeps every installed application without FLAG_SYSTEM other
 * than this package, wraps each in TaskInfo and sorts them with
 * JunkFileComparator.DEFAULT_BY_TITLE. onPostExecute, on the main thread, hands the list to the
 * presenter with a null view and a position of -1.
 */
package monitor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.AsyncTask;

import com.zenvomex.mobile.model.TaskInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import bririnix.JunkFileComparator;
import presenter.GroMoreFullVideoPresenter;

// Loads the installed user apps (this app left out), sorted by name, for NotifySettingActivity.
public class SelectAppTask extends AsyncTask<Void, Void, List<TaskInfo>> {
    private final Context context;
    private final GroMoreFullVideoPresenter callback;

    public SelectAppTask(Context context, GroMoreFullVideoPresenter callback) {
        // Keeps the application context rather than the one passed in, for use by the background
        // work.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    protected List<TaskInfo> doInBackground(Void... voids) {
        List<TaskInfo> lstApp = new ArrayList<>();
        for (ApplicationInfo info : context.getPackageManager().getInstalledApplications(0)) {
            // A bitwise test: any app whose flags carry the FLAG_SYSTEM bit is skipped, and so is
            // this app's own package.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(context.getPackageName())) {
                lstApp.add(new TaskInfo(context, info));
            }
        }
        Collections.sort(lstApp, JunkFileComparator.DEFAULT_BY_TITLE);
        return lstApp;
    }

    @Override
    protected void onPostExecute(List<TaskInfo> lstApp) {
        // With a type 1 presenter this reaches dispatchListLoaded; a presenter of any other type
        // would treat it as a click with a null view.
        callback.onResult(lstApp, null, -1);
    }
}
