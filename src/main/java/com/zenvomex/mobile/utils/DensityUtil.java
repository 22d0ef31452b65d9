/*
 * Converts between pixels and density-independent pixels using the display density, and assumes a
 * density of 2 when no context is given.
 */
package com.zenvomex.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(Context context, float pxValue) {
        int value;
        if (context == null) {
            value = (int) (pxValue / 2);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Adding 0.5 before the int cast rounds positive results to the nearest integer: 100px
            // at density 1.5 gives 66.67 + 0.5, which casts to 67. The null-context branch
            // truncates instead.
            value = (int) (pxValue / displayMetrics.density + 0.5f);
        }
        return value;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dpToPx(Context context, float dpValue) {
        int value;
        if (context == null) {
            value = (int) (dpValue * 2);
        } else {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            value = (int) (dpValue * displayMetrics.density + 0.5f);
        }
        return value;
    }
}
