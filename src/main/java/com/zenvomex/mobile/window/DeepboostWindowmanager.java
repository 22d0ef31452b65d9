/*
 * Holds, with no logic, the window manager, the PowerScanView and the root view that make up one
 * overlay; callers fill and read the public fields.
 */
package com.zenvomex.mobile.window;

import android.view.View;
import android.view.WindowManager;

import com.zenvomex.mobile.widget.PowerScanView;

// Overlay holding a PowerScanView during a deep boost; CleanTask hides and removes it
public class DeepboostWindowmanager {
    public WindowManager windowManager;
    public PowerScanView mPowerScanView;
    public View rootView;
}
