/*
 * Binds CompleteDialog's five views and routes both the close and complete buttons to its click
 * method. The button views are kept so unbind can detach their listeners. unbind also nulls the
 * dialog's fields and can run only once.
 */
package com.zenvomex.mobile.screen.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

public class CompleteDialog_ViewBinding implements Unbinder {
  public CompleteDialog target;

  /**
   * Kept only so unbind can remove the listener set on each button.
   */
  public View completeView;
  public View closeView;

  @UiThread
  public CompleteDialog_ViewBinding(final CompleteDialog target, View source) {
    this.target = target;

    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_clean_size, "field 'tvSize'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.imgBrush = Utils.findRequiredViewAsType(source, R.id.img_brush, "field 'imgBrush'", ImageView.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, R.id.tv_complete, "field 'tvComplete'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'container'", RelativeLayout.class);
    closeView = Utils.findRequiredView(source, R.id.btn_close, "method 'click'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap reaches click once.
    closeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
    completeView = Utils.findRequiredView(source, R.id.btn_complete, "method 'click'");
    completeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.click(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteDialog target = this.target;
    // Fails on a second call because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSize = null;
    target.tvType = null;
    target.imgBrush = null;
    target.tvComplete = null;
    target.container = null;

    // Removing the listeners ends each button's reference to the dialog through target.
    closeView.setOnClickListener(null);
    closeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
