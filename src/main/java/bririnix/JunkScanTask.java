/*
 * Turns a listed set of files into junk entries on the shared manager and announces the result on
 * the app event bus. onFilesListed builds one junk.JunkFileItem per kept file and sums the file
 * lengths. It stores the list and total on the manager, then posts a SessionGroup or a
 * SessionChunk carrying the same values. The default branch also sets the manager's state to
 * SCAN_FINISHED.
 */
package bririnix;

import androidx.core.content.ContextCompat;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.bririnix.BririNixState;
import com.zenvomex.mobile.utils.PrefsHelper;
import model.SessionChunk;
import model.SessionGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mode 1 keeps only .apk files, in apkItems and apkSize. Any other mode keeps every
 * file, in downloadItems and downloadSize, and also records the scan time.
 */
public final class JunkScanTask implements 
        BririNixManager.ScanListener, 
        BririNixManager.ExternalCallback, 
        BririNixManager.ScanConfig {
    
    public final BririNixManager junkManager;
    public final int mode;

    public JunkScanTask(BririNixManager manager, int mode) {
        this.mode = mode;
        junkManager = manager;
    }
    
    /**
     * The raw list is cast to List<File>, so every element must be a File. An empty list still
     * stores and posts a total of 0 with an empty item list.
     */
    public void onFilesListed(List list) {
        BririNixManager manager;
        List<File> files;
        
        switch (mode) {
            case 1:
                manager = junkManager;
                files = (List<File>) list;
                // Throws NullPointerException before any file is read if the task was built with a
                // null manager.
                Objects.requireNonNull(manager);
                
                long totalSize = 0L;
                ArrayList<junk.JunkFileItem> junkItemsList = new ArrayList<>();
                
                for (File file : files) {
                    // The suffix test is case-sensitive, so a file named X.APK is skipped.
                    if (file.getName().endsWith(".apk")) {
                        junkItemsList.add(new junk.JunkFileItem(
                                file.getName(),
                                file.getName(),
                                ContextCompat.getDrawable(manager.appContext, R.drawable.icon_apk),
                                file.length(),
                                0,
                                file.getPath(),
                                true
                        ));
                        // For example, kept APKs of 3 and 5 bytes give an apkSize of 8.
                        totalSize += file.length();
                    }
                }
                
                manager.apkSize = totalSize;
                manager.apkItems = junkItemsList;
                MainMobileMasterApp.eventBus.post(
                        new SessionGroup(totalSize, junkItemsList)
                );
                break;
                
            default:
                manager = junkManager;
                files = (List<File>) list;
                Objects.requireNonNull(manager);
                
                totalSize = 0L;
                junkItemsList = new ArrayList<>();
                
                for (File file : files) {
                    // Every file counts toward the total whatever its extension. Items here get
                    // type 2 and the flag false, instead of the 0 and true used for APK items.
                    totalSize += file.length();
                    junk.JunkFileItem item = new junk.JunkFileItem(
                            file.getName(),           // 文件名
                            file.getName(),
                            ContextCompat.getDrawable(manager.appContext, R.drawable.icon_apk),  // 图标
                            file.length(),            // 大小
                            2,
                            file.getPath(),           // 路径
                            false
                    );
                    junkItemsList.add(item);
                }
                
                manager.downloadSize = totalSize;
                manager.downloadItems = junkItemsList;
                MainMobileMasterApp.eventBus.post(
                        new SessionChunk(totalSize, junkItemsList)
                );
                
                // 更新扫描状态和时间戳
                manager.state = BririNixState.SCAN_FINISHED;
                CleanTimestamps timestamps = manager.cleanTimestamps;
                // One timestamp feeds both lastScanTime and the saved key_last_scan_time, so the
                // two agree.
                long currentTime = System.currentTimeMillis();
                timestamps.lastScanTime = currentTime;
                
                PrefsHelper.putLong(timestamps.prefs, "key_last_scan_time", currentTime);
                break;
        }
    }
}
