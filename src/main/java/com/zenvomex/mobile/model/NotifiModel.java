/*
 * Pairs a StatusBarNotification with a selection flag that starts false and is the only part that
 * changes.
 */
package com.zenvomex.mobile.model;

import android.service.notification.StatusBarNotification;

// One notification taken from the shade by NotificationListener.
public class NotifiModel {
    public final StatusBarNotification barNotification;
    public boolean isSelect = false;

    public NotifiModel(StatusBarNotification barNotification) {
        this.barNotification = barNotification;
    }
}
