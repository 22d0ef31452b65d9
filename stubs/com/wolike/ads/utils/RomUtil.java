// Stand-in for the wolike helper library's RomUtil: ROM checks from Build's manufacturer and brand.
package com.wolike.ads.utils;

import android.os.Build;

public class RomUtil {

    private static boolean is(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isHuaWei() {
        return is("HUAWEI") || is("HONOR");
    }

    public static boolean isMiui() {
        return is("Xiaomi") || is("Redmi");
    }

    public static boolean isSamsung() {
        return is("samsung");
    }
}
