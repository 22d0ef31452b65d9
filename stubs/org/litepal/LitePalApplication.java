// Stand-in for LitePal's LitePalApplication (not served): an Application that holds the application context.
package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the instance made by the constructor as the context; getContext gives null before that in
 * this stub, unlike LitePal, which throws.
 */
public class LitePalApplication extends Application {

    private static Context sContext;

    public LitePalApplication() {
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
