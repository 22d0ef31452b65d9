/*
 * Reacts only to NotifyEvent and drops any other object. On a match it passes the collected list
 * to NotifyAllManager to refresh the summary.
 */
package rubbish;

import app.callback.ActionListener;

import com.zenvomex.mobile.model.NotifiModel;
import com.zenvomex.mobile.service.NotifyAllManager;
import com.zenvomex.mobile.utils.SettingsChecker;

import event.NotifyEvent;

import java.util.List;

// Default NotificationHub callback: puts the count of collected notifications on the summary.
public class RubbishAdapter implements ActionListener {
    @Override
    public void notifyAction(Object object) {
        if (object instanceof NotifyEvent) {
            List<NotifiModel> list = ((NotifyEvent) object).notifiList;
            // Updates only when the list has at least one entry and
            // SettingsChecker.isInDoNotDisturb() is true. The first entry's barNotification is
            // passed with the list's size, so three entries give a count of 3.
            if (!list.isEmpty() && SettingsChecker.isInDoNotDisturb()) {
                NotifyAllManager.instance.updateSummary(list.get(0).barNotification, list.size(), list);
            }
        }
    }
}
