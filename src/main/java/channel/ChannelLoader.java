/*
 * loadChannel sets waitingForChannel, then on a new thread reads the attribution channel, saves it
 * only when it is non-empty, marks the first activation as done in preferences and calls back. The
 * callback runs on that worker thread, not on the main thread.
 */
package channel;

import android.text.TextUtils;

import com.zenvomex.mobile.utils.AttributionHelper;
import com.zenvomex.mobile.utils.PrefsHelper;

/**
 * Fetches the buy channel from attribution once, on the first activation, and saves it.
 */
public class ChannelLoader {
    public static ChannelLoader instance;
    public static boolean waitingForChannel = false;

    public void loadChannel(final Callback callback) {
        waitingForChannel = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String buyChannel = AttributionHelper.getAttributionChannel();
                // An empty or null result keeps whatever buy channel was saved before.
                if (!TextUtils.isEmpty(buyChannel)) {
                    PrefsHelper.setBuyChannel(buyChannel);
                }
                PrefsHelper.preferences.edit().putBoolean("reyun_first_activate", false).apply();
                callback.onFinished();
            }
        }).start();
    }
}
