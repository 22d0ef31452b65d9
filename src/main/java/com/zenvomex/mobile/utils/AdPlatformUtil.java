package com.zenvomex.mobile.utils;

/**
 * Names the ad network of a mediation platform id, as the attribution reports want it.
 */
public class AdPlatformUtil {

    public static String getPlatformName(int platformId) {
        switch (platformId) {
            case 1:
                return "csj";
            case 2:
                return "admob";
            case 3:
                return "gdt";
            case 4:
                return "mintegral";
            case 5:
                return "unity";
            case 6:
                return "baidu";
            case 7:
                return "ks";
            case 8:
                return "sigmob";
            default:
                return "unknown";
        }
    }
}
