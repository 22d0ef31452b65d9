package model;

import junk.JunkFileItem;
import java.util.List;

public class SessionBatch {


    public long timestamp;

    public List<JunkFileItem> segments;

    /**
     * The list is stored as given, not copied, so later changes to it show through.
     */
    public SessionBatch(long timestamp, List<JunkFileItem> segments) {
        this.timestamp = timestamp;
        this.segments = segments;
    }

}
