package com.zenvomex.mobile.screen.cleanNotification;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import app.manager.list.ViewClickDispatcher;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;

/**
 * Binds the NotifiesManageActivity layout into the activity's view fields and wires two click
 * targets. The constructor looks up each id under source and casts it; a missing view or a wrong
 * type fails at once with the quoted field name. The toolbar menu image and the clean button both
 * forward clicks to a ViewClickDispatcher built on the activity. unbind nulls the fields and
 * detaches both listeners, and it throws if called a second time.
 */
public class NotifiesManageActivity_ViewBinding implements Unbinder {
  public NotifiesManageActivity target;

  /**
   * Kept so unbind can clear the listeners set here; menuView is the same view object as the
   * activity's imActionToolbar.
   */
  public View menuView;
  public View cleanView;

  @UiThread
  public NotifiesManageActivity_ViewBinding(final NotifiesManageActivity target, View source) {
    this.target = target;

    target.rcvNotificaiton = Utils.findRequiredViewAsType(source, R.id.rcv_notification, "field 'rcvNotificaiton'", RecyclerView.class);
    target.tv_select_number = Utils.findRequiredViewAsType(source, R.id.tv_select_number, "field 'tv_select_number'", TextView.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.imActionToolbar = Utils.findRequiredViewAsType(source, R.id.id_menu_toolbar, "field 'imActionToolbar' and method 'click'", ImageView.class);
    // A plain View lookup, so the empty-state layout can be any view type.
    target.llEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.lay_select_all = Utils.findRequiredViewAsType(source, R.id.lay_select_all, "field 'lay_select_all'", LinearLayout.class);
    target.cb_select_all = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'cb_select_all'", CheckBox.class);
    menuView = target.imActionToolbar;
    menuView.setOnClickListener(new ViewClickDispatcher(target));
    // Only the click is wired here; this view gets no field on the activity.
    cleanView = Utils.findRequiredView(source, R.id.tv_clean, "method 'click'");
    cleanView.setOnClickListener(new ViewClickDispatcher(target));
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifiesManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcvNotificaiton = null;
    target.tv_select_number = null;
    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.imActionToolbar = null;
    target.llEmpty = null;
    target.lay_select_all = null;
    target.cb_select_all = null;

    menuView.setOnClickListener(null);
    menuView = null;
    cleanView.setOnClickListener(null);
    cleanView = null;
  }
}
