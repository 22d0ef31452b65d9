/*
 * Records on every broadcast whether the charger is connected, and opens InfoLockerActivity when
 * that flag reads true.
 */
package com.zenvomex.mobile.screen.locker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wolike.ads.intent.IntentUtils;
import com.zenvomex.mobile.utils.PrefsHelper;

// Keeps "power connected" in the prefs and opens the charging lock screen when a charger is connected.
public class PowerConnectionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action, such as a disconnect, stores false, so the flag always follows the
        // latest broadcast.
        PrefsHelper.setBooleanValue("power connected", Intent.ACTION_POWER_CONNECTED.equals(intent.getAction()));
        if (PrefsHelper.isPowerConnected()) {
            IntentUtils.startActivitySafe(context, new Intent(context, InfoLockerActivity.class), true, false);
        }
    }
}
