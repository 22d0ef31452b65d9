/*
 * Connects FragmentSinceLock's view fields to its inflated layout. The constructor resolves
 * nineteen ids under source, each one required and cast to its field's type, and unbind clears all
 * of them once. No listeners are set, so unbind only nulls fields. The fragment must not read
 * these fields after unbind, and a second unbind throws.
 */
package com.zenvomex.mobile.screen.locker;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvomex.mobile.R;
import com.zenvomex.mobile.widget.BririNixWidget;

/**
 * Fills the view fields of FragmentSinceLock from sincelock_fragment and clears them on unbind.
 */
public class FragmentSinceLock_ViewBinding implements Unbinder {
  /**
   * Null after unbind; unbind uses it to detect a second call.
   */
  public FragmentSinceLock target;

  /**
   * Must run on the UI thread after the layout is inflated into source. A missing id or a view of
   * another class throws IllegalStateException naming the field.
   */
  @UiThread
  public FragmentSinceLock_ViewBinding(FragmentSinceLock target, View source) {
    this.target = target;

    // The charging stages come in threes: a text, an image and a Lottie animation each for
    // charging, continuous and trickle.
    target.tvCharging = Utils.findRequiredViewAsType(source, R.id.tv_charging, "field 'tvCharging'", TextView.class);
    target.tvContinuous = Utils.findRequiredViewAsType(source, R.id.tv_continuous, "field 'tvContinuous'", TextView.class);
    target.tvTrickle = Utils.findRequiredViewAsType(source, R.id.tv_trickle, "field 'tvTrickle'", TextView.class);
    target.tvRound1 = Utils.findRequiredViewAsType(source, R.id.tv_round1, "field 'tvRound1'", TextView.class);
    target.tvRound2 = Utils.findRequiredViewAsType(source, R.id.tv_round2, "field 'tvRound2'", TextView.class);
    target.tvWeek = Utils.findRequiredViewAsType(source, R.id.tv_week, "field 'tvWeek'", TextView.class);
    target.imag_charging = Utils.findRequiredViewAsType(source, R.id.imag_charging, "field 'imag_charging'", ImageView.class);
    target.imag_continuous = Utils.findRequiredViewAsType(source, R.id.imag_continuous, "field 'imag_continuous'", ImageView.class);
    target.imag_trickle = Utils.findRequiredViewAsType(source, R.id.imag_trickle, "field 'imag_trickle'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // The slideUnlock field comes from the silde_unlock id and is typed as a plain TextView.
    target.slideUnlock = Utils.findRequiredViewAsType(source, R.id.silde_unlock, "field 'slideUnlock'", TextView.class);
    target.lottieCharging = Utils.findRequiredViewAsType(source, R.id.lottie_charging, "field 'lottieCharging'", LottieAnimationView.class);
    target.lottieContinuous = Utils.findRequiredViewAsType(source, R.id.lottie_continuous, "field 'lottieContinuous'", LottieAnimationView.class);
    target.lottieTrickle = Utils.findRequiredViewAsType(source, R.id.lottie_trickle, "field 'lottieTrickle'", LottieAnimationView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", LinearLayout.class);
    target.native_ad_container = Utils.findRequiredViewAsType(source, R.id.native_ad_container, "field 'native_ad_container'", RelativeLayout.class);
    target.closeLocker = Utils.findRequiredViewAsType(source, R.id.close_locker, "field 'closeLocker'", ImageView.class);
    // The custom widget is cast like the rest, so the layout must declare this class or a
    // subclass.
    target.bririNixWidget = Utils.findRequiredViewAsType(source, R.id.bririnix_widget, "field 'bririNixWidget'", BririNixWidget.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSinceLock target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the check above trips on any later call.
    this.target = null;

    // Nulling the fields keeps the fragment from holding views of a destroyed layout; code that
    // reads them after this gets null.
    target.tvCharging = null;
    target.tvContinuous = null;
    target.tvTrickle = null;
    target.tvRound1 = null;
    target.tvRound2 = null;
    target.tvWeek = null;
    target.imag_charging = null;
    target.imag_continuous = null;
    target.imag_trickle = null;
    target.tvTime = null;
    target.tvStatus = null;
    target.slideUnlock = null;
    target.lottieCharging = null;
    target.lottieContinuous = null;
    target.lottieTrickle = null;
    target.progressLayout = null;
    target.native_ad_container = null;
    target.closeLocker = null;
    target.bririNixWidget = null;
  }
}
