/*
 * Reads the permissions an installed package requests and keeps those whose base protection level
 * is dangerous; an unknown package, or one that requests nothing, gives an empty list.
 */
package app.monitor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import java.util.ArrayList;
import java.util.List;

// Permission checks for an installed app
public class JunkCategory {

    // The permissions the app requests whose protection level is "dangerous"
    public static List<String> getDangerousPermissions(Context context, String packageName) {
        List<String> result = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions == null) {
                return result;
            }
            for (String permission : info.requestedPermissions) {
                try {
                    PermissionInfo permissionInfo = pm.getPermissionInfo(permission, 0);
                    // protectionLevel also carries flag bits, so only the PROTECTION_MASK_BASE
                    // part is compared; a dangerous permission with extra flags still matches.
                    if ((permissionInfo.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS) {
                        result.add(permission);
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return result;
    }
}
