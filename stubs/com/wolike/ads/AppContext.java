// Stand-in for the wolike helper library's AppContext: the running Application, found through ActivityThread.
package com.wolike.ads;

import android.app.Application;

public class AppContext {

    private static Application application;

    public static Application get() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception ignored) {
            }
        }
        return application;
    }
}
