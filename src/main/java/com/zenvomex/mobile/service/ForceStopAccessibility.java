package com.zenvomex.mobile.service;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

// Presses "force stop" and its confirmation on the app settings pages ForceStopTask opens
public class ForceStopAccessibility extends AccessibilityService {
    public static ForceStopAccessibility instance;
    private static final String[] BUTTONS = {"强行停止", "Force stop", "确定", "OK"};

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (root == null || !"com.android.settings".equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        for (String text : BUTTONS) {
            for (AccessibilityNodeInfo node : root.findAccessibilityNodeInfosByText(text)) {
                if (node.isEnabled() && node.isClickable()) {
                    node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                }
            }
        }
    }

    @Override
    public void onInterrupt() {
    }
}
