/*
 * Builds a fake storage tree in a temp folder and runs WeChatCleanCache.scanDirectory over it to
 * check which paths land in which category. scan() resets the shared singleton's four lists and
 * its scanning flag before each run. It then flattens the lists into a sorted map from name to
 * types, so a single string comparison covers every path rule.
 */
package app.junk.wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WeChatCleanCacheTest {
    // Robolectric's external storage path holds "cache", which the rules would match.
    private File root;

    /**
     * Creates an empty file and any missing parent folders; only paths and names matter to these
     * checks.
     */
    private void make(String path) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        new FileOutputStream(f).close();
    }

    // Found file name -> category (1 image, 2 cached video, 3 thumbnail, 4 download); several join with ','
    private TreeMap<String, String> scan(boolean withImages, boolean scanning) {
        WeChatCleanCache c = WeChatCleanCache.getInstance();
        // Fresh lists on every call, since the singleton would otherwise carry results over from
        // the previous run.
        c.imageFiles = withImages ? new ArrayList<>() : null;
        c.mp4Files = new ArrayList<>();
        c.videoFiles = new ArrayList<>();
        c.downloadFiles = new ArrayList<>();
        c.scanning = scanning;
        c.scanDirectory(root);
        TreeMap<String, String> found = new TreeMap<>();
        // Merging follows this array's order, which is why a file found in two lists reads as 2,4
        // rather than 4,2.
        for (List<FilePathBean> list : new List[]{c.imageFiles, c.mp4Files, c.videoFiles, c.downloadFiles}) {
            if (list != null) {
                for (FilePathBean b : list) {
                    found.merge(b.fileName, "" + b.type, (x, y) -> x + "," + y);
                }
            }
        }
        return found;
    }

    @Test
    public void pathRulesPickCategories() throws Exception {
        root = Files.createTempDirectory("sd").toFile();
        make("Android/data/com.tencent.mm/cache/c1.dat");
        make("tencent/MicroMsg/WeiXin/emoji/e1.gif");
        make("Pictures/WeiXin/p1.jpg");
        make("Pictures/WeiXin/m1.mp4");
        make("DCIM/Weixin/w1.png");
        // Unlike w1.png, this file is absent from the expected results, so the DCIM folder match
        // is case-sensitive.
        make("DCIM/weixin/w2.png");
        make("Android/data/com.tencent.mm/MicroMsg/ab/video/t1.jpg");
        make("Android/data/com.tencent.mm/MicroMsg/ab/video/v1.mp4");
        make("Android/data/com.tencent.mm/MicroMsg/Download/f1.pdf");
        make("Android/data/com.tencent.mm/MicroMsg/Download/v2.mp4");
        make("Download/WeiXin/d1.pdf");
        // This file and x1.jpg are non-matches: a download folder other than WeiXin, and a jpg
        // placed directly in tencent/MicroMsg/WeiXin.
        make("Download/other/o1.pdf");
        make("tencent/MicroMsg/WeiXin/x1.jpg");

        // v2.mp4 is an mp4 inside the Download folder, so it counts as both 2 and 4. c1.dat and
        // e1.gif are the only category 1 files, which the second run relies on.
        assertEquals("{c1.dat=1, d1.pdf=4, e1.gif=1, f1.pdf=4, m1.mp4=2, p1.jpg=3, t1.jpg=3, v1.mp4=2, v2.mp4=2,4, w1.png=3}",
                scan(true, true).toString());
        // A category whose list is null is skipped; nothing is added once scanning is cleared.
        assertEquals("{d1.pdf=4, f1.pdf=4, m1.mp4=2, p1.jpg=3, t1.jpg=3, v1.mp4=2, v2.mp4=2,4, w1.png=3}",
                scan(false, true).toString());
        // With scanning false from the start, every list stays empty.
        assertTrue(scan(true, false).isEmpty());
    }
}
