/*
 * Keeps one shared manager that scans storage for junk and deletes what the user picks, each on
 * its own HandlerThread. startScan resets the totals, sets the SCANNING state and posts a Sentinel
 * event. It then wakes the scan thread, which runs the app-cache, external-storage and Downloads
 * scans one after another. Each scan posts Record, TypedLabel or SessionBatch events on
 * MainMobileMasterApp.eventBus and hands its findings to a JunkScanTask callback built with index
 * 0, 1 or 2. startClean hands the chosen items to CacheDeleteTask and messages a CleanHandler on
 * the clean thread. Both entry points do nothing while the state is SCANNING or CLEANING.
 */
package bririnix;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.zenvomex.mobile.MainMobileMasterApp;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.bririnix.BririNixState;
import com.zenvomex.mobile.utils.PrefsHelper;

import logging.AppLog2;

import junk.JunkFileItem;

import model.Record;
import model.Sentinel;
import model.SessionBatch;
import model.TypedLabel;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.litepal.LitePalApplication;

public class BririNixManager {
    /**
     * Created on the first getInstance call; the constructor also builds the two threads and all
     * four tasks.
     */
    public static BririNixManager instance;

    /**
     * Both threads are created here but started lazily by the first startScan or startClean,
     * guarded by isAlive.
     */
    public HandlerThread scanThread;
    public HandlerThread cleanThread;

    public Handler uiHandler;
    public Handler scanHandler;

    /**
     * Read by startScan, startClean, hasJunk and isScanResultFresh; SCANNING and CLEANING block
     * new work.
     */
    public BririNixState state;
    public CleanTimestamps cleanTimestamps;

    /**
     * Both counters are reset by startScan and incremented by the Downloads and external walks
     * respectively, once for each file they visit.
     */
    public int downloadFileCount;
    public int externalFileCount;

    /**
     * startScan sets these sizes to 0 and the lists to null before each scan, so a null list means
     * that scan has not reported yet.
     */
    public long cacheSize;
    public long apkSize;
    public List<JunkFileItem> cacheItems;
    public List<JunkFileItem> apkItems;

    public long downloadSize;
    public List<JunkFileItem> downloadItems;

    public ScanAppsTask cacheScanTask;
    public ExternalScanTask externalScanTask;
    public DownloadsScanTask downloadsScanTask;
    public CacheDeleteTask cleanTask;

    public Context appContext;

    public BririNixManager() {
        scanThread = new HandlerThread("scan");
        cleanThread = new HandlerThread("clean");

        appContext = LitePalApplication.getContext();

        cleanTimestamps = CleanTimestamps.getInstance();
        // 5 * 60 * 1000 gives 300,000 ms, or five minutes, for both intervals; intervalMinimal is
        // the freshness window used by isScanResultFresh.
        cleanTimestamps.intervalMillis = 5 * 60L * 1000L;
        cleanTimestamps.intervalMinimal = 5 * 60L * 1000L;

        state = BririNixState.INITIATED;

        downloadFileCount = 0;
        externalFileCount = 0;

        // The index passed to JunkScanTask tells the three scans apart. The casts inside the scan
        // tasks require these callbacks to be JunkScanTask instances.
        cacheScanTask = new ScanAppsTask(new JunkScanTask(this, 0));
        externalScanTask = new ExternalScanTask(new JunkScanTask(this, 1));
        downloadsScanTask = new DownloadsScanTask(new JunkScanTask(this, 2));

        // The clean task reports completion through a BririNixTask that holds this manager.
        cleanTask = new CacheDeleteTask(new BririNixTask(this));
    }

    /**
     * Lazy creation with no locking; every caller shares the returned instance.
     */
    public static BririNixManager getInstance() {
        if (instance == null) {
            instance = new BririNixManager();
        }
        return instance;
    }

