/*
 * Takes its context from LitePalApplication.getContext() instead of a parameter. It compares the
 * result for WRITE_EXTERNAL_STORAGE with PERMISSION_GRANTED.
 */
package permission;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import org.litepal.LitePalApplication;

/**
 * Tells whether the storage permission asked at start is held.
 */
public class PermissionChecker {

    public static boolean isGranted() {
        return ContextCompat.checkSelfPermission(LitePalApplication.getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }
}
