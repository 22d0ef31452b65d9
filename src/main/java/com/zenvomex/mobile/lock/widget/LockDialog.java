/*
 * Dialog subclass that adds only a constructor passing the context through to Dialog.
 */
package com.zenvomex.mobile.lock.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog shown over a lock screen; its close view dismisses it.
 */
public class LockDialog extends Dialog {

    public LockDialog(Context context) {
        super(context);
    }
}
