/*
 * Single-method listener whose event arrives as a plain Object.
 */
package app.callback;

// Told of an event (e.g. NotifyEvent) by the part that produced it.
public interface ActionListener {
    void notifyAction(Object object);
}
