package com.zenvomex.mobile.utils;

// Names of the app's own preference files.
public class PrefsConstants {
    public static final String SP_NAME = "zenvomex_config";
}
