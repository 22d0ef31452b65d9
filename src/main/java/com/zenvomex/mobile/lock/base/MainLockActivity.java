/*
 * Static click handler that takes the activity explicitly; subclasses such as the touch unlock
 * screen inherit it.
 */
package com.zenvomex.mobile.lock.base;

import android.view.View;

import com.zenvomex.mobile.screen.BaseActivity;

/**
 * Base lock screen: a click on its close view finishes it.
 */
public class MainLockActivity extends BaseActivity {

    public static void onLockViewClick(MainLockActivity activity, View v) {
        activity.finish();
    }
}
