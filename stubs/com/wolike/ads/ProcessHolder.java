// Stand-in for the wolike helper library's ProcessHolder: IS_MAIN is true in the process named after the package.
package com.wolike.ads;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

public class ProcessHolder {

    public static final boolean IS_MAIN = isMainProcess();

    private static boolean isMainProcess() {
        Application app = AppContext.get();
        if (app == null) {
            return false;
        }
        String name = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            name = Application.getProcessName();
        }
        if (name == null) {
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        name = info.processName;
                    }
                }
            }
        }
        return app.getPackageName().equals(name);
    }
}
