package com.zenvomex.mobile.umeng.bean;

import java.util.List;

/**
 * Remote config "channel_configs", parsed by Gson: per channel, how long after install (seconds)
 * and from which first-day LTV the activation event is sent.
 */
public class ChannelConfigsArray {
    private List<ChannelConfigAct> channel_configs;

    public List<ChannelConfigAct> getChannel_configs() {
        return channel_configs;
    }

    @Override
    public String toString() {
        return "ChannelConfigsArray{channel_configs=" + channel_configs + "}";
    }

    public static class ChannelConfigAct {
        private String channel_id = "";
        private long act_time = 86400;
        private String up_value = "1";

        public String getChannel_id() {
            return channel_id;
        }

        public long getAct_time() {
            return act_time;
        }

        public String getUp_value() {
            return up_value;
        }

        @Override
        public String toString() {
            return "{channel_id=" + channel_id + ", act_time=" + act_time + ", up_value=" + up_value + "}";
        }
    }
}
