/*
 * Turns per-impression ecpm values into a running lifetime value, kept as the string preference
 * "pangle_ltv0" and updated on one background HandlerThread. New values are queued only within the
 * first day after install. Each update reports event_3 with the new total. It then checks once
 * whether event_4 is due, comparing the total with a threshold and time window from the remote
 * "channel_configs" entry that matches this install's channel.
 */
package com.zenvomex.mobile.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import channel.ChannelIdProvider;

import com.zenvomex.mobile.umeng.bean.BaiduEcpmBean;
import com.zenvomex.mobile.umeng.bean.ChannelConfigsArray;
import com.google.gson.Gson;
import com.reyun.tracking.sdk.Tracking;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.commonsdk.UMConfigure;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import logging.AppLog2;

import org.litepal.LitePalApplication;


public class EcpmReporter {
    public static void reportPangleEcpm(String ecpm) {
        // Once the install is a day or more old, the worker looper is told to quit, which drops
        // its pending messages, and this ecpm is discarded.
        if (!UsersUtil.isWithinOneDay()) {
            if (handler != null) {
                try {
                    handlerThread.quit();
                } catch (Exception ignored) {
                }
            }
            return;
        }
        // The thread and handler are created on the first call and reused afterwards. All updates
        // therefore run one at a time on one looper, so the read, add and write of "pangle_ltv0"
        // never interleave.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("pangle");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Bundle bundle = msg.getData();
                        double newEcpm = Double.valueOf(bundle.getString("ecpm"));
                        String oldLtv0 = PrefsHelper.preferences.getString("pangle_ltv0", "0");
                        double curLtv0 = Double.valueOf(oldLtv0);
                        // Locale.US keeps '.' as the decimal separator, so Double.valueOf can
                        // parse the stored string on the next message. "#.##" keeps at most two
                        // decimals and drops trailing zeros.
                        DecimalFormat df = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
                        // One impression adds ecpm/1000; for example, ecpm "1500" on a stored
                        // "0.3" gives 1.8, which is saved as "1.8".
                        double value = newEcpm / 1000 + curLtv0;
                        String curLtv0Str = df.format(value);
                        PrefsHelper.preferences.edit().putString("pangle_ltv0", curLtv0Str).apply();
                        AppLog2.log("PangleUtil",
                                String.format("ad show: ecpm=%s, lastltv0=%s, curLtv0=%s", newEcpm, curLtv0, curLtv0Str));
                        reportEvent4IfNeeded(curLtv0Str);
                    } catch (Exception ignored) {
                    }
                }
            };
        }
        if (handler != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ecpm", ecpm);
            Message msg = new Message();
            msg.setData(bundle);
            // Each ecpm is applied five seconds after the call, in arrival order.
            handler.sendMessageDelayed(msg, 5000);
        }
    }

    public static HandlerThread handlerThread;

    public static Handler handler;

    /**
     * Returns the remote "baidu_ecpm" value. Before Umeng is initialized, on a parse error, or
     * when the JSON yields null (toString then throws), it returns "400.00".
     */
    public static String getBaiduEcpm() {
        if (UMConfigure.isInit) {
            String json = UMRemoteConfig.getInstance().getConfigValue("baidu_ecpm");
            UMRemoteConfig.getInstance().activeFetchConfig();

            BaiduEcpmBean baiduEcpmBean;
            try {
                baiduEcpmBean = new Gson().fromJson(json, BaiduEcpmBean.class);
                AppLog2.log("UMengUtil baiduEcpmBean = " + baiduEcpmBean.toString());
            } catch (Exception e) {
                return "400.00";
            }
            return baiduEcpmBean.getEcpm();
        } else {
            return "400.00";
        }
    }

    /**
     * Always reports event_3 with the current total. event_4 is considered only while
     * "has_event_4" is false, and that flag is set either when event_4 fires or once the window
     * has passed, so later calls skip the check.
     */
    public static void reportEvent4IfNeeded(String curLtv0Str) {
        Map<String, Object> par = new HashMap<>();
        par.put("param3", curLtv0Str);
        Tracking.setEvent("event_3", par);

        boolean hasEvent4 = PrefsHelper.preferences.getBoolean("has_event_4", false);
        if (!hasEvent4) {
            ChannelConfigsArray.ChannelConfigAct channelConfigAct = null;
            if (UMConfigure.isInit) {
                String json = UMRemoteConfig.getInstance().getConfigValue("channel_configs");
                UMRemoteConfig.getInstance().activeFetchConfig();

                ChannelConfigsArray channelConfigsArray = null;
                try {
                    channelConfigsArray = new Gson().fromJson(json, ChannelConfigsArray.class);
                    // A null parse result makes toString throw, so it also lands in the catch and
                    // uses the default act.
                    AppLog2.log("UmengUtil channelConfigsArray = " + channelConfigsArray.toString());
                } catch (Exception e) {
                    channelConfigAct = new ChannelConfigsArray.ChannelConfigAct();
                }

                // a config that failed to parse keeps the default act
                if (channelConfigAct == null) {
                    List<ChannelConfigsArray.ChannelConfigAct> channelConfigs = channelConfigsArray.getChannel_configs();
                    if (channelConfigs == null || channelConfigs.size() <= 0) {
                        channelConfigAct = new ChannelConfigsArray.ChannelConfigAct();
                    } else {
                        for (ChannelConfigsArray.ChannelConfigAct configAct : channelConfigs) {
                            String channel_id = configAct.getChannel_id();
                            // The channel is recomputed for each config entry. An empty id becomes
                            // "zb-2-8"; ids starting with "zb-2" or "zb-3" are replaced by a
                            // non-empty buy channel. Other ids keep only the text after the first
                            // hyphen, so "ab-cd-e" becomes "cd-e", and an id with no hyphen stays
                            // whole.
                            String attriChannel = ChannelIdProvider.getChannelId(LitePalApplication.getContext());
                            if (TextUtils.isEmpty(attriChannel)) attriChannel = "zb-2-8";
                            if (attriChannel.startsWith("zb-2") || attriChannel.startsWith("zb-3")) {
                                String buyChannel = PrefsHelper.getBuyChannel();
                                if (!TextUtils.isEmpty(buyChannel)) attriChannel = buyChannel;
                            } else {
                                int index = attriChannel.indexOf("-");
                                attriChannel = attriChannel.substring(index + 1);
                            }

                            AppLog2.log("CHANNEL", "Attri Channel id is " + attriChannel);
                            // The first entry whose channel_id equals the computed channel wins.
                            if (channel_id.equals(attriChannel)) {
                                channelConfigAct = configAct;
                                break;
                            }
                        }
                        // no channel matched: use the default act
                        if (channelConfigAct == null) {
                            channelConfigAct = new ChannelConfigsArray.ChannelConfigAct();
                        }
                    }
                }
            } else {
                channelConfigAct = new ChannelConfigsArray.ChannelConfigAct();
            }

            long now = System.currentTimeMillis();
            // act_time is in seconds, so 86400 gives a window of one day from install time.
            if (now - PrefsHelper.getTimeInstallApp() < channelConfigAct.getAct_time() * 1000) {
                double curLtv0 = Double.valueOf(curLtv0Str);
                // up_value is parsed from a string; reaching it inside the window fires event_4
                // once and records the activation time.
                if (curLtv0 >= Double.valueOf(channelConfigAct.getUp_value())) {
                    Tracking.setEvent("event_4");
                    PrefsHelper.preferences.edit().putBoolean("has_event_4", true).apply();

                    PrefsHelper.preferences.edit().putLong("custom_activate_time", System.currentTimeMillis()).apply();
                    AppLog2.log("PangleUtil", "event4: act_time(" + channelConfigAct.getAct_time() + "), up_value(" + channelConfigAct.getUp_value() + "), curltv("
                            + curLtv0 + ")");
                }
            } else {
                // Past the window, the flag is set without firing event_4, so later totals are no
                // longer compared.
                PrefsHelper.setBooleanValue("has_event_4", true);
            }
        }
    }
}
