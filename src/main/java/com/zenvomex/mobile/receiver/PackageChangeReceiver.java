/*
 * Reacts to app install and uninstall broadcasts. When a non-system app is installed, it builds a
 * TaskInfo holding that app's dangerous permissions and scans its APK file. If the scan returns a
 * positive id, it looks up that id's name in the virus database. It then hands the task to
 * NotificationSender. When any other package is removed, it shows the clean-RAM screen and reports
 * an event, but only if RAM cleaning is enabled in RamCleanConfig.
 */
package com.zenvomex.mobile.receiver;

import scanner.VirusScanner;

import app.monitor.JunkCategory;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.SQLException;

import com.zenvomex.mobile.database.VirusDatabase;
import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.Notify.TipCleanNotifyActivity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Objects;

import org.litepal.LitePalApplication;

import app.notify.NotificationSender;
import analytics.EventReporter;
import cleaner.RamCleaner;
import config.RamCleanConfig;

public class PackageChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.PACKAGE_ADDED")) {
            // The package name comes from the data URI's scheme-specific part, so
            // package:com.example.app gives com.example.app.
            String packageName = intent.getData().getSchemeSpecificPart();
            try {
                // If this lookup throws NameNotFoundException, no notification is sent and only
                // the stack trace is printed.
                ApplicationInfo application = context.getPackageManager().getApplicationInfo(packageName, 0);
                // Stays null for system apps, so the sender then receives null.
                TaskInfo task = null;
                // Only inspect apps that are not system apps
                if ((application.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    task = new TaskInfo(context, application);
                    task.setLstPermissonDangerous(JunkCategory.getDangerousPermissions(context, task.getPackageName()));
                    // A result above zero is used as a database id. Zero or below leaves the virus
                    // name unset.
                    int virusId = VirusScanner.scan(application.sourceDir);
                    if (virusId > 0) {
                        VirusDatabase myDbHelper = new VirusDatabase(context);
                        try {
                            // create() runs before open(), and an IOException here is rethrown as
                            // an Error.
                            myDbHelper.create();
                        } catch (IOException e) {
                            throw new Error("Unable to create database");
                        }
                        try {
                            myDbHelper.open();
                            task.setVirusName(myDbHelper.getVirusName(virusId));
                            myDbHelper.close();
                        } catch (SQLException sqle) {
                            throw sqle;
                        }
                    }
                }
                NotificationSender.getInstance().send(context, task);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else if (action.equals("android.intent.action.PACKAGE_REMOVED") && !intent.getData().getSchemeSpecificPart().equals(LitePalApplication.getContext().getPackageName())) {
            // Reached only for removals of packages other than the one named by the LitePal
            // application context.
            Objects.requireNonNull(RamCleaner.getInstance());
            if (RamCleanConfig.isRamCleanEnabled()) {
                // The argument 2 matches the notify_type_new value reported below.
                TipCleanNotifyActivity.showCleanRAmNotifyActivity(2);
                HashMap<String, Object> bodyMap = new HashMap<>();
                bodyMap.put("notify_type_new", "2");
                EventReporter.send("show_clean_ram", bodyMap);
            }
        }
    }
}
