/*
 * Lets one listener class serve eight targets: an adapter view holder, a dialog and several
 * activities. Each constructor stores a fixed type code from 0 to 7 with its target. onClick casts
 * the target back to its kind and calls that kind's static click handler with the clicked view,
 * except for the dialog, which is simply dismissed. Both fields are final, so an instance always
 * routes to the same handler.
 */
package app.manager.list;

import android.view.View;

import com.zenvomex.mobile.adapter.AppSelectAdapter;
import com.zenvomex.mobile.lock.activities.lock.SelfUnlockTouchLockActivity;
import com.zenvomex.mobile.lock.base.MainLockActivity;
import com.zenvomex.mobile.lock.widget.LockDialog;
import com.zenvomex.mobile.screen.BaseActivity;
import com.zenvomex.mobile.screen.cleanNotification.NotifiesManageActivity;
import com.zenvomex.mobile.screen.guildPermission.PermissionToastActivity;
import com.zenvomex.mobile.screen.wechatclean.WeChatRubbishActivity;

// Routes a click to the handler picked by type
public final class ViewClickDispatcher implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ViewClickDispatcher(AppSelectAdapter.ViewHolder holder) {
        type = 0;
        this.target = holder;
    }

    public ViewClickDispatcher(SelfUnlockTouchLockActivity target){
        type = 1;
        this.target = target;
    }

    public ViewClickDispatcher(MainLockActivity target){
        type = 2;
        this.target = target;
    }

    public ViewClickDispatcher(LockDialog target){
        type = 3;
        this.target = target;
    }

    /**
     * Java picks the most specific overload at compile time. An argument whose class matches one
     * of the more specific parameter types listed here gets that constructor, not this one.
     */
    public ViewClickDispatcher(BaseActivity target) {
        type = 4;
        this.target = target;
    }

    public ViewClickDispatcher(NotifiesManageActivity target){
        type = 5;
        this.target = target;
    }

    public ViewClickDispatcher(PermissionToastActivity target) {
        type = 6;
        this.target = target;
    }
    public ViewClickDispatcher(WeChatRubbishActivity target) {
        type = 7;
        this.target = target;
    }

    @Override
    final
    public void onClick(View v) {
        switch (type){
            case 0:
                AppSelectAdapter.ViewHolder.onItemViewClick((AppSelectAdapter.ViewHolder) target, v);
                break;
            case 1:
                SelfUnlockTouchLockActivity.onUnlockViewClick((SelfUnlockTouchLockActivity) target, v);
                break;
            case 2:
                MainLockActivity.onLockViewClick((MainLockActivity) target, v);
                break;
            // This case does not use the clicked view; any click dismisses the dialog.
            case 3:
                ((LockDialog) target).dismiss();
                break;
            case 4:
                BaseActivity.dispatchBackClicked((BaseActivity) target, v);
                break;
            case 5:
                NotifiesManageActivity.onNotifiesViewClick((NotifiesManageActivity) target, v);
                break;
            case 6:
                PermissionToastActivity.onToastViewClick((PermissionToastActivity) target, v);
                break;
            // Only type 7 reaches here, because no constructor sets any value outside 0 to 7.
            default:
                WeChatRubbishActivity.onRubbishViewClick((WeChatRubbishActivity) target, v);
                break;
        }
    }
}
