/*
 * Finds WeChat-related junk files on storage, sorts them into four categories and deletes them.
 * scanDirectory walks a directory tree and routes each matching file to addFile, which builds a
 * FilePathBean dated by year and month, appends it to the singleton's category list, adds its size
 * to a running total and posts a JunkFileFoundEvent. groupByDate turns a category list into month
 * header rows followed by their files and records the month keys. clean deletes a chosen group map
 * or the download list, or records the clean time. A CleanTask of kind 0 stops a scan by clearing
 * scanning and disposing the scan subscriptions.
 */
package app.junk.wechat;

import bririnix.CleanTimestamps;

import android.text.TextUtils;
import android.util.Log;

import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;
import com.zenvomex.mobile.utils.PrefsHelper;

import events.JunkFileFoundEvent;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

public class WeChatCleanCache {
    public static WeChatCleanCache instance;
    /**
     * Running byte totals for each category, each grown by file.length() in addFile and never
     * reset here.
     */
    public long imageTotalSize, mp4TotalSize, tempTotalSize, videoTotalSize, downloadTotalSize;
    public List<FilePathBean> imageFiles;
    public List<FilePathBean> mp4Files;
    public List<FilePathBean> videoFiles;
    public List<FilePathBean> downloadFiles;
    /**
     * Month keys that groupByDate appends, one for each date bucket; these lists must be non-null
     * before grouping.
     */
    public List<String> imageKeys;
    public List<String> mp4Keys;
    public List<String> videoKeys;
    public List<String> downloadKeys;
    public Map<String, FilePathBean> imageGroups;
    public Map<String, FilePathBean> videoGroups;
    public Map<String, FilePathBean> allGroups;

    public Map<String, FilePathBean> mp4Groups;
    public CleanTarget cleanTarget;
    // Cleared to stop a running directory scan
    public volatile boolean scanning = false;
    /**
     * Subscriptions held so that a CleanTask of kind 0 can dispose them to cancel a scan.
     */
    public Disposable pendingScan;
    public Disposable scanDisposableA;
    public Disposable scanDisposableB;
    public Disposable scanDisposableC;
    /**
     * Synchronized list that receives only the paths routed through the emoji and image branch of
     * scanDirectory.
     */
    public List<String> scannedPaths = Collections.synchronizedList(new ArrayList<>());

    public static WeChatCleanCache getInstance() {
        // The lock is taken only while no instance exists, and the second check keeps two racing
        // threads from each creating one.
        if (instance == null) {
            synchronized (WeChatCleanCache.class) {
                if (instance == null) {
                    instance = new WeChatCleanCache();
                }
            }
        }
        return instance;
    }

    /**
     * type 1 deletes imageGroups, 2 mp4Groups and 3 videoGroups. Type 4 deletes allGroups when
     * mainActivity is true and the downloadFiles list otherwise. Type 5 only records the clean
     * time, and any other type does nothing.
     */
    public void clean(int type, boolean mainActivity) {
        switch (type) {
            case 1:
                delete(imageGroups);
                break;
            case 2:
                delete(mp4Groups);
                break;
            case 3:
                delete(videoGroups);
                break;
            case 4:
                if (mainActivity) {
                    delete(allGroups);
                } else {
                    // The list must be non-null. After groupByDate it also holds header rows, and
                    // the outer catch keeps one failing entry from stopping the loop.
                    for (FilePathBean bean : downloadFiles) {
                        try {
                            if (null != bean) {
                                File file = new File(bean.filePath);
                                if (file.exists()) {
                                    try {
                                        // Deleting through the canonical path removes the target
                                        // of a symlinked entry. If the path still exists
                                        // afterward, the entry itself is deleted by its own path.
                                        File canonicalFile = file.getCanonicalFile();
                                        canonicalFile.delete();
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                    } catch (IOException e) {
                                    }
                                }
                            }
                        } catch (Exception ignored) {

                        }
                    }
                }
                break;
            case 5: {
                CleanTimestamps timestamps = CleanTimestamps.getInstance();
                // The chained assignment stores the same timestamp in the CleanTimestamps
                // singleton and in its preferences.
                long now = timestamps.lastCleanWechatJunkTime = System.currentTimeMillis();
                PrefsHelper.putLong(timestamps.prefs,
                        "key_last_clean_wechat_junk_time", now);
                break;
            }
        }
    }

