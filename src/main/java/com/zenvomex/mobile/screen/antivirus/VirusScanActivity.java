/*
 * Runs a virus scan off the main thread and shows only the flagged apps. An RxJava source on the
 * io scheduler collects the non-system apps missing from the antivirus white list, scans each APK
 * with VirusScanner and emits one TaskInfo per app. The main-thread subscriber advances the
 * progress view and keeps the apps that got a virus name. When the stream completes, the hit count
 * is stored and either the result screen opens (no hits) or the list is shown. onResume later
 * prunes the list, and onDestroy disposes the scan.
 */
package com.zenvomex.mobile.screen.antivirus;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.adapter.VirusListAdapter;
import com.zenvomex.mobile.database.VirusDatabase;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.widget.AntivirusScanView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.junk.wechat.CleanTask;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import scanner.VirusScanner;

// Checks every installed user app not on the white list against the signature store and lists the hits
public class VirusScanActivity extends BaseActivity {
    private AntivirusScanView scanView;
    private TextView tvCount;
    private final List<TaskInfo> hits = new ArrayList<>();
    private VirusListAdapter adapter;
    private Disposable disposable;
    /**
     * Written on the io thread before the first app is emitted and read on the main thread for the
     * progress view, hence volatile.
     */
    private volatile int scanTotal;
    /**
     * Apps reported so far; only touched on the main thread.
     */
    private int scanChecked;
    /**
     * Set only when the stream completes. An error ends the stream through printStackTrace without
     * setting it, so onResume then leaves the list alone.
     */
    private boolean scanDone;

    public static void startActivity(Activity context) {
        context.startActivity(new Intent(context, VirusScanActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_scan);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.func_antivirus);
        findViewById(R.id.tv_white_list).setOnClickListener(v -> openWhileListVirusSceen());
        scanView = findViewById(R.id.antivirus_scan_view);
        tvCount = findViewById(R.id.tv_virus_count);
        RecyclerView recyclerView = findViewById(R.id.rcv_virus);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VirusListAdapter(hits);
        recyclerView.setAdapter(adapter);
        startScan();
    }

    private void startScan() {
        disposable = Observable.create((ObservableEmitter<TaskInfo> emitter) -> {
            List<String> whiteList = PrefsHelper.getListAppWhileVirus();
            List<ApplicationInfo> apps = new ArrayList<>();
            for (ApplicationInfo app : getPackageManager().getInstalledApplications(0)) {
                // A zero FLAG_SYSTEM bit marks a user-installed app; apps with the bit set are
                // never scanned.
                if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !whiteList.contains(app.packageName)) {
                    apps.add(app);
                }
            }
            scanTotal = apps.size();
            for (ApplicationInfo app : apps) {
                TaskInfo task = new TaskInfo(this, app);
                // A positive id is a match. Zero or a negative value leaves the virus name null,
                // and the subscriber then drops the app.
                int virusId = VirusScanner.scan(app.sourceDir);
                if (virusId > 0) {
                    task.setVirusName(getVirusName(virusId));
                }
                emitter.onNext(task);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(task -> {
                    scanChecked++;
                    // For example, after the 3rd of 10 apps the view gets 3 and 10 along with that
                    // app's title.
                    scanView.setProgress(scanChecked, scanTotal, task.getTitle());
                    if (task.getVirusName() != null) {
                        hits.add(task);
                    }
                }, Throwable::printStackTrace, this::onScanFinished);
    }

    private String getVirusName(int virusId) throws IOException {
        // Opens a new database for every hit and closes it in finally. An IOException from create
        // or open still closes it before the error ends the stream.
        VirusDatabase db = new VirusDatabase(this);
        try {
            db.create();
            db.open();
            return db.getVirusName(virusId);
        } finally {
            db.close();
        }
    }

    private void onScanFinished() {
        scanDone = true;
        // The stored count is the number of flagged apps, zero included.
        PrefsHelper.setCleanCount(Config.FUNCTION.ANTIVIRUS, hits.size());
        if (hits.isEmpty()) {
            openScreenResult(Config.FUNCTION.ANTIVIRUS);
            finish();
            return;
        }
        showHits();
        new Handler(Looper.getMainLooper()).postDelayed(new CleanTask(scanView), 500);
    }

    private void showHits() {
        tvCount.setText(getString(R.string.virus_found_count, hits.size()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing to prune while the scan is still running, or when it found nothing (that case
        // has already left the screen).
        if (!scanDone || hits.isEmpty()) {
            return;
        }
        // Drop the apps uninstalled or white-listed since the scan
        List<String> whiteList = PrefsHelper.getListAppWhileVirus();
        for (Iterator<TaskInfo> it = hits.iterator(); it.hasNext(); ) {
            String packageName = it.next().getPackageName();
            if (whiteList.contains(packageName) || !isInstalled(packageName)) {
                it.remove();
            }
        }
        if (hits.isEmpty()) {
            openScreenResult(Config.FUNCTION.ANTIVIRUS);
            finish();
        } else {
            showHits();
        }
    }

    private boolean isInstalled(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
