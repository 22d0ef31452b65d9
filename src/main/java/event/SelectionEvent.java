/*
 * Two final values, set once by the constructor and never changed afterwards.
 */
package event;

// The download files chosen in WeChatDownloadActivity: start type and their total size
public class SelectionEvent {
    public final int type;
    public final long size;

    public SelectionEvent(int type, long size) {
        this.type = type;
        this.size = size;
    }
}