    /**
     * Only the map values are used. Null values are skipped, and an exception on one entry is
     * swallowed so the rest are still deleted. The map itself must be non-null.
     */
    private void delete(Map<String, FilePathBean> files) {
        for (Map.Entry<String, FilePathBean> entry : files.entrySet()) {
            FilePathBean bean = entry.getValue();
            try {
                if (null != bean) {
                    File file = new File(bean.filePath);
                    if (file.exists()) {
                        try {
                            File canonicalFile = file.getCanonicalFile();
                            canonicalFile.delete();
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (IOException ignored) {
                        }
                    }
                }
            } catch (Exception igored) {

            }
        }
    }

    /**
     * Works in two passes. The first buckets beans by their date string and copies that date into
     * their title, dropping beans whose date is null or empty. The second emits, for each bucket,
     * a header row with isTitle set and childTotalSize equal to the bucket's summed sizes,
     * followed by its files. Example: bucket M1 with sizes 100 and 200 and bucket M2 with 50 gives
     * [M1 header 300, file, file, M2 header 50, file]. Buckets come in HashMap order, not sorted
     * by month.
     */
    public void groupByDate(WeChatCleanCache cache, List<FilePathBean> listData, int type) {
        Map<String, List<FilePathBean>> filesByDate = new HashMap<>();
        for (int i = 0; i < listData.size(); i++) {
            if (type == 1) {
                Log.i("wxd", "listData.title = " + listData.get(i).date);
            }

            if (!TextUtils.isEmpty(listData.get(i).date)) {
                List<FilePathBean> dateFiles = filesByDate.get(listData.get(i).date);

                if (dateFiles == null) {
                    dateFiles = new ArrayList<FilePathBean>();
                }

                FilePathBean bean = listData.get(i);
                bean.title = bean.date;
                Log.i("wxd", "ma.title = " + bean.title);
                dateFiles.add(bean);

                filesByDate.put(listData.get(i).date, dateFiles);
            }
        }
        List<FilePathBean> grouped = new ArrayList<FilePathBean>();
        String date = "";
        int i = 0;
        for (Map.Entry<String, List<FilePathBean>> entry : filesByDate.entrySet()) {
            String key = entry.getKey();
            // On the first bucket this block adds its header and sets date, so the equality test
            // just below then appends that bucket's files. Later buckets take the else branch and
            // get their header there.
            if (i == 0) {   //给第一次赋值
                date = entry.getKey();

                FilePathBean header = new FilePathBean();
                header.title = entry.getKey();
                header.date = entry.getKey();
                header.isTitle = true;

                long totalSize = 0;
                for (FilePathBean tempBean : entry.getValue()) {
                    totalSize += tempBean.fileSize;
                }
                header.childTotalSize = totalSize;
                grouped.add(header);
                i++;
            }

            if (date.equals(entry.getKey())) {
                grouped.addAll(entry.getValue());
            } else {
                date = entry.getKey();
                FilePathBean header = new FilePathBean();
                header.title = entry.getKey();
                header.date = entry.getKey();
                header.isTitle = true;

                long totalSize = 0;
                for (FilePathBean tempBean : entry.getValue()) {
                    totalSize += tempBean.fileSize;
                }
                header.childTotalSize = totalSize;

                grouped.add(header);
                grouped.addAll(entry.getValue());
            }
            // The same grouped list replaces the cache's category list on every pass, so the final
            // list holds all buckets. An empty listData leaves the cache untouched, and a type
            // outside 1 to 4 changes nothing.
            switch (type) {
                case 4:
                    cache.downloadFiles = grouped;
                    cache.downloadKeys.add(key);
                    break;
                case 3:
                    cache.videoFiles = grouped;
                    cache.videoKeys.add(key);
                    break;
                case 2:
                    cache.mp4Files = grouped;
                    cache.mp4Keys.add(key);
                    break;
                case 1:
                    cache.imageFiles = grouped;
                    cache.imageKeys.add(key);
                    break;
            }
        }
    }

    public interface CleanTarget {
    }

    /**
     * Depth-first walk. scanning and the thread's interrupt are checked before each entry, so
     * clearing it or disposing the scan ends the walk at every level of recursion. Directories
     * that cannot be listed are skipped.
     */
    public final void scanDirectory(File file) {
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File child : files) {
            if (!scanning || Thread.currentThread().isInterrupted()) return;
            // Subdirectories are entered before the remaining files of this directory, and their
            // results are added first.
            if (child.isDirectory()) {
                scanDirectory(child);
            } else {
                String path = child.getAbsolutePath();
                // Matches are case-sensitive substring tests on the whole absolute path, and the
                // first matching branch wins. Example: a path ending in Pictures/WeiXin/a.jpg
                // fails the first two branches, matches Pictures, and so goes to type 3.
                if (path.contains("com.tencent.mm") && path.contains("cache")) {
                    if (path.contains("snst_")
                            || path.contains("snstblur_src_")
                            || path.contains("sight_")) {
                        // 图片
                    }

                    // A category whose list is still null is skipped, so a scan collects only
                    // categories that were set up beforehand.
                    if (imageFiles != null) {
                        addFile(1, child);
                    }
                } else if ((path.contains("com.tencent.mm") || path.contains("WeiXin")) && (path.contains("emoji") || path.contains("image") || path.contains("imgcache"))) {
                    scannedPaths.add(path);

                    if (imageFiles != null) {
                        addFile(1, child);
                    }
                } else if (path.contains("Pictures") || path.contains("Weixin")) {
                    if (path.contains(".jpg") || path.contains(".png")) {
                        // 图片
                        if (videoFiles != null) {
                            addFile(3, child);
                        }
                    } else if (path.contains(".mp4")) {
                        // 视频
                        if (mp4Files != null) {
                            addFile(2, child);
                        }
                    }
                } else if (path.contains("com.tencent.mm") && path.contains("MicroMsg")) {

                    // Within this branch the three tests are independent, so one file can be added
                    // under several types.
                    if (path.contains(".mp4")) {
                        // 缓存视频
                        if (mp4Files != null) {
                            addFile(2, child);
                        }
                    }
                    if (path.contains("Download")) {
                        // 文件
                        if (downloadFiles != null) {
                            addFile(4, child);
                        }
                    }
                    if (path.contains("video")) {
                        if (path.contains(".jpg") || path.contains(".png")) {
                            // 视频缩略图
                            if (videoFiles != null) {
                                addFile(3, child);
                            }
                        }
                    }
                }
                // This test runs for every file, whatever branch matched above.
                if (path.contains("Download/WeiXin")) {
                    // 文件
                    if (downloadFiles != null) {
                        addFile(4, child);
                    }
                }
            }
        }
    }

