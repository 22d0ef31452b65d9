/*
 * Runnable that passes the controller's activity to the VirusScanner singleton's delayed-finish
 * handling when it runs.
 */
package com.zenvomex.mobile.screen.locker;

import nativeview.VirusScanner;

public class DelayedFinishTask implements Runnable {
    public final InfoLockerActivity.LockerController owner;

    public DelayedFinishTask(InfoLockerActivity.LockerController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Skipped once the activity has finished, so a late run does nothing.
        if (!owner.activity.hasFinished) {
            VirusScanner.getInstance().onDelayedFinish(owner.activity);
        }
    }
}
