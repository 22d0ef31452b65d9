/*
 * Wires the views of CompleteActivity's layout into its public fields and releases them again. The
 * constructor looks up each id in the source view, checks the type where one is given, and stores
 * the result on the target. unbind later nulls every one of those fields and drops the target, so
 * each binding can be released only once.
 */
package com.zenvomex.mobile.screen.result;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

public class CompleteActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the binding as already released.
   */
  public CompleteActivity target;

  @UiThread
  public CompleteActivity_ViewBinding(CompleteActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or, for the typed lookups, if the view
    // has another class; the quoted field name is what that error reports.
    target.rcvFunctionSuggest = Utils.findRequiredViewAsType(source, R.id.rcv_funtion_suggest, "field 'rcvFunctionSuggest'", RecyclerView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imBack = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBack'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReleased = Utils.findRequiredViewAsType(source, R.id.tv_released, "field 'tvReleased'", TextView.class);
    // ll_infor is read as a FrameLayout, so the layout must declare that id on a FrameLayout or a
    // subclass.
    target.scvInfor = Utils.findRequiredViewAsType(source, R.id.ll_infor, "field 'scvInfor'", FrameLayout.class);
    target.llDone = Utils.findRequiredView(source, R.id.ll_done, "field 'llDone'");
    target.llMainResut = Utils.findRequiredView(source, R.id.ll_main_result, "field 'llMainResut'");
    target.llBackground = Utils.findRequiredView(source, R.id.ll_background, "field 'llBackground'");
    target.llToolbar = Utils.findRequiredView(source, R.id.layout_padding, "field 'llToolbar'");
    target.nativeAdContainer = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'nativeAdContainer'", RelativeLayout.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.id_menu_toolbar, "field 'imgSetting'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompleteActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvFunctionSuggest = null;
    target.tvToolbar = null;
    target.imBack = null;
    target.tvCount = null;
    target.tvType = null;
    target.tvReleased = null;
    target.scvInfor = null;
    target.llDone = null;
    target.llMainResut = null;
    target.llBackground = null;
    target.llToolbar = null;
    target.nativeAdContainer = null;
    target.imgSetting = null;
  }
}
