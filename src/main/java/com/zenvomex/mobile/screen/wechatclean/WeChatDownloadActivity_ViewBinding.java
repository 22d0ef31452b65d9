/*
 * Attaches the download list's RecyclerView, toolbar title, back icon and select button to a
 * WeChatDownloadActivity, and detaches them again. The constructor fills each bound field by id
 * from the source view. unbind() nulls the stored target and those four fields, and a second call
 * throws IllegalStateException. WeChatDownloadActivity's late callbacks check cache_list and
 * bt_select for null to detect this state.
 */
package com.zenvomex.mobile.screen.wechatclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

public class WeChatDownloadActivity_ViewBinding implements Unbinder {
    public com.zenvomex.mobile.screen.wechatclean.WeChatDownloadActivity target;

    @UiThread
    public WeChatDownloadActivity_ViewBinding(com.zenvomex.mobile.screen.wechatclean.WeChatDownloadActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class.
        target.cache_list = Utils.findRequiredViewAsType(source, R.id.cache_list, "field 'cache_list'", androidx.recyclerview.widget.RecyclerView.class);
        target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", android.widget.TextView.class);
        target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", android.widget.ImageView.class);
        target.bt_select = Utils.findRequiredViewAsType(source, R.id.bt_select, "field 'bt_select'", android.widget.Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.zenvomex.mobile.screen.wechatclean.WeChatDownloadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cache_list = null;
        target.tvToolbar = null;
        target.imBack = null;
        target.bt_select = null;
    }
}
