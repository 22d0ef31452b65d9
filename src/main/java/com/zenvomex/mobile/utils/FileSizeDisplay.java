package com.zenvomex.mobile.utils;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;

import org.litepal.LitePalApplication;

/**
 * Sizes shown to the user, plus the screen measures the screens share.
 */
public class FileSizeDisplay {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    // {number, unit}, e.g. 1536 gives {"1.5", "KB"}
    private static String[] splitSize(long size) {
        double value = size;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new String[]{new DecimalFormat("0.#").format(value), UNITS[unit]};
    }

    public static String formatSize(long size) {
        String[] parts = splitSize(size);
        return parts[0] + parts[1];
    }

    public static void showJunkSize(long size, TextView tvSize, TextView tvUnit) {
        String[] parts = splitSize(size);
        tvSize.setText(parts[0]);
        tvUnit.setText(parts[1]);
    }

    public static void setCleanSize(long size, TextView tvSize, TextView tvUnit) {
        showJunkSize(size, tvSize, tvUnit);
    }

    public static int dpToPx(float dp) {
        return DensityUtil.dpToPx(LitePalApplication.getContext(), dp);
    }

    public static void animateBackgroundColor(int fromColor, int toColor, long duration, View view) {
        ObjectAnimator animator = ObjectAnimator.ofArgb(view, "backgroundColor", fromColor, toColor);
        animator.setDuration(duration);
        animator.start();
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    // Lets the layout draw under a transparent status bar; the caller pads it by the bar's height.
    public static void applyStatusBarStyle(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static int[] getProgressColors(Context context) {
        return context.getResources().getIntArray(
                com.jpardogo.android.googleprogressbar.library.R.array.google_colors);
    }
}
