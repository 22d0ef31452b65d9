package com.zenvomex.mobile.utils;

import android.text.TextUtils;

/**
 * The channel the install is attributed to: the stored buy channel, "organic" when there is none.
 */
public class AttributionHelper {
    public static String getAttributionChannel() {
        String buyChannel = PrefsHelper.getBuyChannel();
        return TextUtils.isEmpty(buyChannel) ? "organic" : buyChannel;
    }
}
