/*
 * Copies FragmentInfo's three view fields out of an inflated layout and clears them again. The
 * constructor looks up each id under source as the required type, and unbind nulls those fields
 * and drops the target, so calling unbind a second time throws.
 */
package com.zenvomex.mobile.screen.main.info;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvomex.mobile.R;
import com.zenvomex.mobile.widget.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

public class FragmentInfo_ViewBinding implements Unbinder {
  public FragmentInfo target;

  @UiThread
  public FragmentInfo_ViewBinding(FragmentInfo target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, with the quoted field name in the error
    // message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_info, "field 'viewPager'", CustomViewPager.class);
    target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentInfo target = this.target;
    // target is null only after an earlier unbind, so this catches a double unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.slideUnlock = null;
  }
}