    /**
     * VirusDatabase does the work on an I/O thread and its result is delivered on the main thread.
     * subscribe() attaches no handlers, and the returned Disposable is the only handle for
     * cancelling it.
     */
    public Disposable scanFileAsync(String filePath, int type) {
        return Single
                .create(new VirusDatabase(filePath, type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public final void addFile(int type, File file) {
        FilePathBean bean = new FilePathBean();
        String strDate = "";
        // A missing file has a lastModified of 0, so it is dated at the epoch. If formatting
        // fails, the date stays empty and groupByDate later drops the bean.
        Date date = new Date(file.lastModified());
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/M");
            format.setTimeZone(TimeZone.getDefault());
            strDate = format.format(date);
        } catch (Exception ignored) {

        }
        bean.date = strDate;
        bean.fileName = file.getName();
        bean.fileSize = file.length();
        bean.filePath = file.getAbsolutePath();
        bean.lastModified = file.lastModified();
        bean.type = type;
        try {
            // The bean goes into the singleton's list while the size is added to this object's
            // total. A null list throws here uncaught, and a type outside 1 to 4 stores nothing,
            // though the event is still posted.
            switch (type) {
                case 1:
                    // 图片
                    getInstance().imageFiles.add(bean);
                    imageTotalSize = imageTotalSize + file.length();
                    break;
                case 2:
                    // 缓存视频
                    getInstance().mp4Files.add(bean);
                    mp4TotalSize = mp4TotalSize + file.length();
                    break;
                case 3:
                    // 视频缩略图
                    getInstance().videoFiles.add(bean);
                    videoTotalSize = videoTotalSize + file.length();
                    break;
                case 4:
                    // 文件
                    getInstance().downloadFiles.add(bean);
                    downloadTotalSize = downloadTotalSize + file.length();
                    break;
            }
            EventBus.getDefault().post(new JunkFileFoundEvent(bean));
            // Short pause between found files
            Thread.sleep(30);
        } catch (InterruptedException ignored) {
            // Restoring the interrupt flag lets scanDirectory's check see it and end the walk.
            Thread.currentThread().interrupt();
        }
    }
}
