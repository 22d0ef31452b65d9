/*
 * A single hub that forwards each post() straight to its current ActionListener, synchronously on
 * the caller's thread. setCallback replaces that one listener rather than adding another.
 */
package events;

import app.callback.ActionListener;
import rubbish.RubbishAdapter;

// Hands each change of the collected notifications to one callback (by default the summary updater).
public class NotificationHub {
    private static final NotificationHub hub = new NotificationHub();
    /**
     * Starts as rubbish.RubbishAdapter, so events are handled even if setCallback is never called.
     */
    private ActionListener callback = new RubbishAdapter();

    public static NotificationHub getInstance() {
        return hub;
    }

    public void setCallback(ActionListener callback) {
        this.callback = callback;
    }

    public void post(Object event) {
        callback.notifyAction(event);
    }
}
