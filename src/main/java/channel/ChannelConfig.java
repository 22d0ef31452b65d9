/*
 * Builds the channel string afresh on every call and tests it by prefix or substring.
 * getBaseChannel takes the provider's base id, defaults to zb-2-8 when it is empty, and adds the
 * buy channel for zb-2 or zb-3 bases. getChannel then adds the A/B test type and logs the result.
 * Nothing is cached, so each predicate recomputes the string and logs it.
 */
package channel;

import android.content.Context;
import android.text.TextUtils;

import com.zenvomex.mobile.utils.PrefsHelper;
import com.zenvomex.mobile.utils.UsersUtil;

import logging.AppLog2;

import org.litepal.LitePalApplication;

/**
 * 渠道类
 *
 */
public class ChannelConfig {

    /**
     * Default true; isAdEnabled only reports this value.
     */
    public static boolean enabled = true;

    public static void init() {
        // Resolves the channel once, which logs it.
        getChannel();
    }

    public static boolean isAdEnabled() {
        return enabled;
    }

    public static boolean isDefaultChannel(){
        return getChannel().startsWith("zb-2-8");
    }

    /**
     * 是否是zb-2渠道
     */
    public static boolean isZb2Channel(){
        return getChannel().startsWith("zb-2");
    }

    /**
     * 是否是2.1相关渠道
     */
    public static boolean isZb21Channel(){
        return getChannel().startsWith("zb-2-1");
    }

    /**
     * 是否是site相关渠道
     */
    public static boolean isSiteChannel(){
        return getChannel().contains("site");
    }

    public static String getBaseChannel(){
        Context context = LitePalApplication.getContext();
        String baseChannel = ChannelIdProvider.getBaseChannel(context);
        if (TextUtils.isEmpty(baseChannel)) {
            baseChannel = "zb-2-8";
        }
        // Example: base zb-3-5 with buy channel fb becomes zb-3-5_fb; other bases never get this
        // suffix.
        if(baseChannel.startsWith("zb-2") || baseChannel.startsWith("zb-3")){
            String buyChannel = PrefsHelper.getBuyChannel();
            if(!TextUtils.isEmpty(buyChannel)){
                baseChannel = baseChannel + "_" + buyChannel;
            }
        }
        return baseChannel;
    }

    public static String getChannel(){
        String baseChannel = getBaseChannel();
        String abTestType = UsersUtil.getAbTestType();

        String channel;
        if (!TextUtils.isEmpty(abTestType)) {
            // Example: zb-2-8_fb with test type B yields zb-2-8_fb_B, which still passes
            // isDefaultChannel.
            channel = baseChannel + "_" + abTestType;
        } else {
            channel = baseChannel;
        }

        AppLog2.log("CHANNEL", "Channel id is " + channel);
        return channel;
    }
}
