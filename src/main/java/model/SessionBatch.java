/*
 * Groups junk file items with a total size the caller supplies, which the constructor stores as
 * given without computing it from the list.
 */
package model;

import junk.JunkFileItem;
import java.util.List;

public class SessionBatch {


    public long totalSize;

    public List<JunkFileItem> items;

    public SessionBatch(long totalSize, List<JunkFileItem> items) {
        this.totalSize = totalSize;
        this.items = items;
    }

}
