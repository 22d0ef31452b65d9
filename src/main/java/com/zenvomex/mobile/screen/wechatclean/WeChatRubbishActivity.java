/*
 * Reads the scan results held in WeChatCleanCache, so it expects the scan screen to have filled
 * the cache first. It builds four rows, one per category. Each row shows its total and one line
 * per date header. The first three categories start checked when non-empty; downloads start
 * unchecked and are set through SelectionEvent. The clean button's label always shows the sum of
 * the checked sizes. clean fills the path map for each checked category, calls cache.clean with
 * its kind number, and runs the done animation before saving the count and opening the result.
 */
package com.zenvomex.mobile.screen.wechatclean;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import app.junk.wechat.WeChatCleanCache;
import app.manager.list.ViewClickDispatcher;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.widget.WeChatBririNixDoneView;

import event.SelectionEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The scan's four categories (images, cached videos, thumbnails, downloads) with sizes and date
 * groups; cleans the checked ones, plays the done animation and opens the result.
 */
public class WeChatRubbishActivity extends BaseActivity {
    /**
     * Parallel arrays: index i of ROWS, NAMES, checks, sizes and lists all refer to the same
     * category.
     */
    private static final int[] ROWS = {R.id.row_wx_image, R.id.row_wx_video, R.id.row_wx_thumb, R.id.row_wx_download};
    private static final int[] NAMES = {R.string.wx_image, R.string.wx_video, R.string.wx_thumb, R.string.junk_group_download};
    private WeChatCleanCache cache;
    private final CheckBox[] checks = new CheckBox[4];
    private final long[] sizes = new long[4];
    private Button btClean;
    private WeChatBririNixDoneView doneView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_we_chat_rubbish);
        ((TextView) findViewById(R.id.tv_toolbar)).setText(R.string.wx_title);
        cache = WeChatCleanCache.getInstance();
        sizes[0] = cache.imageTotalSize;
        sizes[1] = cache.mp4TotalSize;
        sizes[2] = cache.videoTotalSize;
        sizes[3] = cache.downloadTotalSize;
        // Same order as sizes, so lists[i] supplies the date headers for row i.
        List<FilePathBean>[] lists = new List[]{cache.imageFiles, cache.mp4Files, cache.videoFiles, cache.downloadFiles};
        for (int i = 0; i < 4; i++) {
            View row = findViewById(ROWS[i]);
            row.setOnClickListener(new ViewClickDispatcher(this));
            ((TextView) row.findViewById(R.id.tv_wx_name)).setText(NAMES[i]);
            ((TextView) row.findViewById(R.id.tv_wx_size)).setText(FileSizeDisplay.formatSize(sizes[i]));
            StringBuilder dates = new StringBuilder();
            // Only header beans add a line, using their childTotalSize. File beans are skipped.
            for (FilePathBean bean : lists[i]) {
                if (bean.isTitle) {
                    dates.append(bean.title).append("  ").append(FileSizeDisplay.formatSize(bean.childTotalSize)).append('\n');
                }
            }
            ((TextView) row.findViewById(R.id.tv_wx_dates)).setText(dates.toString().trim());
            checks[i] = row.findViewById(R.id.ck_wx);
            // Downloads (i == 3) always start unchecked, and an empty category starts unchecked
            // too.
            checks[i].setChecked(i < 3 && sizes[i] > 0);
            checks[i].setOnClickListener(new ViewClickDispatcher(this));
        }
        ((TextView) findViewById(R.id.tv_wx_total)).setText(FileSizeDisplay.formatSize(sizes[0] + sizes[1] + sizes[2] + sizes[3]));
        btClean = findViewById(R.id.bt_wx_clean);
        btClean.setOnClickListener(new ViewClickDispatcher(this));
        doneView = findViewById(R.id.wx_done_view);
        showSelected();
        EventBus.getDefault().register(this);
    }

    /**
     * The clean button returns early. The download row opens the file list in choose mode and
     * toggles nothing, because the loop covers rows 0 to 2 only. A check-box click matches no row
     * id, so only the label is refreshed; the box has already toggled itself on click.
     */
    public static void onRubbishViewClick(WeChatRubbishActivity activity, View v) {
        int id = v.getId();
        if (id == R.id.bt_wx_clean) {
            activity.clean();
            return;
        }
        if (id == R.id.row_wx_download) {
            WeChatDownloadActivity.satrtWeChatDownFileListActivity(activity, 4, true);
        }
        for (int i = 0; i < 3; i++) {
            if (id == ROWS[i]) {
                activity.checks[i].toggle();
            }
        }
        activity.showSelected();
    }

    // The downloads chosen in WeChatDownloadActivity; allGroups holds them.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelection(SelectionEvent event) {
        // The chosen download size replaces the full download total, so the label and selectedSize
        // count only the chosen files.
        sizes[3] = event.size;
        checks[3].setChecked(event.size > 0);
        showSelected();
    }

    /**
     * Sums the checked sizes. For example, images 3 MB checked, category 1 at 5 MB unchecked and
     * category 2 at 1 MB checked give 4 MB.
     */
    private long selectedSize() {
        long size = 0;
        for (int i = 0; i < 4; i++) {
            if (checks[i].isChecked()) {
                size += sizes[i];
            }
        }
        return size;
    }

    private void showSelected() {
        btClean.setText(getString(R.string.junk_clean) + " " + FileSizeDisplay.formatSize(selectedSize()));
    }

    /**
     * Keyed by filePath, with header beans left out. If two beans share a path, the later one
     * wins.
     */
    private static Map<String, FilePathBean> toMap(List<FilePathBean> files) {
        Map<String, FilePathBean> map = new HashMap<>();
        for (FilePathBean bean : files) {
            if (!bean.isTitle) {
                map.put(bean.filePath, bean);
            }
        }
        return map;
    }

    private void clean() {
        // Taken before cleaning, so the animation and the saved count use the selection as it was
        // shown.
        final long size = selectedSize();
        // Disabled so that a second tap cannot start another clean.
        btClean.setEnabled(false);
        if (checks[0].isChecked()) {
            // Each checked kind gets its map filled from its full list just before its clean call.
            cache.imageGroups = toMap(cache.imageFiles);
            cache.clean(1, false);
        }
        if (checks[1].isChecked()) {
            cache.mp4Groups = toMap(cache.mp4Files);
            cache.clean(2, false);
        }
        if (checks[2].isChecked()) {
            cache.videoGroups = toMap(cache.videoFiles);
            cache.clean(3, false);
        }
        if (checks[3].isChecked()) {
            // Only the chosen files when the download list was opened, else every download.
            cache.clean(4, cache.allGroups != null);
        }
        // Kind 5 runs on every clean, whatever the check boxes say.
        cache.clean(5, false);
        doneView.startDoneAnimation(size, () -> {
            // Read by openScreenFunction: within 5 minutes the result opens instead of a new scan.
            PrefsHelper.saveCleanedCount(Config.FUNCTION.WE_CHAT_CLEAN, size);
            openScreenResult(Config.FUNCTION.WE_CHAT_CLEAN);
            finish();
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no SelectionEvent reaches this activity
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
