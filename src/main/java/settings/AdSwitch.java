/*
 * Delegates straight to ChannelConfig.isAdEnabled(), adding no caching or rule of its own.
 */
package settings;

import channel.ChannelConfig;

/**
 * Tells whether ads are on, as the channel configuration says.
 */
public class AdSwitch {

    public static boolean isAdEnabled() {
        return ChannelConfig.isAdEnabled();
    }
}
