/*
 * Dialog success callback that maps type to one of BaseActivity's settings openers: 0 opens
 * accessibility, 1 overlay, 2 the notification listener and 3 usage access.
 */
package callbacks;

import com.zenvomex.mobile.dialog.DialogAskPermission;
import com.zenvomex.mobile.screen.BaseActivity;

/**
 * On agreeing to a permission dialog, opens the settings screen that type names.
 */
public class PermissionDialogListener implements DialogAskPermission.SuccessCallback {
    public final BaseActivity activity;
    public final int type;

    public PermissionDialogListener(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onSuccess() {
        switch (type) {
            case 0:
                BaseActivity.dispatchOpenAccessibilitySettings(activity);
                break;
            case 1:
                BaseActivity.dispatchOpenOverlaySettings(activity);
                break;
            case 2:
                BaseActivity.dispatchOpenNotificationListenerSettings(activity);
                break;
            case 3:
                BaseActivity.dispatchOpenUsageAccessSettings(activity);
                break;
            // Any other type, including negative ones, opens the write-settings screen; for
            // example, type 4 and type -1 both land here.
            default:
                BaseActivity.dispatchOpenWriteSettingsScreen(activity);
                break;
        }
    }
}
