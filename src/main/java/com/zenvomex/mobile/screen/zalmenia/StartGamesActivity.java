package com.zenvomex.mobile.screen.zalmenia;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.monitor.MemoryUsageTask;
import app.zalmenia.StartGamesCallable;
import app.zalmenia.ZalmeNiaProgressListener;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.AppIconAdapter;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.listAppSelect.OptAppActivity;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Game boost: the saved games and the other launchable apps; a tap launches one, the picker chooses the games
public class StartGamesActivity extends BaseActivity {
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView tvMemory;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_games);
        tvMemory = findViewById(R.id.tv_memory);
        findViewById(R.id.tv_choose_games).setOnClickListener(v -> OptAppActivity.openSelectAppScreen(this, OptAppActivity.TYPE_SCREEN.GAME_BOOST));
        new MemoryUsageTask(this, new ZalmeNiaProgressListener(this, 0)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    // Both lists load again when the user comes back from the picker
    @Override
    protected void onResume() {
        super.onResume();
        load(0, R.id.rcv_games);
        load(1, R.id.rcv_apps);
    }

    @SuppressWarnings("unchecked")
    private void load(int type, int listId) {
        final List<TaskInfo> items = new ArrayList<>();
        final AppIconAdapter adapter = new AppIconAdapter(items);
        ((RecyclerView) findViewById(listId)).setAdapter(adapter);
        disposables.add(Single.fromCallable(new StartGamesCallable(this, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    items.addAll((List<TaskInfo>) result);
                    adapter.notifyDataSetChanged();
                }));
    }

    // Launchable apps other than this one, by package
    private Map<String, ApplicationInfo> launchableApps() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, ApplicationInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo info : getPackageManager().queryIntentActivities(main, 0)) {
            ApplicationInfo app = info.activityInfo.applicationInfo;
            if (!app.packageName.equals(getPackageName())) {
                apps.put(app.packageName, app);
            }
        }
        return apps;
    }

    private List<TaskInfo> loadApps(boolean games) {
        List<String> saved = PrefsHelper.getListAppZalmeNia();
        List<TaskInfo> items = new ArrayList<>();
        for (ApplicationInfo app : launchableApps().values()) {
            if (saved.contains(app.packageName) == games) {
                items.add(new TaskInfo(this, app));
            }
        }
        return items;
    }

    public static List<TaskInfo> loadGameList(StartGamesActivity activity) {
        return activity.loadApps(true);
    }

    public static List<TaskInfo> loadAppList(StartGamesActivity activity) {
        return activity.loadApps(false);
    }

    public static void onMemoryUsage(StartGamesActivity activity, long used, long total) {
        activity.tvMemory.setText(activity.getString(R.string.game_memory_usage,
                FileSizeDisplay.formatSize(used), FileSizeDisplay.formatSize(total), total == 0 ? 0 : used * 100 / total));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }
}