    /**
     * Ignored while a scan or clean is running. Only the first call starts the thread and builds
     * the handler; later scans reuse it.
     */
    public void startScan() {
        if (state != BririNixState.SCANNING && state != BririNixState.CLEANING) {
            if (!scanThread.isAlive()) {
                scanThread.start();
                scanHandler = new Handler(scanThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        // The three scans run in order on the scan thread, so the Downloads scan
                        // starts only after the external walk, with its progress pauses, has
                        // returned.
                        cacheScanTask.run();
                        externalScanTask.run();
                        downloadsScanTask.run();
                    }
                };
            }

            // Results are cleared before the state change and the Sentinel event, so listeners
            // woken by the event never see the previous scan's totals.
            cacheSize = 0L;
            cacheItems = null;
            apkSize = 0L;
            apkItems = null;
            downloadSize = 0L;
            downloadItems = null;
            downloadFileCount = 0;
            externalFileCount = 0;
            state = BririNixState.SCANNING;
            MainMobileMasterApp.eventBus.post(new Sentinel());

            // Any message triggers all three scans; the handler never looks at the value 0.
            scanHandler.sendEmptyMessage(0);
        }
    }


    /**
     * Same guard as startScan. The list is stored by reference in cleanTask, and a null list makes
     * the task finish at once. A new CleanHandler is built for every call on the clean thread's
     * looper.
     */
    public void startClean(List<JunkFileItem> items) {
        if (state != BririNixState.SCANNING && state != BririNixState.CLEANING) {
            if (!cleanThread.isAlive()) {
                cleanThread.start();
            }
            state = BririNixState.CLEANING;
            cleanTask.items = items;
            new CleanHandler(this, cleanThread.getLooper()).sendEmptyMessage(0);
        }
    }

    public final ScanResult scanResult = new ScanResult();

    public class ScanResult {
        // After a clean there is no junk until the clean interval has passed again.
        public boolean hasJunk() {
            // True unless the last state is CLEAN_FINISHED and the clean interval has not yet
            // passed, so it stays true during and after a scan.
            return state != BririNixState.CLEAN_FINISHED || cleanTimestamps.isCleanDue();
        }
    }

    public interface CleanCallback {
        void onCleanFinished();
    }

    /**
     * None of these three interfaces declare methods; the tasks cast their callback to
     * JunkScanTask to use it.
     */
    public interface ScanListener {
    }

    public interface ScanConfig {

    }

    /**
     * Only a finished scan can be fresh. With lastScanTime 240,000 ms in the past, 240,000 ≤
     * 300,000 holds and the result counts as fresh; at 300,001 ms it does not.
     */
    public boolean isScanResultFresh() {
        if (state == BririNixState.SCAN_FINISHED) {
            return (System.currentTimeMillis() - cleanTimestamps.lastScanTime) <= cleanTimestamps.intervalMinimal;
        } else {
            return false;
        }
    }

    /**
     * Lists files on external storage down to one folder below the root and passes only the .apk
     * files to its callback.
     */
    public class ExternalScanTask implements Runnable {

        public ExternalCallback callback;

        public ExternalScanTask(ExternalCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // scanFiles receives this list but never fills it; the loop below adds the .apk files.
            List<File> installationApks = new ArrayList<>();
            List<File> externalFiles = new ArrayList<>();

            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The walk starts at level 1, and scanFiles stops at level 3. It therefore collects
            // files in the root and in its direct subfolders, not deeper.
            scanFiles(externalFiles, installationApks, root, 1);

            // For 250 files the period is 2, so reports fall at i = 1, 3, 5 and so on. With fewer
            // than 100 files the period is 0 and every file reports.
            int reportPeriod = externalFiles.size() / 100;
            int updateAfter = reportPeriod -1;
            int reportTimes = 0;
            for (int i = 0; i < externalFiles.size(); i++) {
                File file = externalFiles.get(i);

                // The suffix check is case-sensitive, so a name ending in ".APK" is counted in
                // externalFileCount but not passed on.
                if (file.getName().endsWith(".apk")) {
                    installationApks.add(file);
                    MainMobileMasterApp.eventBus.post(new Record(file.getPath(), file.length()));
                }

                // Report progress roughly once per percent, pausing briefly each time
                if (reportTimes <= 100) {
                    // reportTimes stops reporting after 101 reports. Each report sleeps 50 ms, so
                    // the pauses can add about five seconds to the walk.
                    if (i == updateAfter || reportPeriod == 0) {
                        MainMobileMasterApp.eventBus.post(new TypedLabel(file.getName(), 0));
                        try {
                            Thread.sleep(50);

                            reportTimes++;
                            updateAfter += reportPeriod;
                        } catch (InterruptedException e) {
                        }
                    }
                }
            }
            if (callback != null) {
                ((JunkScanTask)callback).onFilesListed(installationApks);
            }
        }

        /**
         * A directory past level 2, or one whose name contains DCIM, Music or Movies, is skipped
         * whole. The isFile branch only matters when the starting node is itself a file.
         */
        public final void scanFiles(List<File> externalFiles, List<File> installationApks, File node, int level) {
            if (node.isDirectory()) {
                if (level > 2)
                    return;

                String nodeName = node.getName();
                // contains is a substring test, so a folder such as "OldMovies" is skipped as
                // well.
                if (nodeName.contains(Environment.DIRECTORY_DCIM)
                        || nodeName.contains(Environment.DIRECTORY_MUSIC)
                        || nodeName.contains(Environment.DIRECTORY_MOVIES)) {
                    return;
                }

                // listFiles returns null for an unreadable directory; that directory then adds
                // nothing.
                File[] subNodes = node.listFiles();
                if (subNodes == null)
                    return;

                for (File subNode : subNodes) {
                    if (subNode.isDirectory()) {
                        scanFiles(externalFiles, installationApks, subNode, level + 1);
                    } else if (subNode.isFile()) {
                        externalFileCount++;
                        externalFiles.add(subNode);
                    }
                }
            } else if (node.isFile()) {
                externalFileCount++;

                externalFiles.add(node);
            }
        }
    }

    public interface ExternalCallback {
    }

    /**
     * Deletes the items that startClean last assigned, then signals completion through the
     * callback.
     */
    public class CacheDeleteTask implements Runnable {

        public List<JunkFileItem> items;
        public CleanCallback callback;

        public CacheDeleteTask(CleanCallback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            // Even with nothing to delete, completion is still reported so the caller gets its
            // callback.
            if (items == null) {
                if (callback != null) {
                    callback.onCleanFinished();
                }

                return;
            }

            for (int i = 0; i < items.size(); i++) {
                JunkFileItem item = items.get(i);
                // Type 1 is the type ScanAppsTask gives its app-cache rows. They are cleared
                // through PackageManager's freeStorage method, looked up by reflection and called
                // with the package name, 0 and a null IntentSender.
                if (item.getType() == 1) {
                    PackageManager pManager = appContext.getPackageManager();

                    try {
                        // If the lookup or the call throws, the item is skipped and no clean time
                        // is stored.
                        Method method = appContext.getPackageManager().getClass().getMethod("freeStorage", String.class, long.class, IntentSender.class);
                        method.invoke(pManager, item.packageName, 0L, null);
                        // The clean time is recorded only when the reflective call succeeds.
                        PrefsHelper.preferences.edit()
                                .putLong("package clean cache_" + item.packageName, System.currentTimeMillis()).apply();
                    } catch (NoSuchMethodException e) {

                    } catch (IllegalAccessException e) {

                    } catch (InvocationTargetException e) {

                    }
                } else {
                    File file = new File(item.filePath);
                    // Deletion falls back to the canonical path, which resolves symbolic links.
                    // After that it tries the same path once more; a file of the same name in the
                    // app's own private files directory is left alone.
                    file.delete();
                    // The fallback runs only when the first delete left the file in place; a file
                    // removed at once logs nothing.
                    if(file.exists()){
                        try {
                            file.getCanonicalFile().delete();
                            if(file.exists()){
                                file.delete();
                            }
                            AppLog2.debug("BririNixManager", "File delete success: " + item.filePath);
                        } catch (IOException e) {
                            // The failure is logged only when AppLog2 allows ERROR-level output.
                            if (AppLog2.isLoggable(Log.ERROR)) {
                                Log.e("BririNixManager", "File delete fail: "+ item.filePath);
                            }
                        }
                    }
                }
            }

            if (callback != null) {
                callback.onCleanFinished();
            }
        }
    }

    /**
     * Measures the cache of every launchable app, adds fixed log and cache rows, sorts the list
     * and publishes it to the manager.
     */
    public class ScanAppsTask implements Runnable {

        public ScanListener listener;
        /**
         * This run's own total, which the manager gets as cacheSize. It is reset at the start of
         * each run and added to by addPackageCache.
         */
        public long appCacheTotal;

        public ScanAppsTask(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            appCacheTotal = 0L;
            // Stays null if the lookup fails; it is only used on releases before API 26.
            Method getPackageSizeInfoMethod = null;
            try {
                getPackageSizeInfoMethod = appContext.getPackageManager().getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }

            // queryIntentActivities returns one entry per launcher activity, so a package with two
            // launcher activities is visited twice.
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

            //First, we find all the launchable apps
            final List<ResolveInfo> resolvedApps = appContext.getPackageManager().queryIntentActivities(mainIntent, 0);

            final List<JunkFileItem> itemList = new ArrayList<>();

            for (final ResolveInfo app : resolvedApps) {
                // API 26 and newer use StorageStatsManager, and only older releases take the
                // reflection branch. A failure for one app skips just that app.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // queryStatsForPackage throws without usage-access permission; the catch below
                    // then skips that app silently.
                    StorageStatsManager storageStatsManager = (StorageStatsManager) appContext
                            .getSystemService(Context.STORAGE_STATS_SERVICE);
                    try {
                        ApplicationInfo appInfo = appContext.getPackageManager().getApplicationInfo(app.activityInfo.packageName, 0);
                        StorageStats storageStats = storageStatsManager.queryStatsForPackage(appInfo.storageUuid, appInfo.packageName, Process.myUserHandle());
                        long cache = storageStats.getCacheBytes();

                        addPackageCache(itemList, cache, app.activityInfo.packageName);
                    } catch (Exception e) {
                    }
                }else{
                    try {
                        // The stats arrive through the observer callback on a binder thread, which
                        // adds the entry; the scan waits for it before going on to the next app.
                        final CountDownLatch statsDone = new CountDownLatch(1);
                        // The anonymous observer runs addPackageCache off the scan thread. The
                        // latch's countDown and await order those writes before the scan thread
                        // reads itemList and appCacheTotal again.
                        getPackageSizeInfoMethod.invoke(appContext.getPackageManager(), app.activityInfo.packageName, new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) {
                                long cache = pStats.cacheSize;

                                addPackageCache(itemList, cache, app.activityInfo.packageName);
                                statsDone.countDown();
                            }
                        });
                        statsDone.await();
                    } catch (InterruptedException e) {
                        // Restoring the flag makes each later await throw at once, so the
                        // remaining apps on older releases add no cache entries.
                        Thread.currentThread().interrupt();
                    } catch (IllegalAccessException e) {
                    } catch (InvocationTargetException e) {
                    }
                }

                // Posted for every launchable app, including skipped ones. Code 1 marks app
                // progress, just as 0 and 2 mark the external and Downloads walks.
                MainMobileMasterApp.eventBus.post(new TypedLabel(app.activityInfo.packageName, 1));
            }

            // Nothing here measures log or cache junk, so both rows report 0 bytes whether or not
            // a clean is due.
            long logFileSize = 0;
            if (CleanTimestamps.getInstance().isCleanDue()) {
                AppLog2.debug("BririNix", "log size is " + logFileSize);

            }

            long cacheFileSize = 0;
            if (CleanTimestamps.getInstance().isCleanDue()) {
                AppLog2.debug("BririNix", "cache size is " + cacheFileSize);
            }

            // These two rows are always added with type 1, even at 0 bytes, while app rows need
            // more than 100 KiB.
            itemList.add(new JunkFileItem(LitePalApplication.getContext().getString(R.string.log_file), LitePalApplication.getContext().getString(R.string.log_file),
                    ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_journal), logFileSize, 1, null, true));
            MainMobileMasterApp.eventBus.post(new Record("log file", logFileSize));
            itemList.add(new JunkFileItem(LitePalApplication.getContext().getString(R.string.cache_file), LitePalApplication.getContext().getString(R.string.cache_file),
                    ContextCompat.getDrawable(LitePalApplication.getContext(), R.mipmap.icon_cache), cacheFileSize, 1, null, true));
            MainMobileMasterApp.eventBus.post(new Record("cache file", cacheFileSize));
            appCacheTotal += logFileSize + cacheFileSize;

            // The combined list, app rows and both fixed rows, is ordered by
            // JunkFileComparator.BY_SIZE before it is published.
            Collections.sort(itemList, JunkFileComparator.BY_SIZE);

            // Without a listener, nothing is stored on the manager and no SessionBatch is posted.
            if (listener != null) {
                long total = appCacheTotal;
                // The manager is reached through the callback's junkManager field rather than the
                // enclosing instance.
                BririNixManager manager = ((JunkScanTask)listener).junkManager;
                // Only cacheSize and cacheItems are set on the manager; its apkSize is
                // left unchanged.
                manager.cacheSize = total;
                manager.cacheItems = itemList;
                MainMobileMasterApp.eventBus.post(new SessionBatch(total, itemList));
            }
        }

        /**
         * Adds an app only if its cache exceeds 100 * 1024 = 102,400 bytes, so exactly 102,400 is
         * left out. PrefsHelper.isPackageCleanCacheDue must also agree for that package. An app
         * uninstalled since the query throws NameNotFoundException and is skipped.
         */
        public final void addPackageCache(List<JunkFileItem> listReference, long size, String packageName) {
            ApplicationInfo info = null;
            try {
                PackageManager pm = appContext.getPackageManager();
                info = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                if (size > 100 * 1024 && PrefsHelper.isPackageCleanCacheDue(packageName)) {
                    appCacheTotal += size;

                    listReference.add(new JunkFileItem(packageName, pm.getApplicationLabel(info).toString(),
                            info.loadIcon(pm), size, 1, null, true));
                    MainMobileMasterApp.eventBus.post(new Record(packageName, size));
                }
            } catch (final PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Lists the files in the public Downloads folder, except .apk files, for its callback.
     */
    public class DownloadsScanTask implements Runnable {

        public ScanConfig callback;

        public DownloadsScanTask(ScanConfig callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            List<File> downloadFiles = new ArrayList<>();

            String downloadsFolderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            File downloadsFolder = new File(downloadsFolderPath);
            // Starting at level 1 and stopping beyond level 3 covers Downloads, its subfolders and
            // their subfolders.
            scanDirectory(downloadFiles, downloadsFolder, 1);

            if (callback != null) {
                ((JunkScanTask)callback).onFilesListed(downloadFiles);
            }
        }

        public final void scanDirectory(List<File> listReference, File node, int level) {
            if (node.isDirectory()) {
                if (level > 3)
                    return;

                File[] subFiles = node.listFiles();
                if (subFiles == null)
                    return;

                for (File currentFile : subFiles) {
                    if (currentFile.isDirectory()) {
                        scanDirectory(listReference, currentFile, level + 1);
                    } else if (currentFile.isFile()) {
                        addFile(listReference, currentFile);
                    }
                }

            } else if (node.isFile()) {
                addFile(listReference, node);
            }
        }

        /**
         * Every file is counted and posted as progress with code 2. Only names not ending in the
         * case-sensitive ".apk" go into the list and get a Record event.
         */
        public final void addFile(List<File> listReference, File file) {
            downloadFileCount++;
            MainMobileMasterApp.eventBus.post(new TypedLabel(file.getName(), 2));

            String fileName = file.getName();
            if (!fileName.endsWith(".apk")) {
                listReference.add(file);
                MainMobileMasterApp.eventBus.post(new Record(file.getPath(), file.length()));

            }
        }
    }
}
