/*
 * Copies TabInfoFragment's container and progress bar out of an inflated layout and clears them
 * again. The constructor requires both views with their exact types, and unbind nulls the fields
 * and drops the target, so a second unbind throws IllegalStateException.
 */
package com.zenvomex.mobile.screen.main.info;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

public class TabInfoFragment_ViewBinding implements Unbinder {
  public TabInfoFragment target;

  @UiThread
  public TabInfoFragment_ViewBinding(TabInfoFragment target, View source) {
    this.target = target;

    // Fails here when the layout lacks either id, naming the field in the error.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.info_tab_container, "field 'mContainer'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.progressBar = null;
  }
}
