/*
 * Looks up the app's own ApplicationInfo with its meta-data and returns the CHANNEL string;
 * getChannelId returns the same value as getBaseChannel.
 */
package channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the build's channel id from the manifest meta-data "CHANNEL"; "" when there is none.
 */
public class ChannelIdProvider {

    public static String getBaseChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // getString gives null when the key is missing or holds a non-string value, such
                // as a number written in the manifest, and null is returned as "".
                String channel = info.metaData.getString("CHANNEL");
                return channel == null ? "" : channel;
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static String getChannelId(Context context) {
        return getBaseChannel(context);
    }
}
