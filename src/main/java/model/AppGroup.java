/*
 * A named list of ApplicationInfo together with its count and an int type that is fixed at
 * construction.
 */
package model;

import android.content.pm.ApplicationInfo;

import java.util.List;

// One group of installed apps in the app manager; type 0 (user apps) can be uninstalled
public class AppGroup {
    public String name;
    public int size;
    public List<ApplicationInfo> apps;
    private final int type;

    public AppGroup(String name, int type, List<ApplicationInfo> apps) {
        this.name = name;
        this.type = type;
        this.apps = apps;
        // The count is taken once here, so later changes to the apps list don't update it, and a
        // null list throws NullPointerException.
        this.size = apps.size();
    }

    public int getType() {
        return type;
    }
}
