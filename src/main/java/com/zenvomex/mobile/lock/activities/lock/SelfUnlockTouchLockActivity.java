/*
 * Inherits the close-view handler of MainLockActivity and adds a static unlock handler that takes
 * the activity to finish as an argument.
 */
package com.zenvomex.mobile.lock.activities.lock;

import android.view.View;

import com.zenvomex.mobile.lock.base.MainLockActivity;

/**
 * Lock screen unlocked by touch: a click on its unlock view finishes it.
 */
public class SelfUnlockTouchLockActivity extends MainLockActivity {

    public static void onUnlockViewClick(SelfUnlockTouchLockActivity activity, View v) {
        activity.finish();
    }
}
