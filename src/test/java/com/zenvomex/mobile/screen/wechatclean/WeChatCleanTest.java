/*
 * Runs the WeChatScanRubbishActivity flow against a temporary external storage. Files are laid out
 * where the path rules look, and the scan opens a list whose rows show sizes and month groups. One
 * download is chosen in WeChatDownloadActivity, the clean deletes exactly the chosen files, and
 * the result shows their total. A second scan over 300 extra files is cancelled midway and must
 * stop growing the shared cache. A separate test leaves the reward video page before its ad loads.
 */
package com.zenvomex.mobile.screen.wechatclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.junk.wechat.WeChatCleanCache;

import com.bytedance.msdk.api.v2.GMMediationAdSdk;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;
import com.zenvomex.mobile.screen.main.MainActivity;
import com.zenvomex.mobile.screen.result.CompleteActivity;
import com.zenvomex.mobile.utils.Config;
import com.zenvomex.mobile.utils.FileSizeDisplay;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WeChatCleanTest {
    private File ext;

    /**
     * Writes a zero-filled file of the given byte size under ext, creating parent folders; these
     * sizes are what the rows and the result add up.
     */
    private File make(String path, int size) throws Exception {
        File f = new File(ext, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[size]);
        out.close();
        return f;
    }

    /**
     * Tries up to 300 times, each round advancing the looper 100 ms and sleeping 20 ms of real
     * time so worker threads can progress. That gives about 30 seconds of looper time before the
     * final assert fails.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Reads the next started intent, asserts its target and builds that activity from it, so a
     * chain of screens can be followed step by step.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Finds a view inside the row with the given id; both arguments are resource ids.
     */
    private static String text(View root, int row, int id) {
        return ((TextView) root.findViewById(row).findViewById(id)).getText().toString();
    }

    @Test
    public void scanListsChooseCleanAndCancel() throws Exception {
        // Robolectric's default external storage path holds "cache", which the path rules would match.
        ShadowEnvironment.setExternalStorageDirectory(Files.createTempDirectory("sd"));
        ext = Environment.getExternalStorageDirectory();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File image = make("tencent/MicroMsg/WeiXin/image/a.jpg", 1000);
        File video = make("Android/data/com.tencent.mm/MicroMsg/x/video/v.mp4", 2000);
        File thumb = make("Android/data/com.tencent.mm/MicroMsg/x/video/t.jpg", 500);
        File d1 = make("Download/WeiXin/d1.pdf", 3000);
        File d2 = make("Download/WeiXin/d2.doc", 4000);
        // GregorianCalendar months are zero-based, so 2 is March and this file groups under
        // "2024/3".
        d2.setLastModified(new GregorianCalendar(2024, 2, 15).getTimeInMillis());
        File other = make("Music/song.mp3", 800);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PrefsHelper.preferences.edit().putBoolean("agree_privacy", true).apply();
        main.openScreenFunction(Config.FUNCTION.WE_CHAT_CLEAN);
        WeChatScanRubbishActivity scan = next(main, WeChatScanRubbishActivity.class);
        await(() -> shadowOf(scan).peekNextStartedActivity() != null);
        WeChatRubbishActivity list = next(scan, WeChatRubbishActivity.class);

        View root = list.getWindow().getDecorView();
        // Files written now group under the current year and month; the "M" pattern gives no
        // leading zero, as in "2024/3".
        String now = new SimpleDateFormat("yyyy/M").format(new Date());
        assertEquals(FileSizeDisplay.formatSize(1000), text(root, R.id.row_wx_image, R.id.tv_wx_size));
        assertEquals(FileSizeDisplay.formatSize(2000), text(root, R.id.row_wx_video, R.id.tv_wx_size));
        assertEquals(FileSizeDisplay.formatSize(500), text(root, R.id.row_wx_thumb, R.id.tv_wx_size));
        // The download row adds d1 and d2: 3000 + 4000 = 7000. The music file matches no rule and
        // is never listed.
        assertEquals(FileSizeDisplay.formatSize(7000), text(root, R.id.row_wx_download, R.id.tv_wx_size));
        assertEquals(now + "  " + FileSizeDisplay.formatSize(1000), text(root, R.id.row_wx_image, R.id.tv_wx_dates));
        String dates = text(root, R.id.row_wx_download, R.id.tv_wx_dates);
        assertTrue(dates, dates.contains("2024/3  " + FileSizeDisplay.formatSize(4000))
                && dates.contains(now + "  " + FileSizeDisplay.formatSize(3000)));

        // Choose d1 alone in the download list.
        root.findViewById(R.id.row_wx_download).performClick();
        WeChatDownloadActivity downloads = next(list, WeChatDownloadActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = downloads.findViewById(R.id.cache_list);
        // Only rows already laid out are searched, and each row's tag is its FilePathBean.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if ("d1.pdf".equals(((FilePathBean) row.getTag()).fileName)) {
                row.performClick();
            }
        }
        await(() -> downloads.bt_select.getText().toString().endsWith(FileSizeDisplay.formatSize(3000)));
        // Only the first row (a date title) stays on screen; the checked file still counts.
        rv.layout(0, 0, rv.getWidth(), 1);
        assertEquals(1, rv.getChildCount());
        downloads.bt_select.performClick();
        await(downloads::isFinishing);

        root.findViewById(R.id.bt_wx_clean).performClick();
        await(() -> shadowOf(list).peekNextStartedActivity() != null);
        // The image, video, thumbnail and d1 are removed; d2 was not chosen and the music file was
        // never listed, so both remain.
        assertFalse(image.exists() || video.exists() || thumb.exists() || d1.exists());
        assertTrue(d2.exists() && other.exists());
        CompleteActivity result = next(list, CompleteActivity.class);
        // 1000 + 2000 + 500 + 3000 = 6500 bytes cleaned.
        assertEquals(FileSizeDisplay.formatSize(6500),
                result.tvCount.getText().toString() + result.tvType.getText());

        // Cancel mid-scan: the walk stops and the list screen never opens.
        for (int i = 0; i < 300; i++) {
            make("Download/WeiXin/many/f" + i, 10);
        }
        // The scan is started again straight from the list screen, and the singleton cache's
        // downloadFiles is watched from here.
        WeChatScanRubbishActivity.startWeChatJunkScanActivit(list, Config.FUNCTION.WE_CHAT_CLEAN, false);
        WeChatScanRubbishActivity again = next(list, WeChatScanRubbishActivity.class);
        WeChatCleanCache cache = WeChatCleanCache.getInstance();
        await(() -> cache.downloadFiles.size() > 1);
        again.findViewById(R.id.bt_wx_cancel).performClick();
        assertTrue(again.isFinishing());
        // a walk thread past its check when the scan was cancelled may still add its file
        Thread.sleep(100);
        int found = cache.downloadFiles.size();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(found, cache.downloadFiles.size());
        // A finished walk would hold d2 plus the 300 new files, 301 entries in all, so fewer shows
        // the walk stopped early.
        assertTrue(found < 301);
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void rewardPageLeftWhileTheAdLoadsStopsItsProgress() {
        // The SDK's static config state is saved here and restored at the end so that other tests
        // see it unchanged.
        boolean loaded = GMMediationAdSdk.configLoadSuccess();
        // No mediation config yet, so the ad neither loads nor fails and the progress holds at 99.
        ReflectionHelpers.setStaticField(GMMediationAdSdk.class, "configLoaded", false);
        ActivityController<WeChatRewardVideoPage> page = Robolectric.buildActivity(WeChatRewardVideoPage.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        page.get().onBackPressed();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        // After destroy, the page's handler must hold no pending progressRunnable; both are
        // private fields, hence the reflection.
        Handler handler = ReflectionHelpers.getField(page.get(), "handler");
        assertFalse(handler.hasCallbacks(ReflectionHelpers.getField(page.get(), "progressRunnable")));
        ReflectionHelpers.setStaticField(GMMediationAdSdk.class, "configLoaded", loaded);
    }
}
