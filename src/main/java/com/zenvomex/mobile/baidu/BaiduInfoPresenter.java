/*
 * Holds what one feed tab needs to build a Baidu CpuAdView: app id, channel number, font size and
 * status listener, plus the view once another part of the code sets it. Channel numbers come from
 * CpuChannel.getValue().
 */
package com.zenvomex.mobile.baidu;

import android.content.Context;

import com.baidu.mobads.sdk.api.CpuAdView;

// What one feed tab needs to build its CpuAdView: app id, channel, font size and status listener.
public class BaiduInfoPresenter {

    public enum CpuChannel {
        /**
         * Each constant wraps its own int; read it with getValue(), since ordinal() gives a
         * different number.
         */
        CHANNEL_RECOMMEND(1022), CHANNEL_ENTERTAINMENT(1001), CHANNEL_VIDEO(1057), CHANNEL_HOTNEWS(1081),
        CHANNEL_HEALTH(1043), CHANNEL_SOLDIER(1068), CHANNEL_BABY(1042), CHANNEL_LIFE(1035),
        CHANNEL_GAME(1040), CHANNEL_CAR(1007), CHANNEL_FINANCE(1006), CHANNEL_SCIENCE(1013),
        CHANNEL_HOTSPOT(1021), CHANNEL_SPORT(1002), CHANNEL_JOKE(1025);

        private final int value;

        CpuChannel(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public final Context context;
    public final String sid;
    public final int channel;
    /**
     * The one setting that can change after construction; starts at 16.
     */
    public int fontSize = 16;
    public final CpuAdView.CpuAdViewInternalStatusListener statusListener;
    /**
     * Starts null; this class never assigns it.
     */
    public CpuAdView cpuAdView;

    public BaiduInfoPresenter(Context context, String sid, int channel,
                              CpuAdView.CpuAdViewInternalStatusListener statusListener) {
        this.context = context;
        this.sid = sid;
        this.channel = channel;
        this.statusListener = statusListener;
    }
}
