/*
 * Junk-file screen driven by BririNixManager through the app's EventBus. onCreate either reuses a
 * still-fresh scan result or starts a new scan. While scanning, label events update the status
 * text and record events grow the found size. The cache, APK and download events each add a group,
 * and the download event also counts as the end of the scan. Clean collects the checked items,
 * sums their sizes and hands them to the manager; the clean-finished event stores that sum, plays
 * the done animation and then opens the result screen.
 */
package com.zenvomex.mobile.screen.junkfile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.widget.AnimatedExpandableListView;
import com.zenvomex.mobile.widget.BririNixDoneView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.manager.list.RubbishAdapter;
import bririnix.BririNixManager;
import event.CleanFinishedEvent;
import junk.JunkFileItem;
import model.Record;
import model.SessionBatch;
import model.SessionChunk;
import model.SessionGroup;
import model.TypedLabel;

// Junk clean screen: runs BririNixManager's scan, lists what it found and cleans the checked items.
public class RubbishFindActivity extends BaseActivity implements RubbishAdapter.Callback {
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles: the i-th title names the i-th list. Each list is the object handed over
     * by the manager or event, not a copy.
     */
    private final List<List<JunkFileItem>> groups = new ArrayList<>();
    private RubbishAdapter adapter;
    private AnimatedExpandableListView lvJunk;
    private TextView tvTotalSize;
    private TextView tvTotalUnit;
    private TextView tvScanning;
    private Button btnClean;
    private BririNixDoneView doneView;
    /**
     * Running size from record events during the scan; onScanFinished replaces the shown figure
     * with the sum of the listed items.
     */
    private long foundSize;
    /**
     * Size of the items sent to the last clean, reported to PrefsHelper and to the done animation.
     */
    private long cleanedSize;

    public static void startActivityWithData(Context context, String from, boolean enterOutside, boolean fromNotify) {
        Intent intent = new Intent(context, RubbishFindActivity.class);
        intent.putExtra("data_enter_outside", enterOutside);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rubbish_find);
        lvJunk = findViewById(R.id.lvJunk);
        tvTotalSize = findViewById(R.id.tvTotalSize);
        tvTotalUnit = findViewById(R.id.tvTotalUnit);
        tvScanning = findViewById(R.id.tvScanning);
        btnClean = findViewById(R.id.btnClean);
        doneView = findViewById(R.id.doneView);
        adapter = new RubbishAdapter(this, titles, groups, this);
        lvJunk.setAdapter(adapter);
        btnClean.setOnClickListener(v -> clean());

        // Registered before startScan, so no event from the new scan can arrive before this screen
        // listens.
        MainMobileMasterApp.eventBus.register(this);
        BririNixManager manager = BririNixManager.getInstance();
        // A fresh result is shown from the manager's lists directly and finished at once, with no
        // events expected.
        if (manager.isScanResultFresh()) {
            addGroup(R.string.junk_group_cache, manager.cacheItems);
            addGroup(R.string.junk_group_apk, manager.apkItems);
            addGroup(R.string.junk_group_download, manager.downloadItems);
            onScanFinished();
        } else {
            manager.startScan();
        }
    }

    @Override
    public void onDestroy() {
        MainMobileMasterApp.eventBus.unregister(this);
        super.onDestroy();
    }

    private void addGroup(int title, List<JunkFileItem> items) {
        // Empty or null lists add no group, so titles and groups stay the same length and no empty
        // header appears.
        if (items != null && !items.isEmpty()) {
            titles.add(getString(title));
            groups.add(items);
            adapter.notifyDataSetChanged();
        }
    }

    private void onScanFinished() {
        tvScanning.setText(R.string.junk_scan_done);
        long total = 0L;
        // Every group is expanded and its sizes summed. For example, items of 2 MB and 3 MB in one
        // group and 1 MB in another give 6 MB.
        for (int i = 0; i < groups.size(); i++) {
            lvJunk.expandGroup(i);
            for (JunkFileItem item : groups.get(i)) {
                total += item.size;
            }
        }
        FileSizeDisplay.showJunkSize(total, tvTotalSize, tvTotalUnit);
        btnClean.setEnabled(true);
    }

    private void clean() {
        List<JunkFileItem> checked = new ArrayList<>();
        cleanedSize = 0L;
        for (List<JunkFileItem> group : groups) {
            for (JunkFileItem item : group) {
                if (item.checked) {
                    checked.add(item);
                    cleanedSize += item.size;
                }
            }
        }
        // Only onScanFinished enables the button again, so a second tap during cleaning cannot
        // send the same items twice.
        btnClean.setEnabled(false);
        BririNixManager.getInstance().startClean(checked);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLabel(TypedLabel event) {
        tvScanning.setText(event.label);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecord(Record event) {
        foundSize += event.size;
        FileSizeDisplay.showJunkSize(foundSize, tvTotalSize, tvTotalUnit);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppCaches(SessionBatch event) {
        addGroup(R.string.junk_group_cache, event.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApks(SessionGroup event) {
        addGroup(R.string.junk_group_apk, event.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloads(SessionChunk event) {
        addGroup(R.string.junk_group_download, event.items);
        // This screen treats the download event as the end of the scan and finishes the scan state
        // here.
        onScanFinished();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCleanFinished(CleanFinishedEvent event) {
        PrefsHelper.setCleanCount(Config.FUNCTION.JUNK_FILES, cleanedSize);
        doneView.startDoneAnimation(() -> {
            openScreenResult(Config.FUNCTION.JUNK_FILES);
            finish();
        }, cleanedSize);
    }

    @Override
    public void onGroupToggle(int groupPosition) {
        if (lvJunk.isGroupExpanded(groupPosition)) {
            lvJunk.collapseGroupWithAnimation(groupPosition);
        } else {
            lvJunk.expandGroupWithAnimation(groupPosition);
        }
    }

    @Override
    public void onCleanItemChanged(int groupPosition, int childPosition, boolean checked) {
        // The check state is written to the shared item itself, which clean later reads.
        groups.get(groupPosition).get(childPosition).checked = checked;
    }
}
