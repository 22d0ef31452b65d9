/*
 * Callable that turns type into a BaseActivity start call and returns that call's result: 0 starts
 * the junk file scan, 1 the virus scan, and anything else the notification manager.
 */
package callbacks;

import com.zenvomex.mobile.screen.BaseActivity;

import java.util.concurrent.Callable;

/**
 * Opens the function screen that type names once its permission is held.
 */
public class ScreenPermissionCallable implements Callable<Void> {
    public final BaseActivity activity;
    public final int type;

    public ScreenPermissionCallable(BaseActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public Void call() throws Exception {
        switch (type) {
            case 0:
                return BaseActivity.dispatchStartJunkFileScan(activity);
            case 1:
                return BaseActivity.dispatchStartVirusScan(activity);
            // Values are not range-checked, so 2, 7 and -1 all open the notification manager.
            default:
                return BaseActivity.dispatchStartNotifyManager(activity);
        }
    }
}
