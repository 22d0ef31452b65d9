/*
 * One callback class serving two roles, picked by type at construction. onResult routes type 1 to
 * NotifySettingActivity.dispatchListLoaded and every other type to dispatchItemClick, always
 * passing the held activity.
 */
package presenter;

import android.view.View;

import com.zenvomex.mobile.model.TaskInfo;
import com.zenvomex.mobile.screen.cleanNotification.NotifySettingActivity;

import java.util.List;

// NotifySettingActivity's callback: type 1 hands over the loaded apps, type 0 a row click.
public final class GroMoreFullVideoPresenter {
    public final NotifySettingActivity activity;
    public final int type;

    public GroMoreFullVideoPresenter(NotifySettingActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void onResult(List<TaskInfo> lstApp, View v, int pos) {
        switch (type) {
            case 1:
                NotifySettingActivity.dispatchListLoaded(activity, lstApp);
                break;
            // Covers every value other than 1, so a type 2 presenter also counts as a click. On
            // this path lstApp is ignored; on the other path v and pos are ignored.
            default:
                NotifySettingActivity.dispatchItemClick(activity, v, pos);
                break;
        }
    }
}
