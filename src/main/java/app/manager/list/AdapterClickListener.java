/*
 * Gives four kinds of list item one shared click listener class. Each constructor stores a type
 * code, the target and its data. onClick casts the target and data back and passes them, with the
 * clicked view, to that kind's static click handler.
 */
package app.manager.list;

import android.view.View;

import com.zenvomex.mobile.adapter.AppIconAdapter;
import com.zenvomex.mobile.adapter.FunctionAdapter;
import com.zenvomex.mobile.adapter.NotificationCleanAdapter;
import com.zenvomex.mobile.model.NotifiModel;
import com.zenvomex.mobile.screen.wechatclean.adapter.WeChatDownFileListAdapter;
import com.zenvomex.mobile.utils.Config;

public final class AdapterClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this: 0, 1 and 2 select the three view holder kinds, and 3 selects
     * the file list adapter.
     */
    public final int type;
    public final Object target;
    /**
     * Its runtime class depends on type: a package name string, a function constant, a
     * notification model or a file item.
     */
    public final Object data;

    public AdapterClickListener(AppIconAdapter.ViewHolder target, String pkg) {
        type = 0;
        this.target = target;
        this.data = pkg;
    }

    public AdapterClickListener(FunctionAdapter.ViewHolder target, Config.FUNCTION function){
        type = 1;
        this.target = target;
        this.data = function;
    }

    public AdapterClickListener(NotificationCleanAdapter.ViewHolder target, NotifiModel notifiModel) {
        type = 2;
        this.target = target;
        data = notifiModel;
    }

    public AdapterClickListener(WeChatDownFileListAdapter target, WeChatDownFileListAdapter.WeChatDownFileItem data){
        type = 3;
        this.target = target;
        this.data = data;
    }

    @Override
    final
    public void onClick(View v) {
        switch (type){
            case 0:
                AppIconAdapter.ViewHolder.onIconClick((AppIconAdapter.ViewHolder) target, (String) data, v);
                break;
            case 1:
                FunctionAdapter.ViewHolder.onFunctionClick((FunctionAdapter.ViewHolder) target, (Config.FUNCTION) data, v);
                break;
            case 2:
                NotificationCleanAdapter.ViewHolder.onNotificationClick((NotificationCleanAdapter.ViewHolder) target, (NotifiModel) data, v);
                break;
            // Only type 3 reaches here, because no constructor sets any other value. The two casts
            // therefore match what the fourth constructor stored.
            default:
                WeChatDownFileListAdapter.onFileItemClick((WeChatDownFileListAdapter) target, (WeChatDownFileListAdapter.WeChatDownFileItem) data, v);
                break;
        }
    }
}
