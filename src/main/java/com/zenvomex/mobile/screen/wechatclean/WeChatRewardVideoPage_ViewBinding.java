/*
 * Looks up the reward page's toolbar title, back icon, progress bar and two tip texts by id in a
 * source view, and stores them in a WeChatRewardVideoPage's fields. unbind() drops the target and
 * nulls all five fields. Each lookup throws if the id is absent or the view is of another class,
 * and a second call to unbind() throws IllegalStateException.
 */
package com.zenvomex.mobile.screen.wechatclean;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

public class WeChatRewardVideoPage_ViewBinding implements Unbinder {
    public com.zenvomex.mobile.screen.wechatclean.WeChatRewardVideoPage target;

    @UiThread
    public WeChatRewardVideoPage_ViewBinding(com.zenvomex.mobile.screen.wechatclean.WeChatRewardVideoPage target, View source) {
        this.target = target;

        target.tvToolBar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolBar'", android.widget.TextView.class);
        // backImg is the icon the page hides at start and shows once its progress passes 80.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'backImg'", android.widget.ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", android.widget.ProgressBar.class);
        target.reward_tips1 = Utils.findRequiredViewAsType(source, R.id.reward_tips1, "field 'reward_tips1'", android.widget.TextView.class);
        target.reward_tips2 = Utils.findRequiredViewAsType(source, R.id.reward_tips2, "field 'reward_tips2'", android.widget.TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.zenvomex.mobile.screen.wechatclean.WeChatRewardVideoPage target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToolBar = null;
        target.backImg = null;
        target.progressBar = null;
        target.reward_tips1 = null;
        target.reward_tips2 = null;
    }
}
