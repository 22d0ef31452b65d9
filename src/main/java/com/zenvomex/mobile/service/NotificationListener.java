package com.zenvomex.mobile.service;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.zenvomex.mobile.model.NotifiModel;
import com.zenvomex.mobile.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import app.callback.ActionListener;
import event.NotifyEvent;
import events.NotificationHub;
import scanner.VirusScanner;

// Takes the notifications of the apps chosen in NotifySettingActivity out of the shade and keeps them.
public class NotificationListener extends NotificationListenerService {
    public static NotificationListener instance;

    public final List<NotifiModel> notifiList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!sbn.isClearable() || !PrefsHelper.getListAppCleanNotification().contains(sbn.getPackageName())) {
            return;
        }
        notifiList.add(0, new NotifiModel(sbn));
        cancelNotification(sbn.getKey());
        NotifyEvent event = new NotifyEvent(notifiList);
        NotificationHub.getInstance().post(event);
        for (ActionListener listener : new ArrayList<>(VirusScanner.getInstance().activities)) {
            listener.notifyAction(event);
        }
    }

    // Collects what the chosen apps already have in the shade.
    public void collectActive() {
        StatusBarNotification[] active = getActiveNotifications();
        if (active != null) {
            for (StatusBarNotification sbn : active) {
                onNotificationPosted(sbn);
            }
        }
    }
}
