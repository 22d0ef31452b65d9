package com.zenvomex.mobile.window;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.zenvomex.mobile.widget.PowerScanView;

// Overlay holding a PowerScanView during a deep boost; CleanTask hides and removes it
public class DeepboostWindowmanager {
    public final WindowManager windowManager;
    public final PowerScanView mPowerScanView;
    public final View rootView;

    public DeepboostWindowmanager(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mPowerScanView = new PowerScanView(context, null);
        rootView = mPowerScanView;
    }
}
