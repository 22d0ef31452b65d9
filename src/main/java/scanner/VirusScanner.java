/*
 * Hashes an APK file with MD5 and looks the lowercase hex digest up in VirusDatabase, opening and
 * closing the database on each call. Unreadable files and database errors both give 0, so callers
 * can't tell them from a clean file. The lazily created instance is separate from scan, which is
 * static. The instance only stores listeners: a list of ActionListener and one RubbishAdapter.
 */
package scanner;

import android.database.SQLException;

import com.zenvomex.mobile.database.VirusDatabase;

import org.litepal.LitePalApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import app.callback.ActionListener;
import event.RubbishAdapter;

// Checks APK files against the signature store; also holds the screens listening for notify events.
public class VirusScanner {
    /**
     * Created on the first getInstance call. The method is synchronized, so concurrent first calls
     * still get a single instance.
     */
    private static VirusScanner instance;

    /**
     * A mutable, unsynchronized list that callers add to and remove from directly.
     */
    public final List<ActionListener> activities = new ArrayList<>();
    public RubbishAdapter listener;

    public static synchronized VirusScanner getInstance() {
        if (instance == null) {
            instance = new VirusScanner();
        }
        return instance;
    }

    public void setListener(RubbishAdapter listener) {
        this.listener = listener;
    }

    // Id of the known signature matching the file's MD5, or 0 (also when the file can't be read)
    public static int scan(String apkPath) {
        String md5 = md5(apkPath);
        if (md5 == null) {
            return 0;
        }
        // A new database object for every scan, so nothing is kept open between calls.
        VirusDatabase db = new VirusDatabase(LitePalApplication.getContext());
        try {
            // create() runs before open() on every call. The finally block closes the database
            // whether the lookup returns normally or throws.
            db.create();
            db.open();
            return db.getVirusId(md5);
        } catch (IOException | SQLException e) {
            return 0;
        } finally {
            db.close();
        }
    }

    private static String md5(String path) {
        if (path == null) {
            return null;
        }
        // try-with-resources closes the stream on every path, including the early return from the
        // catch.
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8 KiB chunks until read returns -1 at the end of the file, so large APKs
            // are never loaded whole.
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                // Two lowercase hex digits per byte, so the 16-byte MD5 digest becomes 32
                // characters. A byte of -1 formats as ff, not -1.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            // MD5 is required on every Java platform, so in practice this path is taken on I/O
            // failure, such as a missing or unreadable file.
            return null;
        }
    }
}
