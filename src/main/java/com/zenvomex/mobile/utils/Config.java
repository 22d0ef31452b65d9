package com.zenvomex.mobile.utils;

import com.zenvomex.mobile.R;

/**
 * The app's functions: id (non-zero, carried in intents), title and the image of its result.
 */
public class Config {

    public enum FUNCTION {
        JUNK_FILES(1, R.string.func_junk_files, R.drawable.ic_func_junk),
        PHONE_BOOST(2, R.string.func_phone_boost, R.drawable.ic_func_boost),
        CPU_COOLER(3, R.string.func_cpu_cooler, R.drawable.ic_func_cpu),
        POWER_SAVING(4, R.string.func_power_saving, R.drawable.ic_func_power),
        ANTIVIRUS(5, R.string.func_antivirus, R.drawable.ic_func_virus),
        WE_CHAT_CLEAN(6, R.string.func_wechat_clean, R.drawable.ic_func_wechat),
        NOTIFICATION_MANAGER(7, R.string.notification_manager, R.drawable.ic_func_notify);

        public final int id;
        public final int title;
        public final int doneImg;

        FUNCTION(int id, int title, int doneImg) {
            this.id = id;
            this.title = title;
            this.doneImg = doneImg;
        }
    }
}
