/*
 * Binds the four view fields of NotifySettingActivity by looking up their ids in a source view.
 * unbind nulls those fields and the target reference. A second unbind call throws, because the
 * target is already null.
 */
package com.zenvomex.mobile.screen.cleanNotification;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

public class NotifySettingActivity_ViewBinding implements Unbinder {
  public NotifySettingActivity target;

  @UiThread
  public NotifySettingActivity_ViewBinding(NotifySettingActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has a different type.
    target.ll_list_app = Utils.findRequiredViewAsType(source, R.id.ll_list_app, "field 'll_list_app'", RecyclerView.class);
    target.google_progress = Utils.findRequiredViewAsType(source, R.id.google_progress, "field 'google_progress'", GoogleProgressBar.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifySettingActivity target = this.target;
    // The target is read and cleared first, so a repeat call hits this check instead of touching
    // the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_list_app = null;
    target.google_progress = null;
    target.imBackToolbar = null;
    target.tvTitle = null;
  }
}
