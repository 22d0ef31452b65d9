/*
 * Carries one list of NotifiModel. The constructor keeps the reference it is given without copying
 * it.
 */
package event;

import com.zenvomex.mobile.model.NotifiModel;

import java.util.List;

// The notifications collected by NotificationListener, after a change.
public class NotifyEvent {
    public final List<NotifiModel> notifiList;

    public NotifyEvent(List<NotifiModel> notifiList) {
        this.notifiList = notifiList;
    }
}
