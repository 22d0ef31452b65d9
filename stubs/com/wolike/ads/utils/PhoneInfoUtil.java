// Stand-in for the wolike helper library's PhoneInfoUtil: the device's Build values by name.
package com.wolike.ads.utils;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class PhoneInfoUtil {

    public static Map<String, String> getCommonPhoneInfos(Context context) {
        Map<String, String> infos = new HashMap<>();
        infos.put("model", Build.MODEL);
        infos.put("brand", Build.BRAND);
        infos.put("manufacturer", Build.MANUFACTURER);
        infos.put("os_version", Build.VERSION.RELEASE);
        infos.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        if (context != null) {
            infos.put("package", context.getPackageName());
        }
        return infos;
    }
}
