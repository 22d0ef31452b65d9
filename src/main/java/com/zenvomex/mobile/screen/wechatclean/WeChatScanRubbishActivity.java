/*
 * Resets WeChatCleanCache and starts an asynchronous walk of external storage. It then polls every
 * 200 ms on the main thread until the walk's disposable reports disposed. At that point it groups
 * each list by date and hands over to WeChatRubbishActivity with the same extras. While the walk
 * runs, JunkFileFoundEvent posts update the current path and the running total. The static starter
 * packs the function and an outside-entry flag as extras, which travel on unchanged.
 */
package com.zenvomex.mobile.screen.wechatclean;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import app.junk.wechat.CleanTask;
import app.junk.wechat.WeChatCleanCache;

import callbacks.CleanCallbackHolder;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;

import events.JunkFileFoundEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Scans external storage for WeChat files into WeChatCleanCache, showing each file found and the
 * running total, then opens WeChatRubbishActivity. Back or cancel stops the scan (CleanTask kind 0).
 */
public class WeChatScanRubbishActivity extends BaseActivity {
    private WeChatCleanCache cache;
    private TextView tvSize;
    private TextView tvPath;

    public static void startWeChatJunkScanActivit(Activity activity, Config.FUNCTION function, boolean isFromOutside) {
        Intent intent = new Intent(activity, WeChatScanRubbishActivity.class);
        intent.putExtra("data open boost screen", function);
        intent.putExtra("data_enter_outside", isFromOutside);
        activity.startActivity(intent);
    }

    public static void onScanCancelled(WeChatScanRubbishActivity activity) {
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_scan);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wx_title);
        tvSize = findViewById(R.id.tv_wx_scan_size);
        tvPath = findViewById(R.id.tv_wx_scan_path);
        // Cancel goes through onBackPressed, so both share the CleanTask path.
        findViewById(R.id.bt_wx_cancel).setOnClickListener(v -> onBackPressed());
        EventBus.getDefault().register(this);

        // scanDirectory fills only the lists that exist, so all four are created first.
        cache = WeChatCleanCache.getInstance();
        cache.imageFiles = new ArrayList<>();
        cache.mp4Files = new ArrayList<>();
        cache.videoFiles = new ArrayList<>();
        cache.downloadFiles = new ArrayList<>();
        cache.imageKeys = new ArrayList<>();
        cache.mp4Keys = new ArrayList<>();
        cache.videoKeys = new ArrayList<>();
        cache.downloadKeys = new ArrayList<>();
        // Zeroed so the running total shown during the scan starts from 0.
        cache.imageTotalSize = cache.mp4TotalSize = cache.videoTotalSize = cache.downloadTotalSize = 0;
        // A null allGroups means no download selection yet, which WeChatRubbishActivity reads as
        // "clean every download".
        cache.allGroups = null;
        cache.cleanTarget = new CleanCallbackHolder(this);
        cache.scanning = true;
        cache.scanDisposableA = cache.scanFileAsync(Environment.getExternalStorageDirectory().getAbsolutePath(), 0);
        // The walk's Single has no callbacks; it counts as disposed once it has succeeded.
        cache.pendingScan = Observable.interval(200, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(t -> {
                    // Polls the disposable instead of subscribing to the walk. Ticks that arrive
                    // before it is disposed do nothing.
                    if (cache.scanDisposableA.isDisposed()) {
                        onScanFinished();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileFound(JunkFileFoundEvent event) {
        tvPath.setText(event.file.filePath);
        // The sum of the four cache totals, so the label tracks whatever the walk has added so
        // far.
        tvSize.setText(FileSizeDisplay.formatSize(cache.imageTotalSize + cache.mp4TotalSize
                + cache.videoTotalSize + cache.downloadTotalSize));
    }

    private void onScanFinished() {
        // Stops the timer first, so a later tick cannot run onScanFinished a second time.
        cache.pendingScan.dispose();
        // Kind numbers 1 to 4 follow the same category order as the clean calls in
        // WeChatRubbishActivity.
        cache.groupByDate(cache, cache.imageFiles, 1);
        cache.groupByDate(cache, cache.mp4Files, 2);
        cache.groupByDate(cache, cache.videoFiles, 3);
        cache.groupByDate(cache, cache.downloadFiles, 4);
        // putExtras copies the starter's function and outside-entry extras onto the next screen's
        // intent.
        startActivity(new Intent(this, WeChatRubbishActivity.class).putExtras(getIntent()));
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so this method never finishes the activity itself; it only
        // runs CleanTask on the cache.
        new CleanTask(cache).run();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Disposes the timer even when the scan never finished. Disposing an RxJava subscription
        // that is already disposed has no effect.
        cache.pendingScan.dispose();
    }
}
