/*
 * Exercises BririNixManager's scan tasks and clean task against files and a package created under
 * Robolectric's emulated storage. Each part builds its input, runs one task method and compares
 * file names as sorted sets, so the order of results doesn't matter. The cache part also shows
 * that the tasks share state through the manager. cleanTask cleans what cacheScanTask listed, and
 * a later cache scan of the same package then returns nothing.
 */
package bririnix;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import com.zenvomex.mobile.screen.phoneboost.ScanAllPhoneActivityTest;

import junk.JunkFileItem;

@RunWith(RobolectricTestRunner.class)
public class BririNixManagerTest {

    /**
     * Keeps only base names, so results compare regardless of scan order, and equal names in
     * different folders count once.
     */
    static Set<String> names(List<File> files) {
        Set<String> names = new TreeSet<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    /**
     * Creates parent folders first. createNewFile leaves an existing file untouched, so repeated
     * runs don't fail here.
     */
    static File touch(File dir, String path) throws Exception {
        File file = new File(dir, path);
        file.getParentFile().mkdirs();
        file.createNewFile();
        return file;
    }

    @Test
    public void scanRules() throws Exception {
        BririNixManager manager = new BririNixManager();
        File root = Environment.getExternalStorageDirectory();
        // External scan: root and its direct subfolders only, media folders skipped.
        for (String path : new String[]{"top.apk", "a/mid.apk", "a/b/deep.apk", "DCIM/cam.apk", "Music/m.apk", "Movies/v.apk"}) {
            touch(root, path);
        }
        List<File> external = new ArrayList<>();
        // Starting at depth 1, top.apk at the root and a/mid.apk one level down are found,
        // a/b/deep.apk is not, and the DCIM, Music and Movies APKs are skipped.
        manager.externalScanTask.scanFiles(external, new ArrayList<>(), root, 1);
        assertEquals(new TreeSet<>(Arrays.asList("mid.apk", "top.apk")), names(external));

        // Downloads: up to two folders below, APKs left out.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        for (String path : new String[]{"a.txt", "x/b.txt", "x/y/c.txt", "x/y/z/d.txt", "setup.apk"}) {
            touch(downloads, path);
        }
        List<File> listed = new ArrayList<>();
        // Also from depth 1: x/b.txt and x/y/c.txt are listed, x/y/z/d.txt is one level too deep,
        // and setup.apk is dropped as an APK.
        manager.downloadsScanTask.scanDirectory(listed, downloads, 1);
        assertEquals(new TreeSet<>(Arrays.asList("a.txt", "b.txt", "c.txt")), names(listed));

        // App caches are listed only above 100 KiB.
        ScanAllPhoneActivityTest.install(RuntimeEnvironment.getApplication(), "com.example.cached", "Cached");
        List<JunkFileItem> caches = new ArrayList<>();
        // 100 * 1024 is 102400 bytes, which is not enough because the threshold is strict. 102401
        // is the smallest size listed, and the item keeps the size passed in.
        manager.cacheScanTask.addPackageCache(caches, 100 * 1024, "com.example.cached");
        assertEquals(0, caches.size());
        manager.cacheScanTask.addPackageCache(caches, 100 * 1024 + 1, "com.example.cached");
        assertEquals(100 * 1024 + 1, caches.get(0).size);

        // Cleaning a listed cache records its clean time, so the next scan leaves it out.
        manager.cleanTask.items = caches;
        // run() cleans whatever items holds, so handing it the list just built makes the listed
        // cache the one that gets cleaned.
        manager.cleanTask.run();
        caches = new ArrayList<>();
        manager.cacheScanTask.addPackageCache(caches, 100 * 1024 + 1, "com.example.cached");
        assertEquals(0, caches.size());
    }
}
