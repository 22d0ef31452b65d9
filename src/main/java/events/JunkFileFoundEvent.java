/*
 * Wraps one FilePathBean in a final field so it can travel as a single event object.
 */
package events;

import com.zenvomex.mobile.cleanwxjunk.bean.FilePathBean;

// Posted for each WeChat file the scan adds
public class JunkFileFoundEvent {
    public final FilePathBean file;

    public JunkFileFoundEvent(FilePathBean file) {
        this.file = file;
    }
}
