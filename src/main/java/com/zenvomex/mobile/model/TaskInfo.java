/*
 * Loads an app's package name, label and icon once, in the constructor, and keeps them fixed. It
 * also holds a check flag, a permission list and a virus name that other code sets later.
 */
package com.zenvomex.mobile.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

// One installed app as the app lists show it
public class TaskInfo {
    private final String title;
    private final String packageName;
    private final Drawable icon;
    /**
     * Starts false, so new entries show unchecked.
     */
    private boolean chceked;
    private List<String> lstPermissonDangerous;
    private String virusName;

    public TaskInfo(Context context, ApplicationInfo appInfo) {
        PackageManager pm = context.getPackageManager();
        this.packageName = appInfo.packageName;
        // String.valueOf turns the CharSequence label from loadLabel into a plain String.
        this.title = String.valueOf(appInfo.loadLabel(pm));
        // Loaded eagerly, so building many TaskInfo objects costs one PackageManager label and
        // icon load per app.
        this.icon = appInfo.loadIcon(pm);
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isChceked() {
        return chceked;
    }

    public void setChceked(boolean chceked) {
        this.chceked = chceked;
    }

    public void setLstPermissonDangerous(List<String> lstPermissonDangerous) {
        this.lstPermissonDangerous = lstPermissonDangerous;
    }

    public String getVirusName() {
        return virusName;
    }

    public void setVirusName(String virusName) {
        this.virusName = virusName;
    }
}
