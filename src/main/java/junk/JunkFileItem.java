/*
 * A plain mutable record filled by the constructor in argument order. All fields are public and
 * can be changed in place after construction.
 */
package junk;

import android.graphics.drawable.Drawable;

// One entry of the junk list: an app cache (type 1) or a file (types 0 and 2) with its size.
public class JunkFileItem {
    public String packageName;
    public String name;
    public Drawable icon;
    public long size;
    public int type;
    public String filePath;
    /**
     * Starts as the constructor's last argument and can be flipped later through the public field,
     * for example when the item is selected or deselected.
     */
    public boolean checked;

    public JunkFileItem(String packageName, String name, Drawable icon, long size, int type, String filePath, boolean checked) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.size = size;
        this.type = type;
        this.filePath = filePath;
        this.checked = checked;
    }

    /**
     * Returns the same value as the public type field.
     */
    public int getType() {
        return type;
    }
}
