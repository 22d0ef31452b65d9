/*
 * Wires the four views of the package manager screen into the target activity's fields by resource
 * id, and clears them again on unbind. The constructor must run after the layout is inflated into
 * source, because every lookup is required.
 */
package com.zenvomex.mobile.screen.appManager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.widget.AnimatedExpandableListView;
import com.jpardogo.android.googleprogressbar.library.GoogleProgressBar;

public class PackageManagerActivity_ViewBinding implements Unbinder {
  public PackageManagerActivity target;

  @UiThread
  public PackageManagerActivity_ViewBinding(PackageManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class;
    // the quoted field name only labels that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", AnimatedExpandableListView.class);
    target.imBackToolbar = Utils.findRequiredViewAsType(source, R.id.im_back_toolbar, "field 'imBackToolbar'", ImageView.class);
    target.tvToolbar = Utils.findRequiredViewAsType(source, R.id.tv_toolbar, "field 'tvToolbar'", TextView.class);
    target.mGoogleProgressBar = Utils.findRequiredViewAsType(source, R.id.google_progress, "field 'mGoogleProgressBar'", GoogleProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PackageManagerActivity target = this.target;
    // A second unbind fails here because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.imBackToolbar = null;
    target.tvToolbar = null;
    target.mGoogleProgressBar = null;
  }
}
